package vip.sinmore.donglichuxing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the API server replacement runs once per JVM; helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int mobiles;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    /**
     * Screens a test opened are destroyed, as Android would, so that their timers stop polling. No
     * token or mobile number may have gone over plain HTTP.
     */
    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            if (!OPENED.get(i).get().isDestroyed()) OPENED.get(i).destroy();
        }
        OPENED.clear();
        assertTrue("sent in cleartext: " + ApiServer.cleartext, ApiServer.cleartext.isEmpty());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper while background work (network, timers) goes on, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for a second, long enough for this machine's server to answer. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** A refresh (or pull-up) while the server is unreachable ends its indicator. */
    protected static void failedPullEnds(final SmartRefreshLayout srl, boolean refresh) {
        ApiServer.down = true;
        try {
            assertTrue(refresh ? srl.autoRefresh() : srl.autoLoadMore());
            waitFor("the failed pull to end", new Callable<Boolean>() {
                public Boolean call() {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    return srl.getState() == RefreshState.None;
                }
            });
        } finally {
            ApiServer.down = false;
        }
    }

    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void waitForText(final Activity a, final int id, final String text) {
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    /** The activity the given one started last, asserted to be of the class, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        OPENED.add(c);
        return c.setup().get();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A GPS fix as the device gives it, with the location permission granted. */
    protected static void fix(double lat, double lng) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** A new user registered on the server the way the app does it; the token is stored as login stores it. */
    protected static String login() throws Exception {
        String mobile = "139" + String.format("%08d", (int) (System.nanoTime() % 100000000L) + mobiles++);
        post("api/user/checkMobile", "mobile", mobile);
        post("getCode", "mobile", mobile, "type", "1");
        String body = post("api/user/register", "mobile", mobile, "code", ApiServer.operator("code", "mobile", mobile), "push_id", "t");
        String token = body.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        return token;
    }

    protected static String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url("https://api.example/" + path).post(form.build()).build();
        return HTTP.newCall(r).execute().body().string();
    }
}

/*
 * Exercises the passenger's screens under Robolectric against the test server, which it reaches
 * through post(...) and ApiServer.operator. A second account acts as the driver on the same orders
 * from the server side. Most tests call a screen's own start(...) from a blank host activity, and
 * open(...) then builds that screen from the Intent the host recorded and keeps its controller in
 * opened, so close() can destroy whatever is still alive. Changes made on the server mid-test
 * (accept, ready, arrival, revise, cancel) show on screen only later, so the checks that follow
 * them wait through waitFor, waitTicking or started(...). The Intent helpers consume launched
 * Intents in order, so each started(...) or dialed(...) call takes the next one a screen launched.
 */
package vip.sinmore.donglichuxing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.alipay.sdk.app.PayTaskSwitch;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.ApiServer;
import vip.sinmore.donglichuxing.bean.DriverAuthorBean;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderGrabBean;
import vip.sinmore.donglichuxing.bean.OrderInfo;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.commonlib.view.CustomRatingBar;
import vip.sinmore.donglichuxing.net.ApiModel;
import vip.sinmore.donglichuxing.other.activity.LoginActivity;
import vip.sinmore.donglichuxing.ui.activity.ActivityCommentDriver;
import vip.sinmore.donglichuxing.ui.activity.ActivityOrderCancled;
import vip.sinmore.donglichuxing.ui.activity.ActivityPay;
import vip.sinmore.donglichuxing.ui.activity.ActivityTripInfo;
import vip.sinmore.donglichuxing.ui.activity.ActivityWaitForCar;
import vip.sinmore.donglichuxing.ui.activity.ActivityWebInfo;
import vip.sinmore.donglichuxing.utils.AmapUtil;
import vip.sinmore.donglichuxing.utils.DateUtil;
import vip.sinmore.donglichuxing.utils.OrderUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A passenger's trip from waiting for a driver to rating him, the web page screen, an expired login, and their rules. */
public class PassengerTripTest extends AppTest {
    /**
     * Controllers built by open(...), in build order; close() takes down those that finished(...)
     * has not already destroyed, so no screen keeps working into the next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Tokens returned by login(): driver for the driver's API calls, passenger for the
     * passenger's; driverMobile is the driver's number as the server reports it.
     */
    private String driver, driverMobile, passenger;

    /** An approved driver with a car, then the passenger, whose token stays stored. */
    @Before
    public void users() throws Exception {
        driver = login();
        // The regex keeps only the digits of the "mobile" field; if the body does not match,
        // replaceAll returns the whole body unchanged.
        driverMobile = post("api/user/detail", "token", driver).replaceAll(".*\"mobile\":\"(\\d+)\".*", "$1");
        // driver_type 3 is the approved state (certifiesDriverWithSevenPhotos shows 3 as passed);
        // plate, brand and colour come back in waitForCarAndRide as tv_carInfo, joined by single
        // spaces.
        ApiServer.operator("driver", "mobile", driverMobile, "driver_type", "3", "numberplate", "京A12345", "brand", "大众", "color", "白色");
        passenger = login();
        // Granted up front so the service-number tap in waitForDriver can start ACTION_CALL, which
        // needs this permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void close() {
        // Puts the pay switch back to 6001 after payForTheTrip sets 9000, so a later test does not
        // begin with payments succeeding.
        PayTaskSwitch.set("6001");
        // Drops the TestScheduler hooks that cancelWhileTheCounterSlowsDown installs, so later
        // tests run on the normal schedulers.
        RxJavaHooks.reset();
        // Screens already destroyed by finished(...) are skipped, so each controller goes through
        // pause, stop and destroy once.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    @Test
    public void waitForDriver() throws Exception {
        Activity host = host();
        ActivityTripInfo.start(host, order(1));
        final ActivityTripInfo a = open(host, ActivityTripInfo.class);
        // The count must be a whole number from 1 up with no leading zero, e.g. "已通知 3位 司机"; while
        // it reads 0 the wait goes on.
        waitFor("notified drivers", new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_noticeDriverCount).matches("已通知 [1-9]\\d*位 司机");
            }
        });
        click(a, R.id.tv_servicePhone);
        // dialed(...) joins action and data, so the call Intent's data must equal the
        // service_number string resource exactly.
        assertEquals(Intent.ACTION_CALL + " " + a.getString(R.string.service_number), dialed(a));
        click(a, R.id.tv_cancleOrder);
        // Declining the cancel dialog must leave the order and the screen as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        click(a, R.id.tv_cancleOrder);
        // Confirming cancels the order: the cancelled screen opens and this one finishes.
        answer(DialogInterface.BUTTON_POSITIVE);
        started(a, ActivityOrderCancled.class);
        finished(a);

        // A fresh waiting order (status 1), since the first one is now cancelled.
        OrderInfo taken = order(1);
        ActivityTripInfo.start(host, taken);
        ActivityTripInfo b = open(host, ActivityTripInfo.class);
        // The driver accepts through the server, not through the app; the open screen must notice,
        // start ActivityWaitForCar with the same order_id extra and show the accepted toast.
        post("api/driver/order/accept", "token", driver, "order_id", taken.getOrder_id());
        assertEquals(taken.getOrder_id(), started(b, ActivityWaitForCar.class).getStringExtra("order_id"));
        assertEquals("司机已接单！", ShadowToast.getTextOfLatestToast());
        finished(b);
    }

    @Test
    public void waitForCarAndRide() throws Exception {
        // The same start and end coordinates that order(...) sends to the server.
        OrderUtil.setStartLocation(place(39.908, 116.397));
        OrderUtil.setEndLocation(place(39.915, 116.411));
        String id = order(2).getOrder_id();
        // The driver reports a position north of the passenger; the car marker and the distance
        // line are checked against this report.
        post("api/driver/order/report", "token", driver, "order_id", id, "lat", "39.92", "lng", "116.4");
        // The passenger's own position at the start point; getUserSite below shows it reaching the
        // server as lat 39.908.
        fix(39.908, 116.397);
        Activity host = host();
        ActivityWaitForCar.start(host, id, null);
        final ActivityWaitForCar a = open(host, ActivityWaitForCar.class);
        waitTicking("driver and distance", new Callable<Boolean>() {
            public Boolean call() {
                // Distance from the passenger at 39.908,116.397 to the reported driver at
                // 39.92,116.4, shown in km with one decimal.
                return text(a, R.id.tv_carInfo).equals("京A12345 大众 白色") && text(a, R.id.tv_distance).equals("车主距离1.4km");
            }
        });
        // carMarker is read by reflection; its latitude must be the driver's reported 39.92,
        // within 1e-9.
        assertEquals(39.92, ((Marker) ReflectionHelpers.getField(a, "carMarker")).getOptions().getPosition().latitude, 1e-9);
        assertTrue(post("api/driver/order/getUserSite", "token", driver, "order_id", id).contains("\"lat\":39.908"));
        click(a, R.id.tv_phone);
        assertEquals(Intent.ACTION_DIAL + " tel:" + driverMobile, dialed(a));

        // ready puts the passenger on board: the complaint button appears and the distance line
        // switches to the destination.
        post("api/driver/order/ready", "token", driver, "order_id", id);
        waitTicking("on board", new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.tv_complaint).getVisibility() == View.VISIBLE && text(a, R.id.tv_distance).startsWith("目的地距离");
            }
        });
        // Once the passenger is on board, this screen no longer offers cancelling.
        assertEquals(View.GONE, a.findViewById(R.id.tv_cancleOrder).getVisibility());
        click(a, R.id.tv_callPolice);
        // The police button uses ACTION_DIAL, which opens the dialer and needs no permission.
        assertEquals(Intent.ACTION_DIAL + " tel:110", dialed(a));
        click(a, R.id.tv_complaint);
        answer(DialogInterface.BUTTON_POSITIVE);
        // After a confirmed complaint the button's text changes and it is disabled, so a second
        // complaint can't be sent.
        waitForText(a, R.id.tv_complaint, "已投诉");
        assertFalse(a.findViewById(R.id.tv_complaint).isEnabled());

        post("api/driver/order/arrival", "token", driver, "order_id", id);
        // arrival moves the order to status 4, and the screen passes that OrderStatu to
        // ActivityPay as the Serializable extra "order_statu".
        assertEquals(4, ((OrderStatu) started(a, ActivityPay.class).getSerializableExtra("order_statu")).getStatus());
        finished(a);

        // A second order at status 2 (accepted) is cancelled from this screen directly: no dialog
        // is answered, only the toast is awaited.
        ActivityWaitForCar.start(host, order(2).getOrder_id(), null);
        ActivityWaitForCar b = open(host, ActivityWaitForCar.class);
        click(b, R.id.tv_cancleOrder);
        waitForToast("取消订单成功！");
        finished(b);
    }

    @Test
    public void payForTheTrip() throws Exception {
        // Status 4 is arrived but not paid (see order(...)), the state in which the pay screen
        // opens.
        String id = order(4).getOrder_id();
        OrderStatu s = orderStatus(id);
        Activity host = host();
        ActivityPay.start(host, s);
        ActivityPay a = open(host, ActivityPay.class);
        assertEquals("￥" + s.getTotal_amount(), text(a, R.id.tv_tripCostTotal));
        // No revision has been made yet, so the adjustment reads 0.0.
        assertEquals("(调整￥0.0)", text(a, R.id.tv_tripAppendCost));
        // The 0-second duration uses the same minutes:seconds form as DateUtil.secondToTime(65)
        // giving "1:5", hence "0:0".
        assertEquals("本次行驶1.4km,时长0:0", text(a, R.id.tv_tripInfo));
        // With the pay switch at 6001, the pay task fails and the retry toast shows.
        click(a, R.id.tv_aliPay);
        waitForToast("支付失败，请重试！");
        click(a, R.id.tv_weixinPay);
        // The weixin button reports that the phone does not support it.
        waitForToast("手机暂不支持微信支付！");

        // The driver revises the fare by 5 (type 1); the screen shows it only after a reload
        // through the error view.
        post("api/driver/order/revise", "token", driver, "order_id", id, "type", "1", "price", "5");
        click(a, R.id.fl_errorView);
        waitForText(a, R.id.tv_tripAppendCost, "(调整￥5.0)");

        // With 9000, the next pay task succeeds and leads to the driver-rating screen.
        PayTaskSwitch.set("9000");
        click(a, R.id.tv_aliPay);
        waitForToast("支付成功！");
        started(a, ActivityCommentDriver.class);
        finished(a);
    }

    @Test
    public void rateDriver() throws Exception {
        Activity host = host();
        // Status 5 (paid) is the state in which the rating screen opens.
        ActivityCommentDriver.start(host, orderStatus(order(5).getOrder_id()));
        ActivityCommentDriver a = open(host, ActivityCommentDriver.class);
        CustomRatingBar stars = (CustomRatingBar) a.findViewById(R.id.rb_grad);
        // Four of the stars come preselected.
        assertEquals(4, stars.getCountSelected());
        // Child 4 is the fifth star, which raises the score to 5.0, as the order list confirms
        // below.
        stars.getChildAt(4).performClick();
        ((EditText) a.findViewById(R.id.et_comment)).setText("车很干净");
        click(a, R.id.tv_confirm);
        waitForToast("评价成功！");
        finished(a);

        ActivityCommentDriver.start(host, orderStatus(order(5).getOrder_id()));
        final ActivityCommentDriver b = open(host, ActivityCommentDriver.class);
        ((EditText) b.findViewById(R.id.et_comment)).setText("  ");
        click(b, R.id.tv_confirm);
        // No toast is checked here; the screen finishing shows the rating went through.
        waitFor("rated", new Callable<Boolean>() {
            public Boolean call() {
                return b.isFinishing();
            }
        });
        String list = post("api/user/order/list", "token", passenger);
        // Both ratings must be in the passenger's order list: text with 5.0, and empty text with
        // 4.0, so a spaces-only comment is saved as empty.
        assertTrue(list, list.contains("\"get_assess\":{\"content\":\"车很干净\",\"score\":\"5.0\"}"));
        assertTrue(list, list.contains("\"get_assess\":{\"content\":\"\",\"score\":\"4.0\"}"));
    }

    @Test
    public void webPage() throws Exception {
        // Two pages of the test content server; the second is reached only by following a link
        // from the first.
        String url = "http://content-api.example/content/25", link = "http://content-api.example/content/26";
        Activity host = host();
        ActivityWebInfo.start(host, url);
        ActivityWebInfo a = open(host, ActivityWebInfo.class);
        WebView w = (WebView) a.findViewById(R.id.webview);
        // The shadow exposes the clients the screen installed, so the test can call their
        // callbacks as a real page load would.
        ShadowWebView sw = shadowOf(w);
        assertEquals(url, sw.getLastLoadedUrl());
        sw.pushEntryToHistory(url);
        ProgressBar bar = (ProgressBar) a.findViewById(R.id.pb_loading);
        // At 40 the progress bar shows with that value; at 100 it is hidden.
        sw.getWebChromeClient().onProgressChanged(w, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // The real page is fetched over HTTP only to take its title, which is then handed to the
        // chrome client as if the WebView had read it.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // (?s) lets .* cross line breaks, so the title is found anywhere in the page; with no
        // match, the whole page would be passed on.
        sw.getWebChromeClient().onReceivedTitle(w, page.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        sw.getWebChromeClient().onProgressChanged(w, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("旅游出行", text(a, R.id.toolbar_title));

        // true means the screen's client handles the link itself and loads it in the same view, as
        // the last loaded URL confirms.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(w, link));
        assertEquals(link, sw.getLastLoadedUrl());
        sw.pushEntryToHistory(link);
        // With a page in history, the toolbar's back icon goes back one page and the screen stays
        // open.
        click(a, R.id.toolbar_left_iv);
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        // Another entry, so there is still a page to go back to when the back key arrives.
        sw.pushEntryToHistory(link);
        // A down-then-up back key; the second goBack shows the key is handled like the back icon.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(2, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        // The right icon closes the screen even with pages left in history.
        click(a, R.id.toolbar_right_iv);
        finished(a);
    }

    @Test
    public void expiredLoginOpensLogin() throws Exception {
        // The order is set up while the valid token is still stored, because the next line
        // overwrites it.
        OrderStatu s = orderStatus(order(4).getOrder_id());
        // commit() writes synchronously, so the screen built below already reads the bad token.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        Activity host = host();
        ActivityPay.start(host, s);
        ActivityPay a = open(host, ActivityPay.class);
        // The error view reloads; the server rejects the token and the app opens LoginActivity.
        click(a, R.id.fl_errorView);
        started(a, LoginActivity.class);
    }

    /** ApiModel: code 0 gives the data, other codes the server's message to onError, 3006 also the reload broadcast. */
    @Test
    public void apiModelErrorCodes() throws Exception {
        // Each Result holds one answer, so every call gets its own.
        Result<DriverAuthorBean> ok = new Result<>(), expired = new Result<>();
        Result<OrderGrabBean> refused = new Result<>();
        ApiModel.getInstance().getAuthorStatu(passenger, ok);
        // The passenger's driver_type is 1, an account that has not passed driver certification.
        assertEquals(1, ((DriverAuthorBean) ok.get()).getDriver_type());
        ApiModel.getInstance().grabOrder(passenger, order(1).getOrder_id(), 39.908, 116.397, refused);
        assertEquals("您还没有通过车主认证", ((Throwable) refused.get()).getMessage());
        // The broadcast list is the failure message; a refusal that is not a login expiry must
        // send no broadcast.
        assertTrue(shadowOf(app()).getBroadcastIntents().toString(), shadowOf(app()).getBroadcastIntents().isEmpty());
        ApiModel.getInstance().getAuthorStatu("expired", expired);
        assertEquals("登录已过期", ((Throwable) expired.get()).getMessage());
        // Index 0, because the list was empty just before this call.
        assertEquals("action_reload", shadowOf(app()).getBroadcastIntents().get(0).getAction());
    }

    /** A driver's acceptance is tested by waitForDriver; here the order waits (status 1) and then is cancelled elsewhere (0). */
    @Test
    public void tripInfoStaysWhileWaitingAndClosesWhenCancelled() throws Exception {
        Activity host = host();
        OrderInfo o = order(1);
        ActivityTripInfo.start(host, o);
        final ActivityTripInfo a = open(host, ActivityTripInfo.class);
        // The regex needs three or more digits, a count of at least 100; at 30 ms a tick after 0.8
        // s that is 0.8 + 100 × 0.03 = 3.8 s of waiting.
        waitFor("a status poll (counter past 100 at 30 ms a tick after 0.8 s)", new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_noticeDriverCount).matches("已通知 [1-9]\\d\\d+位 司机");
            }
        });
        assertFalse(a.isFinishing());
        // While the order waits, the screen neither closes nor starts anything.
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
        // Cancelled through the server, not through the screen; the screen must learn it from its
        // own status check.
        post("api/user/order/cancel", "token", passenger, "order_id", o.getOrder_id());
        started(a, ActivityOrderCancled.class);
        finished(a);
    }

    /** Past 300 notified drivers the counter slows to 440 ms a tick; a cancel answered meanwhile still lands. */
    @Test
    public void cancelWhileTheCounterSlowsDown() throws Exception {
        // clock takes the place of the computation scheduler and io of the IO scheduler; both move
        // only when the test advances them, so ticks and the cancel request run exactly when it
        // says.
        final TestScheduler clock = new TestScheduler(), io = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler s) {
                return clock;
            }
        });
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler s) {
                return io;
            }
        });
        Activity host = host();
        ActivityTripInfo.start(host, order(1));
        ActivityTripInfo a = open(host, ActivityTripInfo.class);
        // An 800 ms start delay, then 302 steps of 30 ms; idling the main looper before each step
        // runs the update the previous tick posted.
        clock.advanceTimeBy(800, TimeUnit.MILLISECONDS);
        for (int n = 0; n <= 301; n++) {
            ShadowLooper.idleMainLooper();
            clock.advanceTimeBy(30, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
        // The count now stands at 301, past the 300 at which the tick slows to 440 ms.
        assertEquals("已通知 301位 司机", text(a, R.id.tv_noticeDriverCount));
        click(a, R.id.tv_cancleOrder);
        answer(DialogInterface.BUTTON_POSITIVE);
        // One slowed 440 ms tick passes while the cancel request sits queued on io.
        clock.advanceTimeBy(440, TimeUnit.MILLISECONDS);
        // Runs the queued IO work, the cancel request; its answer must still reach the screen,
        // which then opens the cancelled screen.
        io.triggerActions();
        started(a, ActivityOrderCancled.class);
        finished(a);
    }

    @Test
    public void friendlyLengthAndDates() {
        // From 1000 m up the length is in km with one decimal: 12345 m gives 12.3km and 1500 m
        // gives 1.5km.
        assertEquals("12.3km", AmapUtil.getFriendlyLength(12345));
        assertEquals("1.5km", AmapUtil.getFriendlyLength(1500));
        // Below that, metres with one decimal; 0 m reads as 10.0m.
        assertEquals("250.0m", AmapUtil.getFriendlyLength(250));
        assertEquals("50.0m", AmapUtil.getFriendlyLength(50));
        assertEquals("10.0m", AmapUtil.getFriendlyLength(0));
        // 90061 s = 86400 (one day) + 3600 + 60 + 1, so one day, one hour, one minute and one
        // second, with no zero-padding.
        assertEquals("1天1:1:1", DateUtil.secondToTime(90061));
        // 3605 s is 1 h 0 min 5 s; 65 s, under an hour, has no hour part.
        assertEquals("1:0:5", DateUtil.secondToTime(3605));
        assertEquals("1:5", DateUtil.secondToTime(65));
        // A full date-time becomes month, day and HH:mm; text that does not parse gives an empty
        // string.
        assertEquals("3月5日 08:30", DateUtil.transTime("2024-03-05 08:30:00"));
        assertEquals("", DateUtil.transTime("soon"));
        assertTrue(DateUtil.isPastTime("2000-01-01 00:00:00"));
        assertFalse(DateUtil.isPastTime("2999-01-01 00:00:00"));
        // Text that does not parse counts as not past.
        assertFalse(DateUtil.isPastTime("soon"));
        // 2024 is a leap year, so February has 29 days.
        assertEquals(29, DateUtil.getDaysByYearMonth(2024, 2));
        assertEquals(31, DateUtil.getDaysByYearMonth(2023, 12));
    }

    /**
     * Receives one asynchronous API answer: onNext stores the item, onError the Throwable, and
     * get() waits through waitFor until one of them has arrived.
     */
    private static class Result<T> implements Observer<T> {
        /**
         * volatile, because the callbacks can run on another thread while get() reads on the test
         * thread; a null item leaves it null, so get() keeps waiting.
         */
        private volatile Object value;

        public void onCompleted() {
        }

        public void onError(Throwable e) {
            value = e;
        }

        public void onNext(T t) {
            value = t;
        }

        Object get() {
            waitFor("api answer", new Callable<Boolean>() {
                public Boolean call() {
                    return value != null;
                }
            });
            return value;
        }
    }

    /** An order of the passenger, taken by the driver up to the status (1 waiting .. 4 arrived, 5 paid). */
    private OrderInfo order(int status) throws Exception {
        OrderInfo o = data(post("api/user/order/add", "token", passenger, "origin", "天安门", "lat1", "39.908", "lng1", "116.397",
                "destination", "王府井", "lat2", "39.915", "lng2", "116.411", "type", "1"), OrderInfo.class);
        // steps[s - 2] maps status 2 to accept, 3 to ready and 4 to arrival; e.g. order(3) posts
        // accept and ready, and order(1) posts nothing.
        String[] steps = {"accept", "ready", "arrival"};
        // Math.min caps the steps at 4, so order(5) runs all three and is then marked paid by the
        // operator.
        for (int s = 2; s <= Math.min(status, 4); s++) post("api/driver/order/" + steps[s - 2], "token", driver, "order_id", o.getOrder_id());
        if (status == 5) ApiServer.operator("paid", "order_id", o.getOrder_id());
        return o;
    }

    private OrderStatu orderStatus(String id) throws Exception {
        // The order as the server reports it to the passenger, in the form the pay and rating
        // screens take as their extra.
        return data(post("api/user/order/status", "token", passenger, "order_id", id), OrderStatu.class);
    }

    private static <T> T data(String body, Class<T> c) {
        // Parses the envelope and maps only its "data" member onto c.
        return new Gson().fromJson(new JsonParser().parse(body).getAsJsonObject().get("data"), c);
    }

    private static LocationInfo place(double lat, double lng) {
        LocationInfo l = new LocationInfo();
        l.setLatitude(lat);
        l.setLongtitude(lng);
        return l;
    }

    private static Activity host() {
        // A blank activity that only calls the screens' start(...) methods; its shadow records the
        // Intents they start.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the host was asked to start, with the Intent the app's start(...) made; destroyed after the test. */
    private <T extends Activity> T open(Activity host, Class<T> cls) {
        // started(host, cls) consumes the Intent the host recorded and checks its target, so open
        // must directly follow the start(...) call it belongs to.
        ActivityController<T> c = Robolectric.buildActivity(cls, started(host, cls)).setup();
        opened.add(c);
        return c.get();
    }

    private static Intent started(final Activity a, Class<?> cls) {
        // peek does not consume, so the polling leaves the Intent in place for
        // getNextStartedActivity below.
        waitFor(cls.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails when the next launched Intent targets another class than cls.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The screen finished: destroyed as Android does, so its timers stop; what it started later is dropped. */
    private void finished(Activity a) {
        // Only checks that the screen asked to finish; the destroy below is what stops its work.
        assertTrue(a.isFinishing());
        for (ActivityController<?> c : opened) if (c.get() == a) c.pause().stop().destroy();
        // Runs what the teardown posted to the main thread before the queue is drained.
        ShadowLooper.idleMainLooper();
        // Drains every Intent still queued, so the next started(...) or dialed(...) sees only new
        // ones; each getNextStartedActivity call removes one, which is why the loop body is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    private static String dialed(Activity a) {
        // Consumes the next started Intent; e.g. the police button gives
        // "android.intent.action.DIAL tel:110".
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getAction() + " " + i.getDataString();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the click posted, so the dialog's outcome is in place when answer returns.
        ShadowLooper.idleMainLooper();
    }

    /** waitFor that also moves the main looper's clock, for the location stand-in's 2 s Handler ticks. */
    private static void waitTicking(String what, final Callable<Boolean> condition) {
        waitFor(what, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // 200 ms of main-looper time per poll, so a 2 s tick comes due after ten polls.
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }
}

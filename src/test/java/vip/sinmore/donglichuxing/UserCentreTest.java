/*
 * Drives login by SMS code and the screens under the user centre (VipActivity) under Robolectric
 * against the test server, with ApiServer.operator used to read issued codes and set driver
 * states. Screens are built directly or from the Intent a tap started, through start(...),
 * opens(...), next(...) and dialogOption(...), and results from the picker and the camera are fed
 * back through receiveResult. Server answers arrive asynchronously, so checks wait with waitFor,
 * waitForText, waitForToast or waitForRow. certificationRow and submitUntil repeat their tap on
 * every poll until the server's state shows.
 */
package vip.sinmore.donglichuxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yuyh.library.imgsel.ISCameraActivity;
import com.yuyh.library.imgsel.ISListActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;
import vip.sinmore.donglichuxing.other.activity.LoginActivity;
import vip.sinmore.donglichuxing.other.activity.WebActivity;
import vip.sinmore.donglichuxing.other.activity.vip.*;
import vip.sinmore.donglichuxing.ui.activity.MainActivity;
import vip.sinmore.donglichuxing.utils.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Login by SMS code and the user centre's screens. */
public class UserCentreTest extends AppTest {

    @Test
    public void registersNewMobileBySmsCode() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a login, tapping the head image opens LoginActivity.
        click(home, R.id.iv_headImg);
        LoginActivity login = next(home, LoginActivity.class);
        click(login, R.id.tv_user_protocol);
        WebActivity web = next(login, WebActivity.class);
        assertEquals("http://content.example/content/22", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        // With no number typed, asking for a code only gives the prompt toast.
        click(login, R.id.tv_get_code);
        assertEquals("请输入手机号", getTextOfLatestToast());
        String mobile = mobile();
        type(login, R.id.et_login_phone, mobile);
        click(login, R.id.tv_get_code);
        // Once a code is sent, the button counts down from 60 s and can't be tapped.
        waitForText(login, R.id.tv_get_code, "60秒后重发");
        assertFalse(login.findViewById(R.id.tv_get_code).isClickable());
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", getTextOfLatestToast());
        type(login, R.id.et_login_code, "000000");
        click(login, R.id.tv_login);
        // A wrong code is refused by the server and leaves the user logged out.
        waitForToast("短信验证码不正确或已经过期");
        assertFalse(UserManager.isLogIn());
        // ApiServer.operator reads the code the server issued for this number.
        type(login, R.id.et_login_code, ApiServer.operator("code", "mobile", mobile));
        click(login, R.id.tv_login);
        waitForFinish(login);
        assertTrue(UserManager.isLogIn());
        // The login registered this new number: the stored token's account carries it.
        assertTrue(post("api/user/detail", "token", token()).contains("\"mobile\":\"" + mobile + "\""));
        // After 60 s of main-looper time the countdown has ended and the button reads as at first.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(login, R.id.tv_get_code));
    }

    @Test
    public void registeredMobileLogsInWithItsAccount() throws Exception {
        String mobile = mobile();
        // The number is registered through the API beforehand (code type 1, then register), so the
        // screen logs into an existing account.
        post("getCode", "mobile", mobile, "type", "1");
        post("api/user/register", "mobile", mobile, "code", ApiServer.operator("code", "mobile", mobile), "push_id", "x");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, mobile);
        click(login, R.id.tv_get_code);
        waitForText(login, R.id.tv_get_code, "60秒后重发");
        type(login, R.id.et_login_code, ApiServer.operator("code", "mobile", mobile));
        click(login, R.id.tv_login);
        waitForFinish(login);
        assertTrue(post("api/user/detail", "token", token()).contains("\"mobile\":\"" + mobile + "\""));
    }

    @Test
    public void userCentreShowsProfileOpensItsRowsAndLogsOut() throws Exception {
        // login() gives the app a stored token, so the head tap opens the user centre instead of
        // login.
        login();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.iv_headImg);
        VipActivity vip = next(home, VipActivity.class);
        waitForText(vip, R.id.tv_name, "动力出行");
        // Type 0 on the certification row leads to the protocol screen, the start of driver
        // certification.
        assertEquals(UseProtocolActivity.class.getName(), certificationRow(vip, 0).getComponent().getClassName());
        opens(vip, R.id.ll_travel_order, TravelOrderActivity.class);
        opens(vip, R.id.ll_historical_income, HistoricalIncomeActivity.class);
        opens(vip, R.id.ll_my_release, MyReleaseActivity.class);
        opens(vip, R.id.iv_change_name, PersonBasicActivity.class);
        opens(vip, R.id.iv_right, SettingActivity.class);
        // Logging out closes the user centre and clears the login.
        click(vip, R.id.tv_logOut);
        assertTrue(vip.isFinishing());
        assertFalse(UserManager.isLogIn());
    }

    /** With an expired login the user centre and profile stay open, and renaming opens before any answer. */
    @Test
    public void userCentreAndProfileWithAnExpiredLogin() throws Exception {
        // commit() writes synchronously, so the user centre built next already reads the bad
        // token.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        click(vip, R.id.iv_change_name);
        PersonBasicActivity basic = start(shadowOf(vip).getNextStartedActivity(), PersonBasicActivity.class);
        // Lets the pending answers arrive; neither screen may close because of the rejected token.
        settle();
        assertFalse(vip.isFinishing() || basic.isFinishing());
        opens(vip, R.id.iv_change_name, PersonBasicActivity.class);
    }

    @Test
    public void changesAvatarAndName() throws Exception {
        final String token = login();
        // Built from the first six characters of the token, so the taken name differs on every
        // run.
        String other = "占用" + token.substring(0, 6);
        // A second user takes that name; login() replaced the stored token, so the next line
        // restores the first user's.
        post("api/user/name", "token", login(), "name", other);
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        // One 40×40 PNG in the public Pictures folder; the picker must list exactly this image.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<PersonBasicActivity> c = Robolectric.buildActivity(PersonBasicActivity.class).setup();
        PersonBasicActivity basic = c.get();
        waitForText(basic, R.id.tv_user_name, "动力出行");
        click(basic, R.id.ll_user_head);
        Intent pick = dialogOption(basic, R.id.tv_photo);
        Activity list = start(pick, ISListActivity.class);
        // The picker's grid sits as the first child inside the content view's first child.
        ViewGroup pictures = (ViewGroup) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(1, pictures.getChildCount());
        pictures.getChildAt(0).performClick();
        // The picker's result code and Intent go back to the profile screen through its shadow, as
        // the real round trip would deliver them.
        shadowOf(basic).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor("avatar stored", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The avatar counts as stored once the account's detail shows an uploaded URL.
                return post("api/user/detail", "token", token).contains("\"avatar\":\"http://api.example/uploads/");
            }
        });

        click(basic, R.id.ll_change_name);
        ChangeNameActivity name = next(basic, ChangeNameActivity.class);
        assertEquals("动力出行", text(name, R.id.et_name));
        // rl_dele clears the field, so saving gives the empty-name toast.
        click(name, R.id.rl_dele);
        click(name, R.id.tv_right);
        assertEquals("昵称不能为空", getTextOfLatestToast());
        type(name, R.id.et_name, other);
        click(name, R.id.tv_right);
        // The name the second user took is refused as a duplicate.
        waitForToast("昵称重复");
        String mine = "新名" + token.substring(0, 6);
        // The surrounding spaces are trimmed: the name shown afterwards is mine without them.
        type(name, R.id.et_name, " " + mine + " ");
        click(name, R.id.tv_right);
        waitForToast("修改成功");
        assertTrue(name.isFinishing());
        // Pause and resume make the profile show the new name.
        c.pause().resume();
        waitForText(basic, R.id.tv_user_name, mine);
        final VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitForText(vip, R.id.tv_name, mine);
        waitFor("new avatar shown", new Callable<Boolean>() {
            public Boolean call() {
                // The icon's drawable becoming a TransitionDrawable is taken as the new avatar
                // having been set.
                return ((ImageView) vip.findViewById(R.id.iv_user_icon)).getDrawable() instanceof TransitionDrawable;
            }
        });
    }

    @Test
    public void certifiesDriverWithSevenPhotos() throws Exception {
        String token = login();
        UseProtocolActivity protocol = Robolectric.buildActivity(UseProtocolActivity.class).setup().get();
        waitFor("agreement", new Callable<Boolean>() {
            public Boolean call() {
                return text(protocol, R.id.tv_detail).startsWith("车主认证协议");
            }
        });
        click(protocol, R.id.tv_agree);
        final CarAuthenticationActivity car = next(protocol, CarAuthenticationActivity.class);
        assertTrue(protocol.isFinishing());
        // With no photo at all, the screen asks for the car's front view first.
        click(car, R.id.tv_confirm_submit);
        assertEquals("请上传车辆正前照", getTextOfLatestToast());
        // missing[i] is the prompt given once slots[i] holds a photo, that is, the one for the
        // following slot; the last asks for the bank card.
        int[] slots = {R.id.iv_car_front, R.id.iv_idcard, R.id.iv_idcard_a, R.id.iv_idcard_b, R.id.iv_driver_license};
        String[] missing = {"请上传手持身份证", "请上传身份证正面照", "请上传身份证反面照", "请上传驾照", "请上传银行卡"};
        for (int i = 0; i < slots.length; i++) {
            shoot(car, slots[i]);
            submitUntil(car, missing[i]);
        }
        shoot(car, R.id.iv_bank_card);
        // With the bank card in, the answer is still this toast; the driving licence photo is
        // needed too.
        submitUntil(car, "用户未未完成上一步操作");
        shoot(car, R.id.iv_driving_license);
        // null waits for the screen to close, after which the success screen opens.
        submitUntil(car, null);
        next(car, CarAuthenticationSuccessActivity.class);

        ActivityController<VipActivity> c = Robolectric.buildActivity(VipActivity.class).setup();
        // Type 2 is the submitted state.
        AuthenticationStatusActivity s = status(c, 2);
        assertEquals("您已提交认证", text(s, R.id.tv_status));
        String mobile = post("api/user/detail", "token", token).replaceAll(".*\"mobile\":\"(\\d+)\".*", "$1");
        // The application is rejected (type 4) with a cause that must appear in tv_reason.
        ApiServer.operator("driver", "mobile", mobile, "driver_type", "4", "cause", "照片不清晰");
        // pause().resume() makes the user centre fetch the new state; status(...) then taps until
        // type 4 shows.
        s = status(c.pause().resume(), 4);
        assertEquals("您的审核未通过", text(s, R.id.tv_status));
        assertEquals("照片不清晰", text(s, R.id.tv_reason));
        // A rejected driver can start again from the protocol screen.
        opens(s, R.id.tv_reconmit, UseProtocolActivity.class);
        ApiServer.operator("driver", "mobile", mobile, "driver_type", "3");
        s = status(c.pause().resume(), 3);
        assertEquals("审核已通过", text(s, R.id.tv_status));
        // Once the driver is approved, tv_context is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.tv_context).getVisibility());
    }

    @Test
    public void postsListsTakesDownAndDeletes() throws Exception {
        // A post seeded through the API as type 3, which lists under the send tab.
        post("api/post/store", "token", login(), "category_id", "2", "type", "3", "title", "天津到北京找货");
        MyReleaseActivity my = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) my.findViewById(R.id.rv_my_relase);
        click(my, R.id.iv_right);
        // The market option opens PostActivity for a post with a price.
        PostActivity post = start(dialogOption(my, R.id.tv_market), PostActivity.class);
        click(post, R.id.tv_submit);
        assertEquals("请输入标题", getTextOfLatestToast());
        type(post, R.id.et_title, "九成新轿车");
        type(post, R.id.et_price, "8");
        click(post, R.id.tv_submit);
        // The post is saved and PostActivity closes.
        waitForToast("发布成功");
        assertTrue(post.isFinishing());
        click(my, R.id.iv_right);
        post = start(dialogOption(my, R.id.tv_send), PostActivity.class);
        // The send option hides the price field.
        assertEquals(View.GONE, post.findViewById(R.id.et_price).getVisibility());
        type(post, R.id.et_title, "北京到天津找货");
        click(post, R.id.tv_submit);
        waitForToast("发布成功");

        ((SmartRefreshLayout) my.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForRow(rv, 0, R.id.tv_release_title, "九成新轿车");
        // Price 8 is listed as 8 with the unit 万元.
        assertEquals("8万元", text(row(rv, 0), R.id.tv_release_price));
        click(my, R.id.rb_release_send);
        // Under the send tab the newer post comes first, ahead of the seeded one.
        waitForRow(rv, 0, R.id.tv_release_title, "北京到天津找货");
        assertTrue(post("api/post/index", "category_id", "2").contains("北京到天津找货"));
        // Taking a post down switches the button to the relist label and removes the post from the
        // public index; a second tap relists it.
        row(rv, 0).findViewById(R.id.tv_release_downline).performClick();
        waitForRow(rv, 0, R.id.tv_release_downline, "重新上架");
        assertFalse(post("api/post/index", "category_id", "2").contains("北京到天津找货"));
        row(rv, 0).findViewById(R.id.tv_release_downline).performClick();
        waitForRow(rv, 0, R.id.tv_release_downline, "下架");
        assertTrue(post("api/post/index", "category_id", "2").contains("北京到天津找货"));
        row(rv, 0).findViewById(R.id.tv_release_dele).performClick();
        // After deleting, row 0 is the seeded post.
        waitForRow(rv, 0, R.id.tv_release_title, "天津到北京找货");
        assertFalse(post("api/post/myself", "token", token(), "category_id", "2").contains("北京到天津找货"));
        row(rv, 0).findViewById(R.id.tv_release_downline).performClick();
        waitForRow(rv, 0, R.id.tv_release_downline, "重新上架");
        row(rv, 0).findViewById(R.id.tv_release_dele).performClick();
        // null waits until no row 0 is left, that is, until the tab is empty.
        waitForRow(rv, 0, R.id.tv_release_title, null);

        // A post deleted elsewhere meanwhile: the server refuses and the row stays as it was.
        click(my, R.id.rb_release_market);
        waitForRow(rv, 0, R.id.tv_release_title, "九成新轿车");
        String mine = post("api/post/myself", "token", token(), "category_id", "1");
        // The greedy leading .* makes the regex take the last "id":digits in the body; category 1
        // holds only the market post here, so that is its id.
        post("api/post/destroy", "token", token(), "id", mine.replaceAll(".*\"id\":(\\d+).*", "$1"));
        row(rv, 0).findViewById(R.id.tv_release_downline).performClick();
        waitForToast("信息不存在");
        // The refusal leaves the row's button as it was.
        assertEquals("下架", text(row(rv, 0), R.id.tv_release_downline));
    }

    static <T extends Activity> T start(Intent i, Class<T> cls) {
        // Fails if the Intent targets another class; the screen is then built from it.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The certification row of the resumed user centre, tapped until the server's state is known. */
    private static Intent certificationRow(final VipActivity vip, final int type) {
        // One-slot array, so the anonymous Callable can hand the Intent back.
        final Intent[] out = new Intent[1];
        waitFor("certification row", new Callable<Boolean>() {
            public Boolean call() {
                // Tapped on every poll, because the centre opens the right screen only once the
                // server's state has arrived; each tap's Intent is consumed here.
                click(vip, R.id.ll_certification);
                out[0] = shadowOf(vip).getNextStartedActivity();
                // Done only when the Intent targets a screen and carries the expected "type"
                // extra, which defaults to 0 when absent.
                return out[0] != null && out[0].getComponent() != null && out[0].getIntExtra("type", 0) == type;
            }
        });
        return out[0];
    }

    /** Submits again, as each upload lands, until the answer: a toast, or the screen closing. */
    private static void submitUntil(final CarAuthenticationActivity car, final String answer) {
        // The check comes before the tap, so no extra submit is sent once the answer is there.
        waitFor("certification answer " + answer, new Callable<Boolean>() {
            public Boolean call() {
                // null waits for the screen to finish; any other answer waits for that latest
                // toast.
                if (answer == null ? car.isFinishing() : answer.equals(getTextOfLatestToast())) return true;
                click(car, R.id.tv_confirm_submit);
                return false;
            }
        });
    }

    /**
     * The status screen that the user centre opens. The caller resumes the centre once after each
     * change on the server, so that no older answer is still on its way to overwrite the new one.
     */
    private static AuthenticationStatusActivity status(ActivityController<VipActivity> c, int type) {
        // Taps the centre's certification row until the expected type shows, then opens the screen
        // it started.
        return start(certificationRow(c.get(), type), AuthenticationStatusActivity.class);
    }

    /** Taps a photo slot, chooses the camera in the dialog and hands its shot back. */
    private static void shoot(Activity a, int slot) {
        click(a, slot);
        Intent cam = dialogOption(a, R.id.tv_camera);
        // The camera screen is only created, which is enough for it to set its result.
        Activity shot = Robolectric.buildActivity(ISCameraActivity.class, cam).create().get();
        // The camera's result code and Intent go back to the caller through its shadow.
        shadowOf(a).receiveResult(cam, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
    }

    private static Intent dialogOption(Activity a, int option) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(option).performClick();
        // Runs the click's posted work before checking the dialog is closed.
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
        // The Intent the chosen option started, or null if it started none.
        return shadowOf(a).getNextStartedActivity();
    }

    static void opens(Activity a, int id, Class<?> cls) {
        click(a, id);
        // The tap must start cls at once; the Intent is consumed.
        assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void waitForFinish(final Activity a) {
        waitFor("finish", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Waits until the row at pos shows the text in view id (null: until there is no such row). */
    static void waitForRow(final RecyclerView rv, final int pos, final int id, final String text) {
        waitFor("row " + pos + " " + text, new Callable<Boolean>() {
            public Boolean call() {
                // A row exists only when the adapter has more than pos items.
                View row = rv.getAdapter().getItemCount() > pos ? row(rv, pos) : null;
                return text == null ? row == null : row != null && text.equals(text(row, id));
            }
        });
    }

    static View row(RecyclerView rv, int i) {
        // Scrolling, idling and a layout pass at 1080×1920 let the layout manager place the child
        // at i, since findViewByPosition finds only laid-out views.
        rv.scrollToPosition(i);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String token() {
        // The token the app stored in the "user" preferences.
        return app().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * Counter added to each number, so two calls in the same nanosecond still differ.
     */
    private static int seq;

    private static String mobile() {
        // "137" and eight digits from nanoTime plus seq; e.g. a remainder of 42 with seq 0 gives
        // "13700000042".
        return "137" + String.format("%08d", (int) (System.nanoTime() % 100000000L) + seq++);
    }
}

/*
 * Tests the driver side of the home screen and the trip screens against the API server
 * replacement, with orders created through the same requests the passenger screens send. user,
 * driver and order set up accounts and orders on the server; store writes the token the app reads,
 * which decides who the screens act for. hallAt opens the home screen at a GPS position, switches
 * to driver mode and waits for the order hall; grab and arrive lead an order through the driver's
 * trip screens. row lays the RecyclerView out by hand so rows can be read and tapped, and
 * waitClock moves the looper clock so the screens' timers fire.
 */
package vip.sinmore.donglichuxing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.ApiServer;
import vip.sinmore.donglichuxing.bean.OrderListBean;
import vip.sinmore.donglichuxing.commonlib.view.CustomRatingBar;
import vip.sinmore.donglichuxing.other.activity.LoginActivity;
import vip.sinmore.donglichuxing.other.activity.vip.CarAuthenticationActivity;
import vip.sinmore.donglichuxing.other.activity.vip.HistoricalIncomeActivity;
import vip.sinmore.donglichuxing.other.activity.vip.TravelOrderActivity;
import vip.sinmore.donglichuxing.ui.activity.ActivityCommentDriver;
import vip.sinmore.donglichuxing.ui.activity.ActivityConfirmCost;
import vip.sinmore.donglichuxing.ui.activity.ActivityOrderCancled;
import vip.sinmore.donglichuxing.ui.activity.ActivityPay;
import vip.sinmore.donglichuxing.ui.activity.ActivityTripCompleted;
import vip.sinmore.donglichuxing.ui.activity.ActivityTripInfo;
import vip.sinmore.donglichuxing.ui.activity.ActivityWaitForCar;
import vip.sinmore.donglichuxing.ui.activity.ActivityWaitForCustomer;
import vip.sinmore.donglichuxing.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Driver mode, order hall, grabbing and driving a trip, fare, trip orders, income. */
public class DriverTest extends AppTest {
    /**
     * A test that replaced the computation scheduler would otherwise leave the test clock in place
     * for the next tests.
     */
    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    @Test
    public void switchToDriverModeShowsHallRefreshedAtOnceEvery60sAndOnPull() throws Exception {
        // The hall's polling timer then runs on this clock and only advances when the test moves
        // it.
        final TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler s) {
                return clock;
            }
        });
        fix(28.0, 91.13);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = home.get();
        // Kept to check the hall's polling subscription and its EventBus registration.
        FragmentMain fragment = ReflectionHelpers.getField(main, "fragmentMain");
        click(main, R.id.iv_switch);
        // With no token, the switch leads to the login screen instead of driver mode.
        assertEquals(LoginActivity.class.getName(), started(main));

        // A registered user who is not a driver: driver mode shows the certification prompt.
        String[] d = user();
        click(main, R.id.iv_switch);
        waitIdle(main, R.id.tv_authorStatu, "您还没有通过车主认证");
        assertTrue(shown(main, R.id.tv_goDoAuthor));
        click(main, R.id.tv_goDoAuthor);
        assertEquals(CarAuthenticationActivity.class.getName(), started(main));
        // Switching again returns to passenger mode.
        click(main, R.id.iv_switch);
        waitIdle(main, R.id.fl_customer, null);
        assertFalse(shown(main, R.id.fl_driverContainer));
        // Driver type 2 is under review, 4 rejected with the operator's cause shown after a line
        // break; neither shows the hall or starts polling.
        String[][] prompts = {{"2", "您的车主认证正在审核中，审核通过即可接单"}, {"4", "您的车主认证没有通过审核！\n照片不清晰"}};
        for (String[] prompt : prompts) {
            ApiServer.operator("driver", "mobile", d[0], "driver_type", prompt[0], "cause", "照片不清晰");
            click(main, R.id.iv_switch);
            waitIdle(main, R.id.tv_authorStatu, prompt[1]);
            assertFalse(shown(main, R.id.recyclerView));
            assertFalse("hall polled for type " + prompt[0], polling(fragment));
            click(main, R.id.iv_switch);
            waitIdle(main, R.id.fl_customer, null);
        }

        // Type 3 is certified, so the hall appears.
        ApiServer.operator("driver", "mobile", d[0], "driver_type", "3");
        String p = user()[1];
        order(p, "大厅甲", 28.0, 91.13, 1);
        // Both user() and login store the newest token, so the driver's token is stored again.
        store(d[1]);
        click(main, R.id.iv_switch);
        waitIdle(main, R.id.recyclerView, null);
        // triggerActions runs the poll due at time zero, the load at once.
        clock.triggerActions();
        hallCount(main, 1);

        order(p, "大厅乙", 28.0, 91.13, 1);
        // Sixty seconds on the test clock fire the next poll, which finds the second order.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        hallCount(main, 2);

        order(p, "大厅丙", 28.0, 91.13, 2);
        // The hall's first child is its pull-to-refresh layout; a pull loads at once, without the
        // clock.
        pull((ViewGroup) ((ViewGroup) main.findViewById(R.id.recyclerView)).getChildAt(0));
        hallCount(main, 3);
        // The newest order appears last in the hall.
        assertEquals("大厅丙", hall(main).getItem(2).getExpected_origin());

        // Leaving and re-entering driver mode has to restart polling.
        click(main, R.id.iv_switch);
        waitIdle(main, R.id.fl_customer, null);
        click(main, R.id.iv_switch);
        waitIdle(main, R.id.recyclerView, null);
        assertTrue(polling(fragment));
        // Destroying the home screen has to stop polling and unregister the fragment from
        // EventBus.
        home.pause().stop().destroy();
        assertFalse(polling(fragment));
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void grabAnOrderOpensTheTripOrShowsItTaken() throws Exception {
        // A second driver that will take an order away from the one using the screen.
        String p = user()[1], other = driver();
        String grabbed = order(p, "抢单甲", 29.0, 91.13, 1);
        String taken = order(p, "抢单乙", 29.0, 91.13, 1);
        MainActivity main = hallAt(29.0, driver(), 2);

        ActivityWaitForCustomer trip = grab(main, "抢单甲");
        assertEquals("抢单成功！", ShadowToast.getTextOfLatestToast());
        // Grabbing reports the driver's GPS position to the server, where the passenger can read
        // it.
        assertTrue(post("api/user/order/getDriverSite", "token", p, "order_id", grabbed).contains("\"lat\":29.0,\"lng\":91.13"));
        // The grabbed order leaves the hall, and the other one stays.
        assertEquals(1, hall(main).getCount());
        assertEquals("抢单乙", hall(main).getItem(0).getExpected_origin());
        trip.finish();

        // Once another driver has taken the order, tapping it only shows a toast and opens
        // nothing.
        post("api/driver/order/accept", "token", other, "order_id", taken);
        tap(main, "抢单乙");
        waitForToast("订单已被其他车主抢走");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void driveTheTripCancelBoardNavigateArrive() throws Exception {
        String[] p = user();
        // The passenger's name uses the mobile number from its sixth digit on, so it is unique to
        // this run.
        String name = "乘客" + p[0].substring(5);
        post("api/user/name", "token", p[1], "name", name);
        order(p[1], "行程甲", 30.0, 91.13, 2);
        String express = order(p[1], "行程乙", 30.0, 91.13, 1);
        // The passenger reports a spot 0.01 degrees of latitude north of the driver, about 1.1 km.
        post("api/user/order/report", "token", p[1], "order_id", express, "lat", "30.01", "lng", "91.13");
        // Granted so contacting the passenger goes as far as the dialer.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = hallAt(30.0, driver(), 2);

        ActivityWaitForCustomer trip = grab(main, "行程甲");
        assertEquals(name, text(trip, R.id.tv_info));
        // Cancelling a grabbed trip ends the trip screen and opens the cancelled-order screen.
        click(trip, R.id.tv_cancleOrder);
        waitFinished(trip);
        assertEquals(ActivityOrderCancled.class.getName(), started(trip));

        trip = grab(main, "行程乙");
        // Two seconds on the clock let the trip screen's timer fetch the passenger's position.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitIdle(trip, R.id.tv_distance, "乘客距离1.1km");
        // The trip screen reports the driver's own position for the express order as well.
        assertTrue(post("api/user/order/getDriverSite", "token", p[1], "order_id", express).contains("\"lat\":30.0"));
        click(trip, R.id.tv_contactCustomer);
        Intent call = shadowOf(trip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:" + p[0], call.getAction() + " " + call.getData());

        // Confirming boarding hides that button and shows the arrival one.
        click(trip, R.id.tv_getToCar);
        waitIdle(trip, R.id.tv_arrived, null);
        assertFalse(shown(trip, R.id.tv_getToCar));
        click(trip, R.id.tv_localMap);
        // The map button ends in this toast when the Amap app is missing.
        assertEquals("您尚未安装高德地图或地图版本过低", ShadowToast.getTextOfLatestToast());
        // Arrival ends the trip screen and opens fare confirmation.
        click(trip, R.id.tv_arrived);
        waitFinished(trip);
        assertEquals(ActivityConfirmCost.class.getName(), started(trip));
    }

    @Test
    public void confirmTheFareWithAnAddedAmount() throws Exception {
        String p = user()[1];
        order(p, "车费甲", 31.0, 91.13, 1);
        MainActivity main = hallAt(31.0, driver(), 1);
        ActivityConfirmCost cost = next(arrive(main, "车费甲"), ActivityConfirmCost.class);
        // The fare the server gives for this order.
        assertEquals("￥10.0", text(cost, R.id.tv_tripCostTotal));

        // A reduction larger than the fare is refused with a toast and the screen stays.
        type(cost, R.id.et_reduce, "11");
        click(cost, R.id.tv_confirm);
        waitForToast("确认费用失败，减免金额不能大于车费,请重试!");
        type(cost, R.id.et_add, "5");
        // Typing an added amount clears the reduction field.
        assertEquals("", text(cost, R.id.et_reduce));
        click(cost, R.id.tv_confirm);
        waitFinished(cost);
        ActivityTripCompleted done = next(cost, ActivityTripCompleted.class);
        // 10 plus 5 added, shown with two decimals.
        assertEquals("￥15.00", text(done, R.id.tv_money));
        assertEquals("车费甲", text(done, R.id.tv_start));
    }

    /** A fee field holding only the decimal point the keyboard allows counts as no change. */
    @Test
    public void confirmTheFareWithOnlyADecimalPoint() throws Exception {
        order(user()[1], "车费乙", 31.5, 91.13, 1);
        ActivityConfirmCost cost = next(arrive(hallAt(31.5, driver(), 1), "车费乙"), ActivityConfirmCost.class);
        // Only a decimal point in the added field; confirming still goes through and the fare
        // stays at 10.
        type(cost, R.id.et_add, ".");
        click(cost, R.id.tv_confirm);
        waitFinished(cost);
        assertEquals("￥10.00", text(next(cost, ActivityTripCompleted.class), R.id.tv_money));
    }

    @Test
    public void tripOrdersListPassengerAndDriverOrders() throws Exception {
        String p = user()[1], d = driver(), rated = driver();
        order(p, "订单甲", 32.0, 91.13, 1);
        // This order is accepted by a driver, so it waits for boarding.
        post("api/driver/order/accept", "token", d, "order_id", order(p, "订单乙", 32.0, 91.13, 2));
        String done = order(p, "订单丙", 32.0, 91.13, 1);
        post("api/user/name", "token", rated, "name", "司机" + rated.substring(0, 6));
        // The third order is accepted, boarded and arrived by a named driver, then paid and rated
        // 4 with a comment.
        for (String step : new String[]{"accept", "ready", "arrival"}) post("api/driver/order/" + step, "token", rated, "order_id", done);
        ApiServer.operator("paid", "order_id", done);
        post("api/user/order/assess", "token", p, "order_id", done, "score", "4", "content", "准时");
        store(p);
        TravelOrderActivity list = Robolectric.buildActivity(TravelOrderActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_order);
        // The passenger list shows all three orders, newest first.
        waitCount(rv, 3);
        assertEquals("订单丙 已评价", rowText(rv, 0));
        assertEquals("订单乙 等待上车", rowText(rv, 1));
        assertEquals("订单甲 待接单", rowText(rv, 2));
        // A row shown again for an order with no driver and no rating keeps nothing of the earlier one.
        View reused = row(rv, 0);
        assertEquals("司机" + rated.substring(0, 6) + "|我的评价：准时|4", orderRow(reused));
        // Binding the same holder to position 2, the order nobody accepted, must clear the driver,
        // comment and stars.
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(reused), 2);
        assertEquals("||0", orderRow(reused));

        // The driver list of the accepting driver holds only the order that driver accepted.
        store(d);
        list = Robolectric.buildActivity(TravelOrderActivity.class).setup().get();
        rv = (RecyclerView) list.findViewById(R.id.rv_order);
        click(list, R.id.rb_driver_order);
        waitCount(rv, 1);
        assertEquals("订单乙 等待上车", rowText(rv, 0));
    }

    @Test
    public void incomeHistoryShowsPeriodsAndBillLines() throws Exception {
        String p = user()[1], d = driver();
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            // The first order, paid seven days ago, lands in last week's period; the second, paid
            // today, in this week's.
            ids[i] = order(p, i == 0 ? "收入乙" : "收入甲", 33.0, 91.13, 1);
            post("api/driver/order/accept", "token", d, "order_id", ids[i]);
            post("api/driver/order/ready", "token", d, "order_id", ids[i], "lat", "33.0", "lng", "91.13");
            // Boarding and arrival are reported 0.05 degrees of latitude apart.
            post("api/driver/order/arrival", "token", d, "order_id", ids[i], "lat", "33.05", "lng", "91.13");
            ApiServer.operator("paid", "order_id", ids[i], "days_ago", i == 0 ? "7" : "0");
        }
        String lastWeek = ids[0], id = ids[1];
        store(d);
        HistoricalIncomeActivity income = Robolectric.buildActivity(HistoricalIncomeActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) income.findViewById(R.id.rv_income);
        // One row per pay period.
        waitCount(rv, 2);
        // With both rows shown, a new load binds them again: each keeps its own period's lines.
        row(rv, 1);
        // Loads the first page again, rebinding the visible rows.
        income.getIncome(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("已结算", text(row(rv, 1), R.id.tv_bill_status));
        // The bill line ends with the order id padded to four digits.
        assertTrue(billLine(row(rv, 1)).endsWith(String.format("%04d", Integer.parseInt(lastWeek))));
        View period = row(rv, 0);
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // This week's period runs from Monday to Sunday.
        assertEquals(monday + "~" + monday.plusDays(6), text(period, R.id.tv_time));
        assertEquals("本期收益 ¥23.9", text(period, R.id.tv_bill_price));
        assertEquals("未结算", text(period, R.id.tv_bill_status));
        // The bill line is 订单, a space, 14 digits and the order id padded to four.
        assertTrue(billLine(period).matches("订单 \\d{14}" + String.format("%04d", Integer.parseInt(id))));
        ListView lines = (ListView) period.findViewById(R.id.mlv_income);
        assertEquals("¥23.9", text(lines.getAdapter().getView(0, null, lines), R.id.tv_income_price));
    }

    private static String billLine(View period) {
        ListView lines = (ListView) period.findViewById(R.id.mlv_income);
        // A fresh row from the period's list adapter holds the title of its first bill line.
        return text(lines.getAdapter().getView(0, null, lines), R.id.tv_income_title);
    }

    /** Tapping an order resumes it by its status, on both lists. */
    @Test
    public void travelOrderRoutesEachStatus() throws Exception {
        // Orders with statuses 0 to 5: cancelled, waiting, accepted, boarded, arrived and paid,
        // each step posted by the passenger or the driver as the app does.
        String p = user()[1], d = driver();
        String[] ids = new String[6];
        for (int s = 0; s <= 5; s++) {
            ids[s] = order(p, "订单状态" + s, 34.0, 91.13, 1);
            if (s == 0) post("api/user/order/cancel", "token", p, "order_id", ids[0]);
            if (s >= 2) post("api/driver/order/accept", "token", d, "order_id", ids[s]);
            if (s >= 3) post("api/driver/order/ready", "token", d, "order_id", ids[s]);
            if (s >= 4) post("api/driver/order/arrival", "token", d, "order_id", ids[s]);
        }
        ApiServer.operator("paid", "order_id", ids[5]);
        // The screen each passenger-side tap opens, by status; null where nothing opens.
        String[] passenger = {null, ActivityTripInfo.class.getName(), ActivityWaitForCar.class.getName(),
                ActivityWaitForCar.class.getName(), ActivityPay.class.getName(), ActivityCommentDriver.class.getName()};
        // The driver side resumes only accepted and boarded orders, on the trip screen.
        String[] driver = {null, null, ActivityWaitForCustomer.class.getName(), ActivityWaitForCustomer.class.getName(), null, null};
        for (int side = 0; side < 2; side++) {
            store(side == 0 ? p : d);
            TravelOrderActivity list = Robolectric.buildActivity(TravelOrderActivity.class).setup().get();
            if (side == 1) click(list, R.id.rb_driver_order);
            RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_order);
            // The passenger sees all six orders; the driver only the four accepted ones, statuses
            // 2 to 5.
            waitCount(rv, side == 0 ? 6 : 4);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // Rows run newest first, so row i holds status 5 - i.
                int s = 5 - i;
                row(rv, i).performClick();
                final Activity a = list;
                String want = (side == 0 ? passenger : driver)[s];
                // Passenger taps on arrived and paid orders open their screen only after a server
                // answer, so those are waited for.
                if (want != null && s >= 4 && side == 0) {
                    waitFor("status " + s, new Callable<Boolean>() {
                        public Boolean call() {
                            return shadowOf(a).peekNextStartedActivity() != null;
                        }
                    });
                }
                // started takes the next started activity, so a null expectation checks that
                // nothing opened.
                assertEquals("status " + s, want, started(list));
            }
        }
    }

    @Test
    public void travelOrderPullRefreshesAndPullUpLoadsNextPage() throws Exception {
        String p = user()[1];
        for (int i = 1; i <= 12; i++) order(p, "订单页" + i, 35.0, 91.13, 1);
        store(p);
        TravelOrderActivity list = Robolectric.buildActivity(TravelOrderActivity.class).setup().get();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.findViewById(R.id.refreshLayout);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_order);
        // The first page holds ten of the twelve orders.
        waitCount(rv, 10);
        failedPullEnds(refresh, false);
        refresh.autoLoadMore();
        // After the failed pull-up the next one loads the remaining two.
        waitCount(rv, 12);
        // The oldest order comes last.
        assertEquals("订单页1 待接单", rowText(rv, 11));

        order(p, "订单页13", 35.0, 91.13, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(refresh.autoRefresh());
        // A refresh brings the list back to one page, with the new order on top.
        waitCount(rv, 10);
        assertEquals("订单页13 待接单", rowText(rv, 0));
    }

    @Test
    public void hallLoadsMorePagesUntilTheNoMoreFooter() throws Exception {
        String p = user()[1];
        // Sixteen orders, one more than the hall's first load shows.
        for (int i = 1; i <= 16; i++) order(p, "大厅页" + i, 36.0, 91.13, 1);
        MainActivity main = hallAt(36.0, driver(), 15);
        final RecyclerView rv = ((EasyRecyclerView) main.findViewById(R.id.recyclerView)).getRecyclerView();
        // Position 15 is the footer, showing loading while the next page comes.
        assertEquals("正在加载...", ((TextView) row(rv, 15)).getText().toString());
        // The load-more footer fetches the sixteenth order.
        hallCount(main, 16);
        waitFor("no-more footer", new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多了".equals(((TextView) row(rv, 16)).getText().toString());
            }
        });
        // Sixteen orders plus the footer.
        assertEquals(17, rv.getAdapter().getItemCount());
    }

    /** A registered user, token stored: {mobile, token}. */
    private static String[] user() throws Exception {
        String token = login();
        // The mobile number is read from the user detail answer and returned with the token.
        return new String[]{post("api/user/detail", "token", token).replaceAll(".*\"mobile\":\"(\\d+)\".*", "$1"), token};
    }

    /** A certified driver (token stored), approved by the operator. */
    private static String driver() throws Exception {
        String[] u = user();
        // Driver type 3 makes the user a certified driver.
        ApiServer.operator("driver", "mobile", u[0], "driver_type", "3");
        return u[1];
    }

    /** A passenger order from (lat, lng) to 5.56 km north, sent as ActivityConfirmGo sends it; its id. */
    private static String order(String token, String origin, double lat, double lng, int type) throws Exception {
        // The destination is 0.05 degrees of latitude north of the origin and named after it; the
        // answer's order_id is returned.
        return post("api/user/order/add", "token", token, "origin", origin, "lat1", "" + lat, "lng1", "" + lng,
                "destination", origin + "终点", "lat2", "" + (lat + 0.05), "lng2", "" + lng, "type", "" + type, "person", "1")
                .replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
    }

    private static void store(String token) {
        // Writes the token into the preference file the app reads, so the next screen built acts
        // for this user.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /** Home switched to driver mode at (lat, lng) by the driver, once the hall shows the given number of orders. */
    private static MainActivity hallAt(double lat, String driver, int orders) {
        // The driver's token and the GPS position are set before the home screen is built, so it
        // starts as that driver at that spot.
        store(driver);
        fix(lat, 91.13);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_switch);
        waitIdle(main, R.id.recyclerView, null);
        hallCount(main, orders);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the start's permission request
        return main;
    }

    /** Grabs the order, confirms boarding and arrival; returns the finished trip screen. */
    private static ActivityWaitForCustomer arrive(MainActivity main, String origin) {
        ActivityWaitForCustomer trip = grab(main, origin);
        click(trip, R.id.tv_getToCar);
        waitIdle(trip, R.id.tv_arrived, null);
        click(trip, R.id.tv_arrived);
        waitFinished(trip);
        return trip;
    }

    /** Whether the hall's 60-second polling runs. */
    private static boolean polling(FragmentMain f) {
        // Read by reflection; null before driver mode has started polling.
        Subscription s = ReflectionHelpers.getField(f, "intervalSubscription");
        return s != null && !s.isUnsubscribed();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerArrayAdapter<OrderListBean> hall(Activity main) {
        // The hall's RecyclerView sits inside the EasyRecyclerView, and its adapter holds the
        // orders.
        return (RecyclerArrayAdapter<OrderListBean>) ((EasyRecyclerView) main.findViewById(R.id.recyclerView)).getRecyclerView().getAdapter();
    }

    private static void hallCount(final Activity main, final int n) {
        waitFor(n + " orders in the hall", new Callable<Boolean>() {
            public Boolean call() {
                return hall(main).getCount() == n;
            }
        });
    }

    private static ActivityWaitForCustomer grab(final MainActivity main, String origin) {
        tap(main, origin);
        // Accepting goes to the server first, so the trip screen starts only after its answer.
        waitFor("trip screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        return next(main, ActivityWaitForCustomer.class);
    }

    private static void tap(Activity main, String origin) {
        RecyclerArrayAdapter<OrderListBean> a = hall(main);
        // Looks the order up by its origin; fails if the hall does not hold it.
        for (int i = 0; i < a.getCount(); i++) {
            if (origin.equals(a.getItem(i).getExpected_origin())) {
                row(((EasyRecyclerView) main.findViewById(R.id.recyclerView)).getRecyclerView(), i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no order " + origin);
    }

    /** The row at the position, scrolled into view and laid out. */
    private static View row(RecyclerView rv, int i) {
        // Robolectric does not lay out on its own; scrolling and a fixed 480 by 800 layout create
        // the holder for the position.
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A passenger order row's driver, car, rating text and stars. */
    private static String orderRow(View row) {
        // Driver name, car text without surrounding spaces, rating text and selected stars, joined
        // with bars.
        return text(row, R.id.tv_driver_name) + text(row, R.id.tv_car_detail).trim() + "|" + text(row, R.id.tv_evaluate)
                + "|" + ((CustomRatingBar) row.findViewById(R.id.rb_rating_bar)).getCountSelected();
    }

    private static String rowText(RecyclerView rv, int i) {
        View row = row(rv, i);
        return text(row, R.id.tv_start) + " " + text(row, R.id.tv_pay_type);
    }

    private static void waitCount(final RecyclerView rv, final int n) {
        waitClock(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == n;
            }
        });
    }

    /**
     * Looks inside a row view, not an activity, unlike AppTest's text.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    private static String started(Activity a) {
        // Takes the intent off the list of started activities, so each start is seen once.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void type(Activity a, int id, String s) {
        EditText e = (EditText) a.findViewById(id);
        // Focused first, as typing into the field would leave it.
        e.requestFocus();
        e.setText(s);
    }

    /** Waits, moving the clock, until the view shows the text (null: until it is shown). */
    private static void waitIdle(final Activity a, final int id, final String text) {
        // A null text waits for the view to be shown and uses its id name in the timeout message.
        waitClock(text == null ? a.getResources().getResourceEntryName(id) : text, new Callable<Boolean>() {
            public Boolean call() {
                return text == null ? shown(a, id) : text.equals(text(a, id));
            }
        });
    }

    private static void waitClock(String what, final Callable<Boolean> condition) {
        waitFor(what, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Each check moves the main looper clock by 100 ms, so the screens' timers fire
                // while waiting.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }

    private static void waitFinished(final Activity a) {
        waitFor("finished", new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** A finger pulling the SwipeRefreshLayout down; Robolectric draws no frames, so the spinner's animation end is delivered here. */
    private static void pull(ViewGroup v) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10, moves down to 600 and lifts there, far enough to trigger a
        // refresh.
        int[] ys = {10, 60, 200, 600, 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // onAnimationEnd is called on every child but the list, which covers the spinner, so the
        // refresh starts.
        for (int i = 0; i < v.getChildCount(); i++) if (!(v.getChildAt(i) instanceof RecyclerView)) end.invoke(v.getChildAt(i));
        ShadowLooper.idleMainLooper();
    }
}

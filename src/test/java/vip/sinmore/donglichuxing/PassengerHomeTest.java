/*
 * Robolectric tests walk the passenger side of the app through the home tabs, the update prompt,
 * locating, the city picker, the start and end pickers and the trip confirmation screen. They
 * check what each screen shows and which screen it opens next. Each test builds MainActivity
 * through homeScreen and moves between screens with the click, next and wait helpers of AppTest.
 * The main looper is idled so that posted work runs before each assertion. ApiServer supplies
 * server answers, and fix sets coordinates before the screens that need a location. The private
 * helpers at the end read views, popups and adapter rows, and build input data.
 */
package vip.sinmore.donglichuxing;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ApiServer;
import vip.sinmore.donglichuxing.bean.CityBean;
import vip.sinmore.donglichuxing.bean.ContentItem;
import vip.sinmore.donglichuxing.ui.activity.ActivityChoiceCity;
import vip.sinmore.donglichuxing.ui.activity.ActivityChoiceEndLocation;
import vip.sinmore.donglichuxing.ui.activity.ActivityChoiceStartLocation;
import vip.sinmore.donglichuxing.ui.activity.ActivityConfirmGo;
import vip.sinmore.donglichuxing.ui.activity.ActivityTripInfo;
import vip.sinmore.donglichuxing.ui.activity.MainActivity;
import vip.sinmore.donglichuxing.widget.MarqueeViewFlipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tabs, city, home as passenger, start and end points, confirming a trip; their rules. */
public class PassengerHomeTest extends AppTest {
    /**
     * Start address that the home screen shows once the location is fixed at 39.908, 116.397;
     * confirmGo waits for the same text.
     */
    private static final String TIANANMEN = "北京市东城区东长安街";
    /**
     * Toast text that the home screen shows when it starts without a location fix; several tests
     * wait for it before acting.
     */
    private static final String NO_FIX = "定位失败，请手动选择出行起始位置！";

    @Test
    public void homeTabsWebBackExitAndVersionUpdate() throws Exception {
        // A server version above the app's own makes home raise the update dialog; the finally
        // block puts it back to "1" even if the wait fails, so later tests start without the
        // dialog.
        ApiServer.operator("version", "version", "2");
        MainActivity main;
        try {
            main = home();
            waitFor("update dialog", new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
                }
            });
        } finally {
            ApiServer.operator("version", "version", "1");
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本了，点击更新！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button should close the dialog and queue exactly one DownloadManager
        // request; the looper idle lets the dismissal run first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // The tab strip's first child holds one TextView per tab, so nine children must match the
        // nine entries of R.array.titles in order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabStrip)).getChildAt(0);
        String[] titles = main.getResources().getStringArray(R.array.titles);
        assertEquals(9, tabs.getChildCount());
        for (int i = 0; i < 9; i++) assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Reaches the WebView through the pager adapter's fragment at index 1, the tab just
        // selected, to check the URL it loaded.
        WebView web = (WebView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.web_view);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("http://content-api.example/content/25", shadowWeb.getLastLoadedUrl());
        // Pushing two history entries gives the WebView a page to go back to, so the first back
        // press is consumed by goBack.
        shadowWeb.pushEntryToHistory("http://content-api.example/content/25");
        shadowWeb.pushEntryToHistory("http://content-api.example/content/30");
        int toasts = ShadowToast.shownToastCount();
        // First press with web history: goBack is called once and no toast appears, which is
        // checked by comparing the toast count with the count taken before.
        back(main);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Second press with no web history left only shows the exit hint; the third press within
        // the hint then finishes the activity.
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void chooseCityFromHomeAndFromPickers() throws Exception {
        login();
        // The fixed coordinates let home fill tv_location with the current city before the picker
        // is opened.
        fix(39.908, 116.397);
        MainActivity main = home();
        waitForText(main, R.id.tv_location, "北京市");
        click(main, R.id.tv_location);
        ActivityChoiceCity city = next(main, ActivityChoiceCity.class);
        assertEquals("北京市", text(city, R.id.tv_currentCity));
        ListView list = (ListView) city.findViewById(R.id.lv_city);
        Adapter adapter = list.getAdapter();
        // The picker lists 47 cities, sorted by pinyin ignoring case; each adjacent pair is
        // checked.
        assertEquals(47, adapter.getCount());
        for (int i = 1; i < 47; i++) assertTrue(pinyin(adapter, i - 1).compareToIgnoreCase(pinyin(adapter, i)) <= 0);
        assertEquals("B", letter(list, 0));
        assertEquals("C", letter(list, 1));
        // letter returns "" for a hidden header, so rows 0 and 1 open the B and C groups and row 2
        // continues the C group.
        assertEquals("", letter(list, 2));

        View bar = city.findViewById(R.id.quickIndexBar);
        // The bar is split into 26 equal letter slots, and 18.5/26 of its height is the middle of
        // slot 18 counted from 0, which is S (A=0 ... S=18). Touching there should show S in the
        // hint and scroll the list to the first S city.
        float y = bar.getHeight() * 18.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("S", text(city, R.id.tv_hint));
        assertEquals("三亚市", ((CityBean) adapter.getItem(list.getFirstVisiblePosition())).getCityName());

        // Choosing a city returns it to home, which updates tv_location, closes the picker and
        // moves the map camera near that city's center (within 0.05 degrees).
        tapCity(city, "上海");
        waitForText(main, R.id.tv_location, "上海市");
        assertTrue(city.isFinishing());
        LatLng camera = map(main).getCameraPosition().target;
        assertEquals(31.23, camera.latitude, 0.05);
        assertEquals(121.47, camera.longitude, 0.05);

        // The start picker inherits the home city; a city chosen from the start picker changes
        // only the start picker, and home keeps the city it had.
        click(main, R.id.tv_start);
        ActivityChoiceStartLocation start = next(main, ActivityChoiceStartLocation.class);
        assertEquals("上海市", text(start, R.id.tv_choiceCity));
        click(start, R.id.tv_choiceCity);
        ActivityChoiceCity cityFromStart = next(start, ActivityChoiceCity.class);
        tapCity(cityFromStart, "广州");
        waitForText(start, R.id.tv_choiceCity, "广州市");
        assertTrue(cityFromStart.isFinishing());
        assertEquals("上海市", text(main, R.id.tv_location));
    }

    @Test
    public void homeLocatesAndShowsNews() {
        MainActivity main = home();
        // Without a fix, home shows the failure toast and leaves tv_start empty.
        waitForToast(NO_FIX);
        assertEquals("", text(main, R.id.tv_start));
        final MarqueeViewFlipper flipper = (MarqueeViewFlipper) main.findViewById(R.id.flipper);
        // The news flipper fills asynchronously from the server, so the test polls until five
        // items are present and then checks the first one shown.
        waitFor("news", new Callable<Boolean>() {
            public Boolean call() {
                return flipper.getChildCount() == 5;
            }
        });
        assertEquals("动力出行拼车上线，一口价出行更省心", news(flipper));

        // Tapping the locate button after a fix fills the start address and city and centers the
        // map on the fixed latitude.
        fix(39.908, 116.397);
        click(main, R.id.iv_location);
        waitForText(main, R.id.tv_start, TIANANMEN);
        assertEquals("北京市", text(main, R.id.tv_location));
        assertEquals(39.908, map(main).getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void chooseStartPointBySearchAndTip() throws Exception {
        login();
        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<MainActivity> home = homeScreen();
        MainActivity main = home.get();
        waitForToast(NO_FIX);
        click(main, R.id.tv_start);
        // Before a location is known, tapping the start field only shows a "please wait" toast and
        // opens no screen.
        assertEquals("正在定位中，请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        fix(39.908, 116.397);
        click(main, R.id.iv_location);
        waitForText(main, R.id.tv_start, TIANANMEN);
        click(main, R.id.tv_start);
        ActivityChoiceStartLocation start = next(main, ActivityChoiceStartLocation.class);
        assertEquals("北京市", text(start, R.id.tv_choiceCity));
        EasyRecyclerView list = (EasyRecyclerView) start.findViewById(R.id.recyclerView);
        // Typed on before the first answer: only the latest search's answer is shown.
        ((TextView) start.findViewById(R.id.et_startAddress)).setText("天安门");
        type(start, R.id.et_startAddress, "北京");
        waitRows(list, 14);
        // A new search replaces the rows from the earlier one, so the count falls from 14 to 3.
        type(start, R.id.et_startAddress, "站");
        waitRows(list, 3);

        final AutoCompleteTextView input = (AutoCompleteTextView) start.findViewById(R.id.input_edittext);
        input.setText("故宫");
        waitFor("tips", new Callable<Boolean>() {
            public Boolean call() {
                return input.getAdapter().getCount() > 0;
            }
        });
        // Choosing tip 0 writes the tip's full name into the input and runs a search that yields
        // two rows.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("故宫博物院", input.getText().toString());
        // Tapping row 1 returns its name to home as the start, finishes the picker and leaves one
        // marker on the home map.
        waitRows(list, 2);
        tapRow(list, 1);
        assertTrue(start.isFinishing());
        assertEquals("天安门", text(main, R.id.tv_start));
        assertEquals(1, field(map(main), "markers").size());
        // A pause and resume must keep the chosen start and city rather than relocating; the end
        // picker then opens with the same city.
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("天安门", text(main, R.id.tv_start));
        assertEquals("北京市", text(main, R.id.tv_location));
        click(main, R.id.tv_end);
        assertEquals("北京市", text(next(main, ActivityChoiceEndLocation.class), R.id.tv_choiceCity));
    }

    @Test
    public void chooseDestinationAndConfirmTrip() throws Exception {
        String token = login();
        ActivityConfirmGo go = confirmGo();
        // Expected fares come from the same estimate endpoint the screen uses, so the labels must
        // match the server's carpool and special amounts formatted to two decimals.
        waitForText(go, R.id.tv_carpooling, "一口价￥" + amount(token, 1, "carpool_amount"));
        assertEquals("约￥" + amount(token, 1, "special_amount"), text(go, R.id.tv_express));
        // After 800 ms of looper time the route should be drawn as at least one polyline on the
        // map.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertFalse(field(map(go), "polylines").isEmpty());

        // In appointment mode, confirming first asks for the rider count. Picking two reprices the
        // carpool fare for two persons and labels the rider field with the count.
        click(go, R.id.tv_appointment);
        click(go, R.id.tv_confirm);
        PopupWindow riders = popup(R.id.tv_one);
        riders.getContentView().findViewById(R.id.tv_two).performClick();
        waitForText(go, R.id.tv_carpooling, "一口价￥" + amount(token, 2, "carpool_amount"));
        assertEquals("选择乘车人数（2）", text(go, R.id.tv_busRider));

        click(go, R.id.tv_confirm);
        // The next confirm opens the time wheel; confirming it writes the chosen time into
        // tv_startTime.
        PopupWindow time = popup(R.id.dayWheel);
        time.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(text(go, R.id.tv_startTime).startsWith("选择出发时间("));

        // With riders and a time chosen, confirm starts ActivityTripInfo and finishes this screen;
        // the start is awaited because it follows a server answer.
        click(go, R.id.tv_confirm);
        waitForNext(go);
        next(go, ActivityTripInfo.class);
        assertTrue(go.isFinishing());
    }

    @Test
    public void confirmAsksForWhatTheTripTypeNeeds() throws Exception {
        login();
        ActivityConfirmGo go = confirmGo();
        // Express plus appointment skips the rider popup and asks only for a time.
        click(go, R.id.tv_express);
        click(go, R.id.tv_appointment);
        click(go, R.id.tv_confirm);
        popup(R.id.dayWheel);

        // In carpool the rider count can be picked directly from tv_busRider, here three.
        click(go, R.id.tv_carpooling);
        click(go, R.id.tv_busRider);
        popup(R.id.tv_one).getContentView().findViewById(R.id.tv_three).performClick();
        assertEquals("选择乘车人数（3）", text(go, R.id.tv_busRider));
        // Switching to "now" clears the rider count and the time and disables the time field.
        // Confirming in carpool then asks for riders again and opens no screen.
        click(go, R.id.tv_now);
        assertEquals("选择乘车人数", text(go, R.id.tv_busRider));
        assertEquals("选择出发时间", text(go, R.id.tv_startTime));
        assertFalse(go.findViewById(R.id.tv_startTime).isEnabled());
        click(go, R.id.tv_confirm);
        popup(R.id.tv_one);
        assertNull(shadowOf(go).getNextStartedActivity());

        // Express with "now" needs neither riders nor a time, so confirm goes straight to the trip
        // screen.
        click(go, R.id.tv_express);
        click(go, R.id.tv_confirm);
        waitForNext(go);
        next(go, ActivityTripInfo.class);
    }

    @Test
    public void marqueeStartsWithListAndFlips() {
        Activity a = plain();
        MarqueeViewFlipper flipper = new MarqueeViewFlipper(a, null);
        a.setContentView(flipper);
        // Robolectric reports its windows as GONE; ViewFlipper flips only in a visible window.
        flipper.dispatchWindowVisibilityChanged(View.VISIBLE);
        flipper.startWithList(items("a", "b", "c"));
        assertEquals(3, flipper.getChildCount());
        assertTrue(flipper.isFlipping());
        assertEquals("a", news(flipper));
        // Three seconds of looper time advance the flipper by exactly one item, from a to b.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(1, flipper.getPosition());
        assertEquals("b", news(flipper));

        // With a single item the flipper holds one child and does not flip.
        MarqueeViewFlipper single = new MarqueeViewFlipper(a, null);
        single.startWithList(items("x"));
        assertEquals(1, single.getChildCount());
        assertFalse(single.isFlipping());
        // An empty list leaves the earlier content in place rather than clearing it.
        single.startWithList(items());
        assertEquals("x", news(single));
    }

    @Test
    public void citySearchMatchesChineseAndPinyinInAnyCase() {
        MainActivity main = home();
        click(main, R.id.tv_location);
        ActivityChoiceCity city = next(main, ActivityChoiceCity.class);
        ListView list = (ListView) city.findViewById(R.id.lv_city);
        // A Chinese fragment matches every city name containing it, in list order.
        type(city, R.id.et_searchCity, "州");
        assertEquals("福州市,广州市,杭州市,兰州市,苏州市,温州市,郑州市", names(list));
        // Latin input matches against pinyin without regard to case.
        type(city, R.id.et_searchCity, "HangZhou");
        assertEquals("杭州市", names(list));
        type(city, R.id.et_searchCity, "xi");
        assertEquals("无锡市,厦门市,西安市,西宁市", names(list));
        // Each of these words must match exactly its own city.
        for (String word : new String[]{"重庆", "厦门", "长春"}) {
            type(city, R.id.et_searchCity, word);
            assertEquals(word + "市", names(list));
        }
        // Cancelling the search restores all 47 cities.
        click(city, R.id.tv_cancle);
        assertEquals(47, list.getCount());
    }

    /**
     * Bare activity that hosts views built directly by a test, such as the flipper.
     */
    private static Activity plain() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static MainActivity home() {
        return homeScreen().get();
    }

    /** Home, past the system's permission request it opens. */
    private static ActivityController<MainActivity> homeScreen() {
        // On setup home opens an intent with no component. It is taken off the queue here so that
        // next() sees the screen a test actually opens.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Intent asked = shadowOf(c.get()).peekNextStartedActivity();
        if (asked != null && asked.getComponent() == null) shadowOf(c.get()).getNextStartedActivity();
        return c;
    }

    private static ActivityConfirmGo confirmGo() {
        // Shared path to the confirmation screen: fix the location, wait for the start address,
        // open the end picker and choose the first result for the second search.
        fix(39.908, 116.397);
        MainActivity main = home();
        waitForText(main, R.id.tv_start, TIANANMEN);
        click(main, R.id.tv_end);
        ActivityChoiceEndLocation end = next(main, ActivityChoiceEndLocation.class);
        EasyRecyclerView list = (EasyRecyclerView) end.findViewById(R.id.recyclerView);
        ((TextView) end.findViewById(R.id.et_startAddress)).setText("北京");
        // The first text is set without idling, so only the answer to this search fills the list.
        type(end, R.id.et_startAddress, "颐和园");
        waitRows(list, 2);
        tapRow(list, 0);
        return next(end, ActivityConfirmGo.class);
    }

    private static String amount(String token, int person, String key) throws Exception {
        // Asks the server for a fare estimate between the fixed start and the destination chosen
        // in confirmGo, for the given rider count.
        String body = post("api/user/order/estimate", "token", token, "lat1", "39.908", "lng1", "116.397",
                "lat2", "39.999982", "lng2", "116.275461", "person", String.valueOf(person));
        // The regex keeps the number after the key, quoted or not, and formats it to two places;
        // for "carpool_amount":"12.5" it yields "12.50".
        return String.format("%.2f", Double.parseDouble(body.replaceAll(".*\"" + key + "\":\"?([0-9.]+).*", "$1")));
    }

    private static void back(Activity a) {
        // Calls onKeyDown directly with a back press, then idles so toasts and finishing take
        // effect.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text and idles so text watchers and filters finish before the caller reads the
     * result.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        ShadowLooper.idleMainLooper();
    }

    private static void waitRows(final EasyRecyclerView list, final int n) {
        waitFor(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerArrayAdapter) list.getRecyclerView().getAdapter()).getCount() == n;
            }
        });
    }

    private static void tapRow(EasyRecyclerView list, int i) {
        RecyclerView rv = list.getRecyclerView();
        // The RecyclerView has no size in tests. Measuring and laying it out at 480x800 creates
        // the view holders, without which findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Peeks without consuming, so next() can still take the started intent afterwards.
     */
    private static void waitForNext(final Activity a) {
        waitFor("next screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
    }

    /**
     * The latest popup must be showing and contain the given view. tv_one identifies the rider
     * popup and dayWheel the time wheel.
     */
    private static PopupWindow popup(int viewId) {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        assertTrue(p.isShowing() && p.getContentView().findViewById(viewId) != null);
        return p;
    }

    /**
     * Filters down to exactly one city and clicks row 0 with a freshly built row view, as a tap
     * would.
     */
    private static void tapCity(ActivityChoiceCity city, String name) {
        type(city, R.id.et_searchCity, name);
        ListView list = (ListView) city.findViewById(R.id.lv_city);
        assertEquals(name + "市", names(list));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * Joins the city names of the current rows with commas, in list order; an empty list gives "".
     */
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) sb.append(i > 0 ? "," : "").append(((CityBean) list.getItemAtPosition(i)).getCityName());
        return sb.toString();
    }

    private static String pinyin(Adapter a, int i) {
        return ((CityBean) a.getItem(i)).getPinyin();
    }

    /**
     * Builds row i's view and returns its letter header, or "" when the header is hidden.
     */
    private static String letter(ListView list, int i) {
        TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_letter);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    private static String news(MarqueeViewFlipper f) {
        return ((TextView) f.getCurrentView().findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * List.toString joins the JSON objects as "[{...}, {...}]", a valid JSON array for Gson, and
     * no titles give "[]". A title containing a quote would break the JSON.
     */
    private static List<ContentItem> items(String... titles) {
        List<String> l = new ArrayList<>();
        for (String t : titles) l.add("{\"title\":\"" + t + "\"}");
        return new Gson().fromJson(l.toString(), new TypeToken<List<ContentItem>>() { }.getType());
    }

    private static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    /** The markers or polylines the map stand-in keeps (package-private there). */
    private static List<?> field(AMap m, String name) throws Exception {
        // getDeclaredField with setAccessible reads the named list directly from the AMap
        // instance.
        Field f = AMap.class.getDeclaredField(name);
        f.setAccessible(true);
        return (List<?>) f.get(m);
    }
}

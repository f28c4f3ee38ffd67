/*
 * Drives the car market tab of the current main screen and the market and freight tabs of the
 * older main screen against the API server replacement. Posts are created through api/post/store
 * as a user, then the screens are built and the lists are waited on until the expected post tops
 * them. The helpers find a tab's fragment, report whether it is the visible one, and wait for a
 * list's first row.
 */
package vip.sinmore.donglichuxing;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import vip.sinmore.donglichuxing.other.activity.LoginActivity;
import vip.sinmore.donglichuxing.other.activity.market.PostDetailActivity;
import vip.sinmore.donglichuxing.other.activity.vip.VipActivity;
import vip.sinmore.donglichuxing.other.fragment.CarMarketFragment;
import vip.sinmore.donglichuxing.other.fragment.DistributionFragment;
import vip.sinmore.donglichuxing.other.fragment.WhiteFragment;
import vip.sinmore.donglichuxing.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Market and freight boards, the older tabbed main screen. */
public class BoardsTest extends AppTest {

    @Test
    public void marketBoardFiltersAndOpensDetail() throws Exception {
        // The user's name includes part of the token, so it differs from run to run and identifies
        // this poster on the detail screen.
        String token = login(), name = "车商" + token.substring(0, 6);
        post("api/user/name", "token", token, "name", name);
        // A second-hand (type 2) market post with two pictures, followed by a new-car (type 1) one
        // without pictures.
        store(token, "1", "2", "九成新二手车", "http://api.example/static/a.png,http://api.example/static/b.png");
        store(token, "1", "1", "全新轿车", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(7, false);
        // Lets the pager create the page it just moved to before its fragment is looked up.
        ShadowLooper.idleMainLooper();
        Fragment f = fragment(home, CarMarketFragment.class);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.rv_market);
        // The default filter shows new cars, where the post stored last is first.
        waitForTop(rv, "全新轿车");
        // With the server down the pull has to end its indicator instead of spinning.
        failedPullEnds((SmartRefreshLayout) f.getView().findViewById(R.id.refreshLayout), true);
        // The second-hand filter makes the list reload with type 2 posts.
        f.getView().findViewById(R.id.rb_old_car).performClick();
        waitForTop(rv, "九成新二手车");
        // The stored price "8" is shown with the ten-thousand-yuan unit.
        assertEquals("8万元", UserCentreTest.text(UserCentreTest.row(rv, 0), R.id.tv_price));
        UserCentreTest.row(rv, 0).findViewById(R.id.ll_item).performClick();
        // Tapping the row's body opens the detail screen for that post.
        PostDetailActivity d = UserCentreTest.start(shadowOf(home).getNextStartedActivity(), PostDetailActivity.class);
        waitForText(d, R.id.tv_detail_title, "九成新二手车");
        assertEquals(name, text(d, R.id.tv_detail_name));
        // Only the length of the time text is checked, 16 characters, since its value depends on
        // when the post was made.
        assertEquals(16, text(d, R.id.tv_detail_time).length());
        // This opening of the detail screen is the one visit counted.
        assertEquals("1人浏览", text(d, R.id.tv_detail_visitors));
        assertEquals("8万元", text(d, R.id.tv_detail_price));
        assertEquals("北京 天安门", text(d, R.id.tv_detail_address));
        assertEquals("车况良好", text(d, R.id.tv_detail_describe));
        assertEquals("联系王先生", text(d, R.id.tv_detail_contact));
        // The comma-separated pic value gives one banner page per address: two.
        assertEquals(2, ((ViewPager) ((ViewGroup) d.findViewById(R.id.xb_detail_img)).getChildAt(0)).getAdapter().getCount());
        // Calling only opens the dialer with the post's phone number, so no call permission is
        // needed.
        click(d, R.id.ll_call);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    /**
     * Eleven car-owner posts (type 3) and one cargo-owner post (type 4) in the freight category,
     * so that one tab has more than a page.
     */
    @Test
    public void freightBoardFiltersPagesAndRefreshes() throws Exception {
        String token = login();
        for (int n = 1; n <= 11; n++) store(token, "2", "3", "找车主" + n, "");
        store(token, "2", "4", "找货主", "");
        FragmentActivity main = Robolectric.buildActivity(vip.sinmore.donglichuxing.other.activity.MainActivity.class).setup().get();
        // The send tab of the older main screen holds the freight board.
        click(main, R.id.rb_send);
        Fragment f = fragment(main, DistributionFragment.class);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.rv_market);
        SmartRefreshLayout srl = (SmartRefreshLayout) f.getView().findViewById(R.id.refreshLayout);
        // The freight board reuses the market's filter button and relabels it.
        assertEquals("找车主", UserCentreTest.text(f.getView(), R.id.rb_old_car));
        waitForTop(rv, "找货主");
        assertEquals(10, rv.getAdapter().getItemCount());
        f.getView().findViewById(R.id.rb_old_car).performClick();
        // Newest first: the eleventh post tops the car-owner list.
        waitForTop(rv, "找车主11");
        // Freight rows hide the price while keeping its space.
        assertEquals(View.INVISIBLE, UserCentreTest.row(rv, 0).findViewById(R.id.tv_price).getVisibility());
        // The failed pull-up runs first; the next one must still load.
        failedPullEnds(srl, false);
        srl.autoLoadMore();
        // The first page holds the ten newest posts, so the eleventh row, position 10, is the
        // oldest post.
        UserCentreTest.waitForRow(rv, 10, R.id.tv_title, "找车主1");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        store(token, "2", "3", "找车主12", "");
        srl.autoRefresh();
        waitForTop(rv, "找车主12");
        // A refresh reloads only the first page, dropping the row that the pull-up added, while a
        // post stored after the pull-up now tops the list.
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    /**
     * The older main screen starts on the special-car tab; each radio button shows its fragment
     * and hides the one before.
     */
    @Test
    public void olderMainSwitchesTabsOpensLoginOrUserCentreAndAsksBeforeExit() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(vip.sinmore.donglichuxing.other.activity.MainActivity.class).setup().get();
        assertTrue(visible(main, WhiteFragment.class));
        click(main, R.id.rb_market);
        assertTrue(visible(main, CarMarketFragment.class));
        assertFalse(visible(main, WhiteFragment.class));
        click(main, R.id.rb_send);
        assertTrue(visible(main, DistributionFragment.class));
        assertFalse(visible(main, CarMarketFragment.class));
        click(main, R.id.rb_special_car);
        assertTrue(visible(main, WhiteFragment.class));
        // With no token stored, the user icon leads to login.
        UserCentreTest.opens(main, R.id.iv_my, LoginActivity.class);
        // login stores a token the way the login screen does, so the same icon now opens the user
        // centre.
        login();
        UserCentreTest.opens(main, R.id.iv_my, VipActivity.class);
        // The first back press only warns; a second one, while the warning holds, finishes the
        // screen.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Category 1 is the market and 2 the freight board; within them types 1 and 2 are new and
     * second-hand cars, 3 and 4 car-owner and cargo-owner posts. The other fields are fixed so the
     * detail screen's texts can be asserted.
     */
    private static void store(String token, String category, String type, String title, String pics) throws Exception {
        post("api/post/store", "token", token, "category_id", category, "type", type, "title", title, "price", "8",
                "address", "北京 天安门", "content", "车况良好", "contact", "王先生", "tel", "13800000000", "pic", pics);
    }

    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        // Idles first so pending fragment transactions have been committed.
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static boolean visible(FragmentActivity a, Class<? extends Fragment> cls) {
        // Counts as visible only when the fragment is added, not hidden and has a view.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.isAdded() && !f.isHidden() && f.getView() != null;
        return false;
    }

    private static void waitForTop(RecyclerView rv, String title) {
        UserCentreTest.waitForRow(rv, 0, R.id.tv_title, title);
        // Gives the list's refresh state a second to settle after the data arrived.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}

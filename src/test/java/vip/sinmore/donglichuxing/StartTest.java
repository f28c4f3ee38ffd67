/*
 * Runs the app's first start under Robolectric: a three-page guide whose last page opens the
 * splash NavigActivity, which opens MainActivity once 3 s of main-looper time have passed. A
 * second GuideActivity then finishes at once and goes to the splash, showing that the first run is
 * remembered. Each next(...) call continues from the Intent the previous screen started. The
 * printed lines (first guide image, home tabs, city, start address) are this test's output for the
 * start command.
 */
package vip.sinmore.donglichuxing;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import vip.sinmore.donglichuxing.other.GuideActivity;
import vip.sinmore.donglichuxing.other.activity.NavigActivity;
import vip.sinmore.donglichuxing.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Guide pages on the first run, then the splash, which opens the home screen after 3 s.
 * Also the start command (README): it prints the first guide image and what the home screen shows.
 */
public class StartTest extends AppTest {
    @Test
    public void guideOnFirstRunThenSplashOpensHome() throws Exception {
        fix(39.908, 116.397);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The banner view holds its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(guide.isFinishing());
        final ImageView first = (ImageView) pager.getChildAt(0);
        waitFor("first guide image", new Callable<Boolean>() {
            public Boolean call() {
                return first.getDrawable() != null;
            }
        });
        // The image's tag holds an object with a private model field, here an Integer resource id,
        // read by reflection to print the resource's name.
        Field model = first.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        System.out.println("Guide page 1: " + guide.getResources().getResourceEntryName((Integer) model.get(first.getTag())));
        // Jumps to the third page without animation, so the tap on the last child hits that page.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        NavigActivity splash = next(guide, NavigActivity.class);
        assertTrue(guide.isFinishing());

        // Three seconds of main-looper time let the splash's delay run out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        final MainActivity home = next(splash, MainActivity.class);
        waitFor("start address", new Callable<Boolean>() {
            public Boolean call() {
                return text(home, R.id.tv_start).length() > 0;
            }
        });
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabStrip)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) titles.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        System.out.println("Home tabs: " + titles + "\nCity: " + text(home, R.id.tv_location)
                + "\nStart address: " + text(home, R.id.tv_start));

        // A second start: the guide finishes itself at once and goes straight to the splash.
        GuideActivity later = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(later.isFinishing());
        next(later, NavigActivity.class);

        // The ad's answer may come after the user has left the splash.
        ActivityController<NavigActivity> left = Robolectric.buildActivity(NavigActivity.class).setup();
        // Destroyed before getAd is called, so the ad's answer arrives at a screen that is already
        // gone.
        left.pause().stop().destroy();
        left.get().getAd();
        settle();
    }
}

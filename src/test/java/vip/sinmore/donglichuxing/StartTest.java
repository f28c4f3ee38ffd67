package vip.sinmore.donglichuxing;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import vip.sinmore.donglichuxing.other.GuideActivity;
import vip.sinmore.donglichuxing.other.activity.NavigActivity;
import vip.sinmore.donglichuxing.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J1: guide pages on the first run, then the splash, which opens the home screen after 3 s. */
public class StartTest extends AppTest {
    @Test
    public void guideOnFirstRunThenSplashOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_guide)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        NavigActivity splash = next(guide, NavigActivity.class);
        assertTrue(guide.isFinishing());

        ShadowLooper.idleMainLooper(Duration.ofSeconds(3));
        next(splash, MainActivity.class);

        GuideActivity later = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(later.isFinishing());
        next(later, NavigActivity.class);
    }
}

/*
 * Puts one TextView per adapter page into a horizontal LinearLayout inside the scroll view.
 * Tapping a tab moves the pager to that page. Any page change, from a swipe or a tap, calls
 * selectTab, which recolours and bolds the tabs and scrolls the chosen one to the centre.
 * setUpWithViewPager must be called after the pager has its adapter.
 */
package vip.sinmore.donglichuxing.commonlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per page of a ViewPager, titled by the adapter's page titles.
 */
public class PagerTabStrip extends HorizontalScrollView {
    /**
     * The single child that HorizontalScrollView allows; all tabs go inside it.
     */
    private final LinearLayout tabContainer;
    private ViewPager viewPager;

    public PagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setUpWithViewPager(ViewPager pager) {
        viewPager = pager;
        // Old tabs are removed so that a second setup does not duplicate them.
        tabContainer.removeAllViews();
        // Must already be set, or getCount below throws NullPointerException.
        PagerAdapter adapter = pager.getAdapter();
        // 12 dp of side padding, converted to pixels for this screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A final copy of i, so each listener keeps its own page number.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the pager's current page right away, since no page-change event fires for it.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setTextColor(i == position ? 0xFF2B8BF2 : 0xFF666666);
            // Paint changes do not trigger a redraw by themselves, so invalidate follows.
            tab.getPaint().setFakeBoldText(i == position);
            tab.invalidate();
        }
        final View selected = tabContainer.getChildAt(position);
        if (selected != null) {
            // Posted so that it runs after layout; during setup the tab's left and width are still
            // 0.
            post(new Runnable() {
                @Override
                public void run() {
                    // With a strip 400 wide and a tab at left 500 and width 100, this scrolls to
                    // 500 minus 150, which is 350, putting the tab's centre at 200; a negative
                    // target is clamped to 0, so the first tabs stay at the left.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}

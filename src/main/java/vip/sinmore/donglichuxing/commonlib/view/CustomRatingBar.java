/*
 * Builds five ImageViews, each tagged with its star number from 1 to 5. A tap passes the tag to
 * setCountSelected, which stores the count and redraws every star. The count starts at 0, and
 * getCountSelected returns whatever was last set.
 */
package vip.sinmore.donglichuxing.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of 5 stars; tapping a star selects it and all stars before it.
 */
public class CustomRatingBar extends LinearLayout implements View.OnClickListener {
    private static final int COUNT = 5;
    private int countSelected;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            ImageView star = new ImageView(context);
            // The 1-based star number, so onClick can pass the tag straight on as the count.
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star);
        }
        // Starts with no star lit.
        setCountSelected(0);
    }

    public void setCountSelected(int count) {
        // The count is not clamped: above 5 lights all stars, 0 or less lights none, but the raw
        // value is still what getCountSelected returns.
        countSelected = count;
        for (int i = 0; i < COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count
                    ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public int getCountSelected() {
        return countSelected;
    }

    @Override
    public void onClick(View v) {
        // Tapping the third star always sets the count to 3, even if it was already 3.
        setCountSelected((Integer) v.getTag());
    }
}

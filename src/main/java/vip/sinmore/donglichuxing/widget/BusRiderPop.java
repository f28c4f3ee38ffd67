/*
 * Bottom sheet offering four numbered choices plus a cancel row. setContentView inflates
 * pop_bus_rider and keeps the rows, and setListener sends every row's click to this pop's onClick.
 * onClick reports the choice as 1 to 4 through the registered OnBusRiderListener and then closes
 * the sheet. Showing and closing both animate ll_container: it slides up from one full height
 * below on show, and slides back down before the window is dismissed.
 */
package vip.sinmore.donglichuxing.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.commonlib.view.AbsPop;

public class BusRiderPop extends AbsPop {
    /**
     * Panel moved by the show and dismiss slide animations.
     */
    private View ll_container;
    private TextView tv_one, tv_two, tv_three, tv_four, tv_cancle;
    public BusRiderPop(Activity activity) {
        super(activity);
    }

    @Override
    protected View setContentView() {
        View contentView = View.inflate(activity, R.layout.pop_bus_rider, null);
        ll_container = contentView.findViewById(R.id.ll_container);
        tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        tv_one = (TextView) contentView.findViewById(R.id.tv_one);
        tv_two = (TextView) contentView.findViewById(R.id.tv_two);
        tv_three = (TextView) contentView.findViewById(R.id.tv_three);
        tv_four = (TextView) contentView.findViewById(R.id.tv_four);
        return contentView;
    }

    @Override
    protected void setListener() {
        tv_cancle.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows map to fixed numbers, tv_one giving 1 through tv_four giving 4; tv_cancle and any
        // other id fall to default and report nothing.
        switch (v.getId()) {
            case R.id.tv_one:
                notifySelected(1);
                break;
            case R.id.tv_two:
                notifySelected(2);
                break;
            case R.id.tv_three:
                notifySelected(3);
                break;
            case R.id.tv_four:
                notifySelected(4);
                break;
            default:
                break;
        }
        // Runs for every click, cancel included, so the sheet closes after any choice.
        dismiss();
    }

    private void notifySelected(int num) {
        // With no listener set, the choice is dropped.
        if (listener != null) {
            listener.onSelectedListener(num);
        }
    }

    @Override
    public void showAtBottom() {
        // Super runs first so the window is on screen before the panel's slide-in starts.
        super.showAtBottom();
        // Y moves from 1.0 to 0 of the panel's own height, e.g. a 300px panel starts 300px lower
        // and rises into place over 200 ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(200);
        ll_container.setAnimation(ta);
        ta.start();
    }

    @Override
    public void dismiss() {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismiss waits for the slide-down to end; calling it at once would
                // remove the window before the animation is seen.
                BusRiderPop.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ta.setDuration(200);
        ll_container.startAnimation(ta);
    }

    private OnBusRiderListener listener;

    public interface OnBusRiderListener {
        void onSelectedListener(int num);
    }

    public void setOnBusRiderListener(OnBusRiderListener listener) {
        this.listener = listener;
    }
}

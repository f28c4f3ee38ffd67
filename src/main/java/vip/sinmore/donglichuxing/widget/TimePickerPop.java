/*
 * Bottom sheet with three wheels for picking a day, an hour and a minute. setContentView inflates
 * pop_time_picker, wires the outside area, cancel and confirm to onClick, then styles the wheels
 * and loads their items from DateUtil. Each showAtBottom resets the wheels to the first day and
 * the current hour and minute before the panel slides up. Confirm turns the three selected indices
 * into strings through DateUtil.getSelectTimeStr and hands them to OnTimeSelectedListener; every
 * click then slides the panel down before the window closes.
 */
package vip.sinmore.donglichuxing.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.commonlib.view.AbsPop;
import vip.sinmore.donglichuxing.commonlib.view.wheel.common.LineConfig;
import vip.sinmore.donglichuxing.commonlib.view.wheel.widget.WheelListView;
import vip.sinmore.donglichuxing.utils.DateUtil;

public class TimePickerPop extends AbsPop {
    private WheelListView dayWheel, hourWheel, minuteWheel;
    private View fl_container, ll_container;
    public TimePickerPop(Activity activity) {
        super(activity);
    }

    @Override
    protected View setContentView() {
        View contentView = View.inflate(activity, R.layout.pop_time_picker, null);
        fl_container = contentView.findViewById(R.id.fl_container);
        ll_container = contentView.findViewById(R.id.ll_container);
        dayWheel = (WheelListView) contentView.findViewById(R.id.dayWheel);
        hourWheel = (WheelListView) contentView.findViewById(R.id.hourWheel);
        minuteWheel = (WheelListView) contentView.findViewById(R.id.minuteWheel);
        // A tap on the area outside the panel goes through onClick like cancel, so it closes
        // without reporting.
        contentView.findViewById(R.id.view_outSide).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        configWheelView();
        configSelectData();
        setWheelListener();
        return contentView;
    }

    private void setWheelListener() {
        dayWheel.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(boolean isUserScroll, int index, String item) {

            }
        });
    }

    private void configWheelView() {
        // A single LineConfig is passed to all three wheels.
        LineConfig config = new LineConfig();
        config.setColor(activity.getResources().getColor(R.color.color_e5));//线颜色
        config.setRatio(1.0f);

        // Only the day wheel wraps around; hours and minutes stop at their ends.
        dayWheel.setCanLoop(true);
        dayWheel.setSelectedTextColor(activity.getResources().getColor(R.color.color_373739));
        dayWheel.setUnSelectedTextColor(activity.getResources().getColor(R.color.color_909090));
        dayWheel.setOffset(1);
        dayWheel.setLineConfig(config);

        hourWheel.setCanLoop(false);
        hourWheel.setSelectedTextColor(activity.getResources().getColor(R.color.color_373739));
        hourWheel.setUnSelectedTextColor(activity.getResources().getColor(R.color.color_909090));
        hourWheel.setOffset(1);
        hourWheel.setLineConfig(config);


        minuteWheel.setCanLoop(false);
        minuteWheel.setSelectedTextColor(activity.getResources().getColor(R.color.color_373739));
        minuteWheel.setUnSelectedTextColor(activity.getResources().getColor(R.color.color_909090));
        minuteWheel.setOffset(1);
        minuteWheel.setLineConfig(config);
    }

    private void configSelectData() {
        // Item lists are built once when the content is created; showAtBottom only moves the
        // selection.
        dayWheel.setItems(DateUtil.getRecentDateStrList());
        hourWheel.setItems(DateUtil.getHoursList());
        minuteWheel.setItems(DateUtil.getMinutesList());
    }

    @Override
    public void showAtBottom() {
        // Selection is reset on each show, so a previous pick is not kept between openings.
        dayWheel.setSelectedIndex(0);
        int[] currentHourTime = DateUtil.getCurrentHourMinute();
        // The current hour and minute are used directly as list indices, e.g. {14, 30} selects
        // hour index 14 and minute index 30.
        hourWheel.setSelectedIndex(currentHourTime[0]);
        minuteWheel.setSelectedIndex(currentHourTime[1]);
        super.showAtBottom();
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(200);
        // Slides ll_container up from one panel height below into place over 200 ms.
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
                // Window removal waits for the 200 ms slide-down; the animation listener defers
                // it.
                TimePickerPop.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ta.setDuration(200);
        ll_container.startAnimation(ta);
    }

    private OnTimeSelectedListener onTimeSelectedListener;

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    public interface OnTimeSelectedListener{
        void onTimeSelected(String[] selectTime);
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports a time, and only when a listener is set; cancel and outside taps go
        // straight to dismiss.
        if(v.getId() == R.id.tv_confirm ){
            if(onTimeSelectedListener!=null){
                // Indices, not item text, are passed; DateUtil maps them back to the time strings.
                String[] selectTime = DateUtil.getSelectTimeStr(dayWheel.getSelectedIndex(),hourWheel.getSelectedIndex(),minuteWheel.getSelectedIndex());
                onTimeSelectedListener.onTimeSelected(selectTime);
            }
        }
        dismiss();
    }
}

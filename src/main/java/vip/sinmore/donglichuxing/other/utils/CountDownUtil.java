/*
 * Runs a one-shot countdown on a TextView: the chained setters store a duration, two colour
 * resource ids and an optional listener, and start() saves the text, disables the view, ticks
 * every second through a CountDownTimer and restores the text, clickability and normal colour when
 * it finishes.
 */
package vip.sinmore.donglichuxing.other.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * Counts down on a "get code" button ("60秒后重发"); the button is not clickable until the end,
 * when its own text and colour come back.
 */
public class CountDownUtil {
    private TextView textView;
    /**
     * Sixty seconds unless setCountDownMillis changes it before start().
     */
    private long countDownMillis = 60000;
    /**
     * Resource ids passed to getColor; both hold 0 until setCountDownColor runs.
     */
    private int normalColor;
    private int countingColor;
    private View.OnClickListener onClickListener;

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }

    public CountDownUtil setCountDownMillis(long countDownMillis) {
        this.countDownMillis = countDownMillis;
        return this;
    }

    public CountDownUtil setCountDownColor(int normalColor, int countingColor) {
        this.normalColor = normalColor;
        this.countingColor = countingColor;
        return this;
    }

    public CountDownUtil setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void start() {
        final CharSequence text = textView.getText();
        textView.setClickable(false);
        textView.setTextColor(textView.getResources().getColor(countingColor));
        new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: with 59,990 ms left, (59990 + 999) / 1000 shows 60.
                textView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                textView.setClickable(true);
                textView.setTextColor(textView.getResources().getColor(normalColor));
            }
        }.start();
        if (onClickListener != null) {
            // Runs once per start(), right after the timer begins, and not on taps of the view.
            onClickListener.onClick(textView);
        }
    }
}

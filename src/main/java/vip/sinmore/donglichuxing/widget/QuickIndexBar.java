/*
 * Draws the 26 letters evenly down the view's height and turns touches into letters. Each letter
 * gets a cell of height/26, used both for drawing and for mapping a touch's y to an index.
 * touchIndex remembers the last reported letter so moving within one cell reports nothing, and it
 * is reset when the gesture ends. The listener is optional; without it touches are still consumed.
 */
package vip.sinmore.donglichuxing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical bar of the letters A-Z. Touching or sliding over it reports the letter under the finger
 * each time that letter changes.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter reported in the current gesture.
     */
    private int touchIndex = -1;
    private OnLetterUpdateListener onLetterUpdateListener;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener onLetterUpdateListener) {
        this.onLetterUpdateListener = onLetterUpdateListener;
    }

    /**
     * Example: a 520 px tall bar gives 20 px per letter.
     */
    private float cellHeight() {
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ascent is negative, so this offset puts each letter's glyphs centred in its cell; with
        // cell 20, ascent -11 and descent 3 it gives (20+11-3)/2 = 14.
        float baseline = (cellHeight() - paint.ascent() - paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight() * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: y 130 with 20 px cells gives index 6, the letter G; a finger above the
                // bar gives a negative or zero index from the cast.
                int index = (int) (event.getY() / cellHeight());
                // Skips a letter already reported and drops y values outside the bar, such as a
                // finger dragged below it.
                if (index != touchIndex && index >= 0 && index < LETTERS.length) {
                    touchIndex = index;
                    if (onLetterUpdateListener != null) {
                        onLetterUpdateListener.onLetterUpdate(LETTERS[index]);
                    }
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture, so touching the same
                // letter again reports it again.
                touchIndex = -1;
                break;
        }
        // Always consuming the event keeps move events coming after the first down.
        return true;
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}

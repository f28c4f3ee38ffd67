/*
 * The adapter turns items into rows. Without looping, it adds offset blank rows before and after
 * the items; with looping, it repeats the items LOOP_ROUNDS times. topRowOf and indexOfRow convert
 * between an item index and a list row, and both depend on canLoop, offset and the item count.
 * select stores the index, recolours the rows, jumps so the item sits in the middle row, and
 * notifies the listener. The view's height is forced to exactly 2 * offset + 1 rows, so a top row
 * plus offset is always the middle row.
 */
package vip.sinmore.donglichuxing.commonlib.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.commonlib.view.wheel.common.LineConfig;

/**
 * ListView shown as a wheel: offset rows above and below the selected row, which sits between two
 * lines. Scrolling snaps to a row; a stop or a tap selects the row in the middle.
 */
public class WheelListView extends ListView {
    /**
     * Looping shows items.size() * 1000 rows, so 12 items give 12000 rows.
     */
    private static final int LOOP_ROUNDS = 1000;
    private List<String> items = new ArrayList<>();
    /**
     * Rows above and below the middle; the default of 1 shows three rows.
     */
    private int offset = 1;
    private boolean canLoop;
    /**
     * An index into items, not a list row.
     */
    private int selectedIndex;
    private int selectedTextColor = 0xFF000000;
    private int unSelectedTextColor = 0xFF999999;
    private LineConfig lineConfig;
    private OnWheelChangeListener onWheelChangeListener;
    /**
     * Height of every row in pixels (40 dp); snapping, the drawn lines and the measured height all
     * depend on it.
     */
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private final WheelAdapter adapter = new WheelAdapter();

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // No divider, because the row maths assumes rows exactly itemHeight apart, and a divider
        // would add height and shift every row.
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setSelector(android.R.color.transparent);
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                View first = getChildAt(0);
                // Snaps only when scrolling has stopped, not during a drag or fling.
                if (scrollState == SCROLL_STATE_IDLE && first != null) {
                    // With itemHeight 120, first visible row 7 and its top at -70: since 70 > 60,
                    // more than half of it is hidden, so row 8 counts as the top and the middle
                    // row is 8 + offset.
                    int row = getFirstVisiblePosition() + (-first.getTop() > itemHeight / 2 ? 1 : 0);
                    int index = indexOfRow(row + offset);
                    // Non-negative unless a blank padding row is in the middle, in which case
                    // nothing is selected.
                    if (index >= 0) {
                        // select also calls setSelection, which moves the chosen row exactly to
                        // the top and so removes the partial scroll.
                        select(index, true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any row brings that item to the middle; a tap on a blank row does
                // nothing.
                int index = indexOfRow(position);
                if (index >= 0) {
                    select(index, true);
                }
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Changes the row count and the mapping but does not move the list; the next setItems or
        // setSelectedIndex places it correctly for the new mode.
        adapter.notifyDataSetChanged();
    }

    public void setSelectedTextColor(int color) {
        // Both colours take effect when rows are next redrawn, for example after a select.
        selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        // The measured height depends on offset, so a new layout pass is requested.
        requestLayout();
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
        invalidate();
    }

    public void setItems(List<String> items) {
        // Keeps the caller's list itself, not a copy, so later changes to it appear after the next
        // refresh.
        this.items = items;
        adapter.notifyDataSetChanged();
        // Keeps the previous selectedIndex and scrolls so that it sits in the middle.
        setSelection(topRowOf(selectedIndex));
    }

    public void setSelectedIndex(int index) {
        // Reports isUserScroll false, so listeners can tell changes made by code from scrolls and
        // taps.
        select(index, false);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    private void select(int index, boolean isUserScroll) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
        setSelection(topRowOf(index));
        // The size check keeps items.get in range for the listener call.
        if (onWheelChangeListener != null && index < items.size()) {
            onWheelChangeListener.onItemSelected(isUserScroll, index, items.get(index));
        }
    }

    /**
     * Row shown at the top when the item of this index is in the middle. A looping wheel starts in
     * the middle of its rounds so it can turn both ways.
     */
    private int topRowOf(int index) {
        // With 12 items and index 3, looping gives 12 * 500 + 3 = 6003; without looping it gives
        // 3, because the blank rows fill the rows above the middle.
        return canLoop ? items.size() * (LOOP_ROUNDS / 2) + index : index;
    }

    /**
     * Item index shown in a row, or -1 for the blank rows before and after the items.
     */
    private int indexOfRow(int row) {
        int size = items.size();
        if (canLoop) {
            // The second modulo keeps the result non-negative: row 0 with offset 1 and 12 items
            // gives -1 % 12 = -1, then (-1 + 12) % 12 = 11.
            return size == 0 ? -1 : ((row - offset) % size + size) % size;
        }
        // With offset 1 and 3 items, rows 0 and 4 are blank (-1), and rows 1 to 3 map to items 0
        // to 2.
        return row - offset >= 0 && row - offset < size ? row - offset : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height given by the layout is ignored; offset 1 always yields three rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they appear on top of the text.
        super.dispatchDraw(canvas);
        if (lineConfig != null) {
            linePaint.setColor(lineConfig.getColor());
            float lineWidth = getWidth() * lineConfig.getRatio();
            float left = (getWidth() - lineWidth) / 2;
            // The two lines sit at the top and bottom of the middle row: with offset 1 and
            // itemHeight 120 they are at y 120 and y 240.
            canvas.drawLine(left, itemHeight * offset, left + lineWidth, itemHeight * offset, linePaint);
            canvas.drawLine(left, itemHeight * (offset + 1), left + lineWidth, itemHeight * (offset + 1), linePaint);
        }
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Without looping, 3 items with offset 1 give 5 rows.
            return canLoop ? items.size() * LOOP_ROUNDS : items.size() + offset * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = indexOfRow(position);
            // Blank padding rows show empty text.
            return index < 0 ? "" : items.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a TextView made here, so a recycled view can be cast directly.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            textView.setText((String) getItem(position));
            // Rows are coloured by item index, so in loop mode every copy of the selected item
            // gets the selected colour.
            textView.setTextColor(indexOfRow(position) == selectedIndex ? selectedTextColor : unSelectedTextColor);
            return textView;
        }
    }

    /**
     * Called on every select, from code or from the user.
     */
    public interface OnWheelChangeListener {
        void onItemSelected(boolean isUserScroll, int index, String item);
    }
}

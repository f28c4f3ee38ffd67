/*
 * Rotating text banner built on ViewFlipper: each ContentItem becomes one inflated row showing its
 * title, and rows are flipped in turn every interval milliseconds with the marquee in and out
 * animations. XML attributes set the interval and, when given, the animation speed. Callers fill
 * the list through startWithList, or setNotices followed by start. start rebuilds all rows, tags
 * each with its index for getPosition, and forwards taps to OnItemClickListener with that index.
 */
package vip.sinmore.donglichuxing.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.bean.ContentItem;

/**
 * 文字滚动View
 */
public class MarqueeViewFlipper extends ViewFlipper {
    /**
     * True only when the layout gives mvSpeed; otherwise the durations in the animation resources
     * are kept.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 3000;
    private int animDuration = 500;
    private List<ContentItem> models;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private boolean isList = false;

    public MarqueeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        if (models == null) {
            models = new ArrayList<>();
        }
        // init is called only from the two-argument constructor, so defStyleAttr is 0 here.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewFlipperStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(R.styleable.MarqueeViewFlipperStyle_mvInterval, interval);
        isSetAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewFlipperStyle_mvSpeed);
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewFlipperStyle_mvSpeed, animDuration);
        typedArray.recycle();

        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    public List<ContentItem> getModels() {
        return models;
    }

    /**
     * @param models 数据
     */
    public void startWithList(List<ContentItem> models) {
        isList = true;
        // Contents are copied into the held list rather than keeping a reference to the caller's
        // list.
        this.models.clear();
        this.models.addAll(models);
        start();
    }

    public boolean start() {
        // Null or empty data returns false and leaves any rows already shown in place.
        if (models == null || models.size() == 0) return false;
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_marguee_fliper, null, false);
            setTextViewData(view, models.get(i), i);
            // Copy of i for the click listener, so each row reports its own index, e.g. the third
            // row reports 2.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
        // A single row is shown without flipping, since there is nothing to rotate to.
        if (models.size() > 1) startFlipping();
        return true;
    }

    private void setTextViewData(View view, ContentItem model, int position) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_content);
        tvTitle.setText(model.getTitle());
        // This index tag is what getPosition reads back from the visible row.
        view.setTag(position);
    }

    /**
     * 获取当前ViewFlipper正在展示的Notice的position
     */
    public int getPosition() {
        // The Integer tag from setTextViewData is unboxed to the index of the row on screen.
        return (int) getCurrentView().getTag();
    }

    public List<ContentItem> getNotices() {
        return models;
    }

    public void setNotices(List<ContentItem> notices) {
        this.models = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}

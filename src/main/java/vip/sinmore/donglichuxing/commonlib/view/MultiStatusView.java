/*
 * Switches a loading-type screen between four states: error, loading, empty, and the content
 * supplied in XML. The constructor inflates the three state layouts, taken from attributes or
 * default layouts, and adds them as children; after inflation onFinishInflate finds the content
 * child by id and shows loading. Each show method records the state in status, hides all four
 * views and makes the one matching status visible, so after any of them exactly one shows. Taps on
 * the error and empty views are forwarded to optional listeners.
 */
package vip.sinmore.donglichuxing.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import vip.sinmore.donglichuxing.commonlib.R;

/**
 * 多状态View,只针对加载型View
 */

public class MultiStatusView extends FrameLayout {
    /**
     * 错误状态
     */
    public static final int STATUS_ERROR = 0;
    /**
     * 成功状态
     */
    public static final int STATUS_SUCCESS = 1;
    /**
     * 加载中状态
     */
    public static final int STATUS_LOADDING = 2;
    /**
     * 空状态
     */
    public static final int STATUS_EMPTY = 3;
    /**
     * Holds one of the four STATUS constants; switchView reads it to pick the single visible view.
     */
    private int status = STATUS_LOADDING;

    private View view_loadding;
    private View view_error;
    private View view_empty;

    public MultiStatusView(@NonNull Context context) {
        this(context, null);
    }

    public MultiStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStatusView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configView(context, attrs);
    }

    private void configView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiStatusView);
        int layout_load_resId = typedArray.getResourceId(R.styleable.MultiStatusView_view_loadding, R.layout.view_loadding_default);
        int layout_error_resId = typedArray.getResourceId(R.styleable.MultiStatusView_view_error, R.layout.view_error_default);
        int layout_empty_redId = typedArray.getResourceId(R.styleable.MultiStatusView_view_empty, R.layout.layout_view_empty);
        // Inflated without a parent and added here, in the constructor, so they come before any
        // children the XML inflater adds later.
        view_error = View.inflate(context, layout_error_resId, null);
        view_loadding = View.inflate(context, layout_load_resId, null);
        view_empty = View.inflate(context, layout_empty_redId, null);
        addView(view_error);
        addView(view_loadding);
        addView(view_empty);
        typedArray.recycle();
        // The listener field is read at tap time, so a listener set after construction still
        // receives taps; with none set, taps are ignored.
        view_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorClickListener != null)
                    mErrorClickListener.onErrorClickListener();
            }
        });
        view_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmptyViewClickListener != null)
                    onEmptyViewClickListener.onEmptyClickListener();
            }
        });
    }

    private View view_content;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is looked up first by view_content and, only if that id is not found, by
        // view_content_child.
        if (view_content == null) {
            view_content = findViewById(R.id.view_content);
        }
        if (view_content == null) {
            view_content = findViewById(R.id.view_content_child);
        }

        // Runs after the XML children are attached, which is why the content lookup works here and
        // not in the constructor; every inflated instance starts in the loading state.
        showLoaddingView();
    }

    public void showSuccessView() {
        status = STATUS_SUCCESS;
        hideAllView();
        switchView();
    }

    public void showLoaddingView() {
        status = STATUS_LOADDING;
        hideAllView();
        switchView();
    }

    public void showErrorView() {
        status = STATUS_ERROR;
        hideAllView();
        switchView();
    }

    public void showEmptyView() {
        status = STATUS_EMPTY;
        hideAllView();
        switchView();
    }

    /**
     * For example, showErrorView sets status to STATUS_ERROR (0), hideAllView hides all four, and
     * this turns only view_error visible.
     */
    private void switchView() {
        switch (status) {
            case STATUS_ERROR:
                view_error.setVisibility(View.VISIBLE);
                break;
            case STATUS_LOADDING:
                view_loadding.setVisibility(View.VISIBLE);
                break;
            case STATUS_SUCCESS:
                view_content.setVisibility(View.VISIBLE);
                break;
            case STATUS_EMPTY:
                view_empty.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    /**
     * GONE, not INVISIBLE, so the hidden states take no space in layout.
     */
    private void hideAllView() {
        view_content.setVisibility(GONE);
        view_loadding.setVisibility(GONE);
        view_error.setVisibility(GONE);
        view_empty.setVisibility(GONE);
    }

    private OnErrorClickListener mErrorClickListener;
    private OnEmptyViewClickListener onEmptyViewClickListener;

    public interface OnErrorClickListener {
        void onErrorClickListener();
    }

    public interface OnEmptyViewClickListener {
        void onEmptyClickListener();
    }

    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.mErrorClickListener = listener;
    }

    public void setOnEmptyClickListener(OnEmptyViewClickListener listener) {
        this.onEmptyViewClickListener = listener;
    }
}

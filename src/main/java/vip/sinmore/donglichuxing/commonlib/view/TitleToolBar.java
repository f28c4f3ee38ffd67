/*
 * Builds a title bar from XML attributes: a left icon and text, a title, a right icon and text,
 * and a bottom line. The constructor reads the attributes into fields, inflates the bar layout and
 * finds its parts, applies the fields to those parts, and then listens to clicks; the order
 * matters because applying needs both the values and the views. Clicks on the five clickable parts
 * all go to one optional OnToolBarClickListener along with the clicked view. Public setters change
 * text or icons afterwards without rereading attributes.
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
import android.widget.ImageView;
import android.widget.TextView;

import vip.sinmore.donglichuxing.commonlib.R;

/**
 * Title
 */

public class TitleToolBar extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private ImageView toolbar_left_iv;
    private ImageView toolbar_right_iv;
    private TextView toolbar_title;
    private TextView toolbar_left_tv;
    private TextView toolbar_right_tv;
    private View toolbar_bottom_line;

    public TitleToolBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context, attrs);
        initView(context);
        configView();
        setViewListener();
    }

    /**
     * These fields carry attribute values from initConfig to configView; later changes go straight
     * to the views, and only the two icon setters also update the matching resource id field.
     */
    private boolean leftTvVisiblity;//Left文字是否显示
    private boolean leftIvVisiblity;//Left图标是否显示
    private boolean titleTvVisiblity;//TitleText是否显示
    private boolean rightTvVisiblity;//RightText是否显示
    private boolean rightIvVisiblity;//RightIV是否显示
    private int leftTvTextId;//Left提示文字内容
    private int leftIvResId;//Left图标ID
    private int titleTextId;//TitleText显示文字内容
    private int rightTvTextId;//RightText显示文字内容
    private int rightIvResId;//RightIV资源ID
    private int titleTextColorId;
    private int leftTextColorId;
    private int rightTextColorId;
    /**
     * Used as-is when the size attribute is absent; setTextSize reads these values as sp.
     */
    private float leftTvSize = 16;//左侧文字大小
    private float rightTvSize = 16;//右侧文字大小
    private float titleTvSize = 18;//Title文字大小
    private boolean bottomLineVisiblity;//是否显示下方横线

    /**
     * A color resource id, not a color value; the config methods pass it through getColor.
     */
    private int defaultTextColor = android.R.color.black;

    /**
     * 加载配置文件中的内容
     *
     * @param context
     * @param attrs
     */
    private void initConfig(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleToolBar);
        // With no attributes set, only the left icon shows; both texts, the title, the right icon
        // and the bottom line default to hidden.
        leftTvVisiblity = typedArray.getBoolean(R.styleable.TitleToolBar_LeftTvVisiblity, false);
        leftIvVisiblity = typedArray.getBoolean(R.styleable.TitleToolBar_LeftIvVisiblity, true);
        titleTvVisiblity = typedArray.getBoolean(R.styleable.TitleToolBar_TitleTvVisiblity, false);
        rightTvVisiblity = typedArray.getBoolean(R.styleable.TitleToolBar_RightTvVisiblity, false);
        rightIvVisiblity = typedArray.getBoolean(R.styleable.TitleToolBar_RightIvVisiblity, false);
        titleTextId = typedArray.getResourceId(R.styleable.TitleToolBar_TitleText, 0);//@string/xxxx     R.string.xxxx
        leftIvResId = typedArray.getResourceId(R.styleable.TitleToolBar_LeftIvRes, R.drawable.icon_back);//没设置则显示返回按钮
        leftTvTextId = typedArray.getResourceId(R.styleable.TitleToolBar_LeftTvText, 0);
        rightIvResId = typedArray.getResourceId(R.styleable.TitleToolBar_RightIvRes, 0);
        rightTvTextId = typedArray.getResourceId(R.styleable.TitleToolBar_RightTvText, 0);
        // Colors are read as resource ids for getColor; getResourceId returns the default when the
        // attribute is not a reference, so an inline hex color falls back to black.
        titleTextColorId = typedArray.getResourceId(R.styleable.TitleToolBar_TitleTextColor, defaultTextColor);
        leftTextColorId = typedArray.getResourceId(R.styleable.TitleToolBar_LeftTextColor, defaultTextColor);
        rightTextColorId = typedArray.getResourceId(R.styleable.TitleToolBar_RightTextColor, defaultTextColor);
        bottomLineVisiblity = typedArray.getBoolean(R.styleable.TitleToolBar_BottomLineVisiblity, false);
        // Sizes change only when the attribute is present. getDimensionPixelSize returns whole
        // pixels, turned back into sp here because setTextSize(float) reads its value as sp.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, LeftTvSize="24sp" with scaledDensity 2.0 gives 48 pixels, and 48 / 2.0
        // stores 24.0 back in leftTvSize.
        if (typedArray.hasValue(R.styleable.TitleToolBar_LeftTvSize))
            leftTvSize = typedArray.getDimensionPixelSize(R.styleable.TitleToolBar_LeftTvSize, (int) leftTvSize) / scaledDensity;
        if (typedArray.hasValue(R.styleable.TitleToolBar_RightTvSize))
            rightTvSize = typedArray.getDimensionPixelSize(R.styleable.TitleToolBar_RightTvSize, (int) rightTvSize) / scaledDensity;
        if (typedArray.hasValue(R.styleable.TitleToolBar_TitleTvSize))
            titleTvSize = typedArray.getDimensionPixelSize(R.styleable.TitleToolBar_TitleTvSize, (int) titleTvSize) / scaledDensity;
        // Recycled only after every read, since the array may not be used afterwards.
        typedArray.recycle();
    }

    /**
     * 加载自定义ToolBar布局
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflated without a parent, so layout attributes on the layout's root are not applied and
        // addView gives it FrameLayout's default params.
        rootView = View.inflate(context, R.layout.title_toolbar_view, null);
        toolbar_left_iv = (ImageView) rootView.findViewById(R.id.toolbar_left_iv);
        toolbar_right_iv = (ImageView) rootView.findViewById(R.id.toolbar_right_iv);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);
        toolbar_left_tv = (TextView) rootView.findViewById(R.id.toolbar_left_tv);
        toolbar_right_tv = (TextView) rootView.findViewById(R.id.toolbar_right_tv);
        toolbar_bottom_line = rootView.findViewById(R.id.toolbar_bottom_line);
        addView(rootView);
    }

    /**
     * 布置ToolbBar元素
     */
    private void configView() {
        // Each part is configured on its own; a hidden part is set GONE and keeps whatever text,
        // size, color or image its layout gives it.
        configLeftView();
        configRightView();
        configTvTitle();
        configBottomLine();
    }

    private void configBottomLine() {
        toolbar_bottom_line.setVisibility(bottomLineVisiblity ? VISIBLE : GONE);
    }

    private void configLeftView() {
        configLeftIv();
        configLeftTv();
    }

    private void configLeftTv() {
        // When shown, LeftTvText must name a string resource, because setText(int) resolves the
        // id; the size is applied in sp and the color via getColor.
        if (leftTvVisiblity) {
            toolbar_left_tv.setVisibility(VISIBLE);
            toolbar_left_tv.setText(leftTvTextId);
            toolbar_left_tv.setTextSize(leftTvSize);
            toolbar_left_tv.setTextColor(getContext().getResources().getColor(leftTextColorId));
        } else {
            toolbar_left_tv.setVisibility(GONE);
        }
    }

    private void configLeftIv() {
        if (leftIvVisiblity) {
            toolbar_left_iv.setImageResource(leftIvResId);
            toolbar_left_iv.setVisibility(VISIBLE);
        } else {
            toolbar_left_iv.setVisibility(GONE);
        }
    }

    private void configTvTitle() {
        if (titleTvVisiblity) {
            // The title follows the same rules as the side texts: TitleText must reference a
            // string whenever the title is shown.
            toolbar_title.setText(titleTextId);
            toolbar_title.setVisibility(VISIBLE);
            toolbar_title.setTextSize(titleTvSize);
            toolbar_title.setTextColor(getContext().getResources().getColor(titleTextColorId));
        } else {
            toolbar_title.setVisibility(GONE);
        }
    }

    private void configRightView() {
        configRightIv();
        configRightTv();
    }

    private void configRightIv() {
        if (rightIvVisiblity) {
            // A RightIvRes of 0 sets no image, so the right icon can be visible yet empty.
            toolbar_right_iv.setImageResource(rightIvResId);
            toolbar_right_iv.setVisibility(VISIBLE);
        } else {
            toolbar_right_iv.setVisibility(GONE);
        }
    }

    private void configRightTv() {
        if (rightTvVisiblity) {
            toolbar_right_tv.setText(rightTvTextId);
            toolbar_right_tv.setVisibility(VISIBLE);
            toolbar_right_tv.setTextSize(rightTvSize);
            toolbar_right_tv.setTextColor(getContext().getResources().getColor(rightTextColorId));
        } else {
            toolbar_right_tv.setVisibility(GONE);
        }
    }

    /**
     * The bottom line is the only part not registered; the other five share this view as their
     * listener.
     */
    private void setViewListener() {
        toolbar_left_iv.setOnClickListener(this);
        toolbar_left_tv.setOnClickListener(this);
        toolbar_title.setOnClickListener(this);
        toolbar_right_tv.setOnClickListener(this);
        toolbar_right_iv.setOnClickListener(this);
    }

    /**
     * A click with no listener set is dropped; with one, the clicked child is passed so the
     * receiver can tell parts apart by getId(), for example R.id.toolbar_right_tv.
     */
    @Override
    public void onClick(View view) {
        if (toolBarClickListener != null)
            toolBarClickListener.onToolBarClickListener(view);
    }

    /**
     * 设置标题内容
     *
     * @param text
     */
    public void setTitleText(String text) {
        // Changes the text only; if the title was configured hidden it stays GONE, and the
        // configured size and color are untouched.
        toolbar_title.setText(text);
    }

    /**
     * 设置标题内容
     *
     * @param strId 字符串Id
     */
    public void setTitleText(int strId) {
        toolbar_title.setText(strId);
    }

    /**
     * 设置左侧文字
     *
     * @param text
     */
    public void setLeftText(String text) {
        // Like the title setters, leaves visibility alone, so text set here shows only if
        // LeftTvVisiblity was true.
        toolbar_left_tv.setText(text);
    }

    /**
     * 设置左侧图标的显示或者隐藏
     *
     * @param visiblity 是否显示
     * @param imgResId  图片资源ID
     */
    public void setLeftIvVisiblity(boolean visiblity, int imgResId) {
        // Sets image and visibility together; passing false still replaces the image, and the id
        // saved in leftIvResId is not reread after construction.
        leftIvResId = imgResId;
        toolbar_left_iv.setImageResource(imgResId);
        toolbar_left_iv.setVisibility(visiblity ? VISIBLE : GONE);
    }

    /**
     * 设置右侧图标的显示或者隐藏
     *
     * @param visiblity 是否显示
     * @param imgResId  图片资源ID
     */
    public void setRightIvVisiblity(boolean visiblity, int imgResId) {
        rightIvResId = imgResId;
        toolbar_right_iv.setImageResource(imgResId);
        toolbar_right_iv.setVisibility(visiblity ? VISIBLE : GONE);
    }


    /**
     * 设置左侧文字
     *
     * @param strId 字符串Id
     */
    public void setLeftText(int strId) {
        toolbar_left_tv.setText(strId);
    }

    /**
     * 设置右侧内容
     *
     * @param text 字符串
     */
    public void setRightText(String text) {
        // Right-side counterpart of setLeftText: text only, visibility as configured.
        toolbar_right_tv.setText(text);
    }

    /**
     * 设置右侧内容
     *
     * @param strId 字符串Id
     */
    public void setRightText(int strId) {
        toolbar_right_tv.setText(strId);
    }

    private OnToolBarClickListener toolBarClickListener;

    /**
     * 设置ToolBar点击事件
     *
     * @param listener
     */
    public void setOnToolBarClickListener(OnToolBarClickListener listener) {
        // Keeps a single listener; each call replaces the previous one, and null stops forwarding.
        toolBarClickListener = listener;
    }

    public interface OnToolBarClickListener {
        void onToolBarClickListener(View view);
    }
}

/*
 * Base for popups shown at the bottom of an activity. A subclass builds the content view, and the
 * constructor wraps it in a PopupWindow of the given size, then calls setListener so subclasses
 * can wire clicks once the window exists. cancleAble makes the window outside-touchable, and the
 * touch interceptor then dismisses it on any outside touch; responseBackCode makes it focusable.
 * showAtBottom, dismiss and isShowing delegate to the one window created per instance.
 */
package vip.sinmore.donglichuxing.commonlib.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow基类
 */
public abstract class AbsPop implements View.OnClickListener {
    protected Activity activity;
    protected PopupWindow popupWindow;
    protected boolean cancleAble = true;
    protected boolean responseBackCode = true;

    public AbsPop(Activity activity) {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public AbsPop(Activity activity, boolean responseBackCode) {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, responseBackCode);
    }

    public AbsPop(Activity activity, int width, int height) {
        this(activity, width, height, true, true);
    }

    /**
     * Every other constructor lands here. The size-only ones pass true for both flags, and the one
     * taking responseBackCode fills the screen and keeps cancleAble true. setContentView is
     * reached from here, before any subclass field initializer runs, so it may rely only on
     * activity and the two flags.
     */
    public AbsPop(Activity activity, int width, int height, boolean cancleAble, boolean responseBackCode) {
        this.activity = activity;
        this.cancleAble = cancleAble;
        this.responseBackCode = responseBackCode;
        initPop(width, height);
        setListener();
    }

    /**
     * 设置事件
     */
    protected void setListener() {

    }

    private void initPop(int width, int height) {
        popupWindow = new PopupWindow(setContentView(), width, height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A focusable pop takes the back key; an outside-touchable one hears taps outside it.
        popupWindow.setFocusable(responseBackCode);
        popupWindow.setOutsideTouchable(cancleAble);
        popupWindow.setTouchInterceptor(touchListener);
    }

    /**
     * 绑定content
     */
    protected abstract View setContentView();


    public void showAtBottom() {
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    // 点击弹窗外部时关闭弹窗
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the outside touch after dismissing; every other event
            // returns false and reaches the window normally.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {

    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}

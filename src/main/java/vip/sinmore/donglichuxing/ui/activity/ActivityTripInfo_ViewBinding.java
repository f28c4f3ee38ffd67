/*
 * Binds the ActivityTripInfo view fields to views found by id and clears them again on unbind.
 * Either constructor assigns each annotated field from the source view. unbind nulls those fields
 * and the held activity, and a second call to unbind throws.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;

public class ActivityTripInfo_ViewBinding implements Unbinder {
  private ActivityTripInfo target;

  @UiThread
  public ActivityTripInfo_ViewBinding(ActivityTripInfo target) {
    // With no source given, views are looked up under the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTripInfo_ViewBinding(ActivityTripInfo target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here with the field
    // name in the message, instead of leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.iv_waitForAccept = Utils.findRequiredViewAsType(source, R.id.iv_waitForAccept, "field 'iv_waitForAccept'", ImageView.class);
    target.tv_noticeDriverCount = Utils.findRequiredViewAsType(source, R.id.tv_noticeDriverCount, "field 'tv_noticeDriverCount'", TextView.class);
    target.tv_cancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancleOrder, "field 'tv_cancleOrder'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_servicePhone = Utils.findRequiredViewAsType(source, R.id.tv_servicePhone, "field 'tv_servicePhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTripInfo target = this.target;
    // target is cleared before the fields, so any later unbind call ends at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_waitForAccept = null;
    target.tv_noticeDriverCount = null;
    target.tv_cancleOrder = null;
    target.iv_type = null;
    target.tv_startTime = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_money = null;
    target.tv_servicePhone = null;
  }
}

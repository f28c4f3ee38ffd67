/*
 * Binds fourteen views of ActivityCommentDriver, including a TitleToolBar and a CustomRatingBar,
 * from a root view into its fields, and unbind() sets all of them back to null. The fields cleared
 * in unbind() mirror the lookups, so a view added to one list must be added to the other.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.commonlib.view.CustomRatingBar;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;

public class ActivityCommentDriver_ViewBinding implements Unbinder {
  private ActivityCommentDriver target;

  @UiThread
  public ActivityCommentDriver_ViewBinding(ActivityCommentDriver target) {
    // The one-argument form roots the lookups at the window decor view, so it must run after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCommentDriver_ViewBinding(ActivityCommentDriver target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first missing or mistyped view with an exception,
    // leaving the remaining fields unassigned.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // The type check covers custom views too: the id must resolve to a CustomRatingBar or the
    // lookup throws.
    target.rb_grad = Utils.findRequiredViewAsType(source, R.id.rb_grad, "field 'rb_grad'", CustomRatingBar.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_statu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'tv_statu'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.iv_driverImg = Utils.findRequiredViewAsType(source, R.id.iv_driverImg, "field 'iv_driverImg'", ImageView.class);
    target.tv_driverName = Utils.findRequiredViewAsType(source, R.id.tv_driverName, "field 'tv_driverName'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCommentDriver target = this.target;
    // Guards against a second unbind(), since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means this binding no longer keeps the activity
    // reachable.
    this.target = null;

    target.toolbar = null;
    target.rb_grad = null;
    target.et_comment = null;
    target.tv_confirm = null;
    target.tv_statu = null;
    target.iv_type = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_startTime = null;
    target.iv_driverImg = null;
    target.tv_driverName = null;
    target.tv_info = null;
    target.tv_phone = null;
    target.tv_money = null;
  }
}

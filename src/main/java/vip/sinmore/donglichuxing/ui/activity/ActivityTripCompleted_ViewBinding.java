/*
 * Looks up seven views of ActivityTripCompleted (a TitleToolBar, an ImageView and five TextViews)
 * under a root view and assigns them to its fields; unbind() sets those fields back to null, once.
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

public class ActivityTripCompleted_ViewBinding implements Unbinder {
  private ActivityTripCompleted target;

  @UiThread
  public ActivityTripCompleted_ViewBinding(ActivityTripCompleted target) {
    // With the decor view as root, the lookups search the whole window, so they succeed only after
    // the content layout exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTripCompleted_ViewBinding(ActivityTripCompleted target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // iv_type must be an ImageView; any other type, like a missing id, makes the lookup throw with
    // the field name in the message.
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_continueAccept = Utils.findRequiredViewAsType(source, R.id.tv_continueAccept, "field 'tv_continueAccept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTripCompleted target = this.target;
    // Calling unbind() twice reaches this throw, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_type = null;
    target.tv_startTime = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_money = null;
    target.tv_continueAccept = null;
  }
}

/*
 * Binds the toolbar and the tv_cancleOrder TextView of ActivityOrderCancled from a root view, and
 * unbind() clears both fields, once per binding.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;

public class ActivityOrderCancled_ViewBinding implements Unbinder {
  private ActivityOrderCancled target;

  @UiThread
  public ActivityOrderCancled_ViewBinding(ActivityOrderCancled target) {
    // Uses the decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderCancled_ViewBinding(ActivityOrderCancled target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    // Throws if tv_cancleOrder is missing from the layout or is not a TextView.
    target.tv_cancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancleOrder, "field 'tv_cancleOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOrderCancled target = this.target;
    // A repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_cancleOrder = null;
  }
}

/*
 * Connects each view field of ActivityPay to its view in the layout by id, and clears those fields
 * again on unbind.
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

public class ActivityPay_ViewBinding implements Unbinder {
  private ActivityPay target;

  @UiThread
  public ActivityPay_ViewBinding(ActivityPay target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPay_ViewBinding(ActivityPay target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the typed lookups also throw if the
    // view is not of the expected class, so a layout change that drops or retypes a view fails at
    // bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_tripInfo = Utils.findRequiredViewAsType(source, R.id.tv_tripInfo, "field 'tv_tripInfo'", TextView.class);
    target.tv_tripCostTotal = Utils.findRequiredViewAsType(source, R.id.tv_tripCostTotal, "field 'tv_tripCostTotal'", TextView.class);
    target.tv_tripAppendCost = Utils.findRequiredViewAsType(source, R.id.tv_tripAppendCost, "field 'tv_tripAppendCost'", TextView.class);
    target.tv_weixinPay = Utils.findRequiredViewAsType(source, R.id.tv_weixinPay, "field 'tv_weixinPay'", TextView.class);
    target.tv_aliPay = Utils.findRequiredViewAsType(source, R.id.tv_aliPay, "field 'tv_aliPay'", TextView.class);
    // The error and content views are only shown or hidden, so they are bound as plain View
    // without a cast.
    target.fl_errorView = Utils.findRequiredView(source, R.id.fl_errorView, "field 'fl_errorView'");
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPay target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Past unbind the activity's view fields are null, so nothing may touch them afterwards.
    target.toolbar = null;
    target.iv_type = null;
    target.tv_startTime = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_money = null;
    target.tv_tripInfo = null;
    target.tv_tripCostTotal = null;
    target.tv_tripAppendCost = null;
    target.tv_weixinPay = null;
    target.tv_aliPay = null;
    target.fl_errorView = null;
    target.ll_content = null;
  }
}

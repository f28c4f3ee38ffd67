/*
 * Fills twelve view fields of ActivityConfirmCost by id from a root view, among them the two
 * EditTexts et_add and et_reduce; unbind() undoes each assignment by nulling the field. Every id
 * is required, so a layout that lacks any of them makes construction throw.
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
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;

public class ActivityConfirmCost_ViewBinding implements Unbinder {
  private ActivityConfirmCost target;

  @UiThread
  public ActivityConfirmCost_ViewBinding(ActivityConfirmCost target) {
    // Roots the search at the decor view, which covers the whole window content, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityConfirmCost_ViewBinding(ActivityConfirmCost target, View source) {
    this.target = target;

    // The string argument names the field in the error raised for a missing id or a wrong view
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_tripInfo = Utils.findRequiredViewAsType(source, R.id.tv_tripInfo, "field 'tv_tripInfo'", TextView.class);
    target.tv_tripCostTotal = Utils.findRequiredViewAsType(source, R.id.tv_tripCostTotal, "field 'tv_tripCostTotal'", TextView.class);
    // Declared as EditText here, so the layout view behind et_add must be an EditText or a
    // subclass of it.
    target.et_add = Utils.findRequiredViewAsType(source, R.id.et_add, "field 'et_add'", EditText.class);
    target.et_reduce = Utils.findRequiredViewAsType(source, R.id.et_reduce, "field 'et_reduce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityConfirmCost target = this.target;
    // Only the first unbind() passes; later calls throw because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.toolbar = null;
    target.tv_phone = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_startTime = null;
    target.tv_money = null;
    target.tv_confirm = null;
    target.iv_type = null;
    target.tv_tripInfo = null;
    target.tv_tripCostTotal = null;
    target.et_add = null;
    target.et_reduce = null;
  }
}

/*
 * Binds ActivityChoiceCity's seven view fields to views looked up by id, and clears them again
 * when unbind is called.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.widget.QuickIndexBar;

public class ActivityChoiceCity_ViewBinding implements Unbinder {
  private ActivityChoiceCity target;

  @UiThread
  public ActivityChoiceCity_ViewBinding(ActivityChoiceCity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChoiceCity_ViewBinding(ActivityChoiceCity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has another
    // type.
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.et_searchCity = Utils.findRequiredViewAsType(source, R.id.et_searchCity, "field 'et_searchCity'", EditText.class);
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.tv_currentCity = Utils.findRequiredViewAsType(source, R.id.tv_currentCity, "field 'tv_currentCity'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChoiceCity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references, so the activity no longer holds them after unbinding.
    target.lv_city = null;
    target.quickIndexBar = null;
    target.iv_close = null;
    target.et_searchCity = null;
    target.tv_cancle = null;
    target.tv_currentCity = null;
    target.tv_hint = null;
  }
}

/*
 * Connects each view field of ActivityWaitForCar to its view by id and clears them again on
 * unbind. Every lookup is required: a missing view or one of the wrong type fails at bind time,
 * and the failure names the field.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import vip.sinmore.donglichuxing.R;

public class ActivityWaitForCar_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it is null after unbind.
   */
  private ActivityWaitForCar target;

  @UiThread
  public ActivityWaitForCar_ViewBinding(ActivityWaitForCar target) {
    // With no root given, views are looked up under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWaitForCar_ViewBinding(ActivityWaitForCar target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.toolbar_left_iv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_iv, "field 'toolbar_left_iv'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_carInfo = Utils.findRequiredViewAsType(source, R.id.tv_carInfo, "field 'tv_carInfo'", TextView.class);
    target.iv_driverImg = Utils.findRequiredViewAsType(source, R.id.iv_driverImg, "field 'iv_driverImg'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_cancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancleOrder, "field 'tv_cancleOrder'", TextView.class);
    target.tv_callPolice = Utils.findRequiredViewAsType(source, R.id.tv_callPolice, "field 'tv_callPolice'", TextView.class);
    target.tv_complaint = Utils.findRequiredViewAsType(source, R.id.tv_complaint, "field 'tv_complaint'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWaitForCar target = this.target;
    // A second unbind throws, because the first call drops the target reference; every field is
    // then nulled so the views are no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.toolbar_left_iv = null;
    target.tv_distance = null;
    target.tv_carInfo = null;
    target.iv_driverImg = null;
    target.tv_phone = null;
    target.tv_cancleOrder = null;
    target.tv_callPolice = null;
    target.tv_complaint = null;
    target.iv_banner = null;
  }
}

/*
 * Binds the twelve views of the wait-for-customer screen into fields of ActivityWaitForCustomer,
 * and clears them again. The one-argument constructor passes the activity's window decor view as
 * the lookup root to the two-argument constructor, which resolves each id under that root. unbind
 * is then meant to be called once, and it sets every one of those activity fields back to null.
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

public class ActivityWaitForCustomer_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; null here is how unbind detects that the bindings
   * were already cleared.
   */
  private ActivityWaitForCustomer target;

  @UiThread
  public ActivityWaitForCustomer_ViewBinding(ActivityWaitForCustomer target) {
    // The decor view is the root of the window's hierarchy, so every id in the activity's content
    // view can be found under it; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWaitForCustomer_ViewBinding(ActivityWaitForCustomer target, View source) {
    this.target = target;

    // Each lookup searches under source by id and casts the view to the given class; the quoted
    // text names the field in the error raised when the view is absent.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.toolbar_left_iv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_iv, "field 'toolbar_left_iv'", ImageView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.iv_customerImg = Utils.findRequiredViewAsType(source, R.id.iv_customerImg, "field 'iv_customerImg'", ImageView.class);
    target.tv_contactCustomer = Utils.findRequiredViewAsType(source, R.id.tv_contactCustomer, "field 'tv_contactCustomer'", TextView.class);
    target.tv_cancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancleOrder, "field 'tv_cancleOrder'", TextView.class);
    target.tv_getToCar = Utils.findRequiredViewAsType(source, R.id.tv_getToCar, "field 'tv_getToCar'", TextView.class);
    target.tv_localMap = Utils.findRequiredViewAsType(source, R.id.tv_localMap, "field 'tv_localMap'", TextView.class);
    target.tv_arrived = Utils.findRequiredViewAsType(source, R.id.tv_arrived, "field 'tv_arrived'", TextView.class);
    target.tv_openCarPolling = Utils.findRequiredViewAsType(source, R.id.tv_openCarPolling, "field 'tv_openCarPolling'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWaitForCustomer target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call takes the
    // exception path above.
    this.target = null;

    target.mapView = null;
    target.toolbar_left_iv = null;
    target.tv_distance = null;
    target.tv_info = null;
    target.iv_customerImg = null;
    target.tv_contactCustomer = null;
    target.tv_cancleOrder = null;
    target.tv_getToCar = null;
    target.tv_localMap = null;
    target.tv_arrived = null;
    target.tv_openCarPolling = null;
    target.iv_banner = null;
  }
}

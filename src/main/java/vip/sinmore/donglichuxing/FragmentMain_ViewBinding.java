/*
 * Wires the main fragment's view fields to views found in its inflated layout, and clears them
 * again on unbind. The constructor looks up each id under the given root and assigns the result
 * straight into the fragment's fields, so those fields must be non-private and the layout must
 * hold every id. unbind() nulls each field so the views are no longer referenced from the
 * fragment.
 */
package vip.sinmore.donglichuxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jude.easyrecyclerview.EasyRecyclerView;

import vip.sinmore.donglichuxing.widget.MarqueeViewFlipper;

public class FragmentMain_ViewBinding implements Unbinder {
  private FragmentMain target;

  @UiThread
  public FragmentMain_ViewBinding(FragmentMain target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or of another type, the call fails with the
    // quoted field description rather than leaving a null field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", MarqueeViewFlipper.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    // These three are typed as plain View, so no cast is made.
    target.fl_customer = Utils.findRequiredView(source, R.id.fl_customer, "field 'fl_customer'");
    target.fl_driverContainer = Utils.findRequiredView(source, R.id.fl_driverContainer, "field 'fl_driverContainer'");
    target.ll_doAuthorContainer = Utils.findRequiredView(source, R.id.ll_doAuthorContainer, "field 'll_doAuthorContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_goDoAuthor = Utils.findRequiredViewAsType(source, R.id.tv_goDoAuthor, "field 'tv_goDoAuthor'", TextView.class);
    target.tv_authorStatu = Utils.findRequiredViewAsType(source, R.id.tv_authorStatu, "field 'tv_authorStatu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain target = this.target;
    // Reading and then nulling target makes unbind one-shot, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.flipper = null;
    target.iv_location = null;
    target.tv_start = null;
    target.tv_end = null;
    target.fl_customer = null;
    target.fl_driverContainer = null;
    target.ll_doAuthorContainer = null;
    target.recyclerView = null;
    target.tv_goDoAuthor = null;
    target.tv_authorStatu = null;
  }
}

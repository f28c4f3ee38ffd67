/*
 * Fills five view fields of ActivityChoiceEndLocation by looking up each id under a root view, and
 * unbind() nulls them again so the activity no longer holds those views. Each binding object can
 * be unbound only once.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;

import vip.sinmore.donglichuxing.R;

public class ActivityChoiceEndLocation_ViewBinding implements Unbinder {
  private ActivityChoiceEndLocation target;

  @UiThread
  public ActivityChoiceEndLocation_ViewBinding(ActivityChoiceEndLocation target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChoiceEndLocation_ViewBinding(ActivityChoiceEndLocation target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.et_startAddress = Utils.findRequiredViewAsType(source, R.id.et_startAddress, "field 'et_startAddress'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tv_choiceCity = Utils.findRequiredViewAsType(source, R.id.tv_choiceCity, "field 'tv_choiceCity'", TextView.class);
    target.input_edittext = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'input_edittext'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChoiceEndLocation target = this.target;
    // A second unbind() call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancle = null;
    target.et_startAddress = null;
    target.recyclerView = null;
    target.tv_choiceCity = null;
    target.input_edittext = null;
  }
}

/*
 * Looks up five views of ActivityChoiceStartLocation under a root view and stores them in its
 * fields. unbind() releases them by setting each field to null, and it can succeed only once per
 * binding object.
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

public class ActivityChoiceStartLocation_ViewBinding implements Unbinder {
  private ActivityChoiceStartLocation target;

  @UiThread
  public ActivityChoiceStartLocation_ViewBinding(ActivityChoiceStartLocation target) {
    // Delegates with the decor view as root, which holds these ids only once the activity has its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChoiceStartLocation_ViewBinding(ActivityChoiceStartLocation target, View source) {
    this.target = target;

    // The description string goes into the exception thrown when the id is missing or the view
    // cannot be cast to the requested type.
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tv_cancle'", TextView.class);
    target.tv_choiceCity = Utils.findRequiredViewAsType(source, R.id.tv_choiceCity, "field 'tv_choiceCity'", TextView.class);
    target.et_startAddress = Utils.findRequiredViewAsType(source, R.id.et_startAddress, "field 'et_startAddress'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.input_edittext = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'input_edittext'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChoiceStartLocation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any later unbind() throw instead of
    // clearing twice.
    this.target = null;

    target.tv_cancle = null;
    target.tv_choiceCity = null;
    target.et_startAddress = null;
    target.recyclerView = null;
    target.input_edittext = null;
  }
}

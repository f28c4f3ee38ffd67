/*
 * Binds the three views of the web-page screen (loading bar, title toolbar, web view) into the
 * activity's fields and clears them again. The one-argument constructor looks the views up in the
 * window's decor view, so the activity's content view must already be set. unbind may run once per
 * binding.
 */
package vip.sinmore.donglichuxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.commonlib.view.TitleToolBar;

public class ActivityWebInfo_ViewBinding implements Unbinder {
  private ActivityWebInfo target;

  @UiThread
  public ActivityWebInfo_ViewBinding(ActivityWebInfo target) {
    // Searches the whole window, so it only works after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWebInfo_ViewBinding(ActivityWebInfo target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception naming the field if the view
    // is absent or of another type.
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWebInfo target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_loading = null;
    target.toolbar = null;
    target.webview = null;
  }
}

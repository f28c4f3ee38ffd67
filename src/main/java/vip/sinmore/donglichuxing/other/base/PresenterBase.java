/*
 * Holds the activity a presenter works with; setActivity must be called before subclasses use the
 * field or getActivity, which return null until then.
 */
package vip.sinmore.donglichuxing.other.base;

import android.support.v7.app.AppCompatActivity;

public abstract class PresenterBase {
    protected AppCompatActivity activity;

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }
}

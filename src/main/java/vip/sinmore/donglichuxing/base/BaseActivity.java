/*
 * Runs one fixed order on create: layout, view binding, registration with AppManager and EventBus,
 * presenter creation and its onCreate, then the initView, initData and setListener hooks.
 * Presenter callbacks follow the activity's resume, pause and destroy, and each is skipped while
 * mPresent is null. The reload receiver is registered only between onResume and onPause. The Rx
 * subscriptions, the EventBus registration and the AppManager entry last until onDestroy releases
 * them. Subclasses must supply getLayoutResource and may override createPresent, the three hooks,
 * onClick and onMainThread.
 */
package vip.sinmore.donglichuxing.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import vip.sinmore.donglichuxing.commonlib.util.AppManager;
import vip.sinmore.donglichuxing.event.EventBusObject;
import vip.sinmore.donglichuxing.other.activity.LoginActivity;

/**
 * Base activity: sets and binds its layout, wires an optional presenter into the lifecycle, offers
 * loading and toast helpers, and opens login when ApiModel broadcasts "action_reload" (error 3006).
 */
public abstract class BaseActivity<P extends IBasePresent> extends AppCompatActivity implements View.OnClickListener, IBaseView<P> {

    /**
     * Stays null unless a subclass overrides createPresent, so every use below checks it first.
     */
    protected P mPresent;
    protected Context mContext;
    protected Activity mActivity;
    protected ProgressDialog progressDialog;
    /**
     * Holds the Rx subscriptions added through addSubScription; onDestroy clears them so their
     * callbacks stop with the screen.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Opens LoginActivity on top of this screen and leaves this screen open.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks up views in the layout set here.
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        // Created after the views are bound and mContext is set, so the presenter's onCreate can
        // already use this view.
        mPresent = createPresent();
        if (mPresent != null) {
            mPresent.onCreate(this);
        }
        // The hooks run after the presenter exists, so a subclass may call mPresent inside
        // initData.
        initView();
        initData();
        setListener();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    protected abstract int getLayoutResource();

    /**
     * Returning null means no presenter, and every lifecycle forward is skipped.
     */
    protected P createPresent() {
        return null;
    }

    protected void addSubScription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    protected void clearSubscription() {
        // clear unsubscribes everything but keeps the composite usable, so new subscriptions can
        // still be added afterwards.
        mSubscriptions.clear();
    }

    protected void finishActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the screen in front answers the broadcast, so login opens once.
        registerReceiver(reloadReceiver, new IntentFilter("action_reload"));
        if (mPresent != null) {
            mPresent.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two must stay matched.
        unregisterReceiver(reloadReceiver);
        if (mPresent != null) {
            mPresent.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views stay bound: subclasses use them after super.onDestroy().
        if (mPresent != null) {
            // The presenter is told first, before its subscriptions are cleared.
            mPresent.onDestory();
        }
        mSubscriptions.clear();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoading(boolean cancle, String loadingMsg) {
        // The dialog is made once and reused; each call resets whether it can be cancelled and
        // what message it shows.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(cancle);
        progressDialog.setMessage(loadingMsg);
        progressDialog.show();
    }

    @Override
    public void showLoading(boolean cancle, int strResId) {
        showLoading(cancle, getString(strResId));
    }

    @Override
    public void showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // Centres the toast instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showToast(int strResId) {
        showToast(getString(strResId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventBusObject object) {
    }
}

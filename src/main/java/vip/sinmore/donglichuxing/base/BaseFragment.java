/*
 * Base fragment that inflates a layout once, binds its views, registers for bus events and drives
 * an optional presenter through the fragment lifecycle. onCreateView builds and caches the root
 * view. onViewCreated then creates the presenter, hands it this view, and runs the initView,
 * initData and setListener hooks in that order. Resume, pause and destroy are forwarded to the
 * presenter, and destroy also drops tracked subscriptions and unregisters from the bus. It also
 * supplies shared loading-dialog and toast helpers for the view interface.
 */
package vip.sinmore.donglichuxing.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import vip.sinmore.donglichuxing.event.EventBusObject;

public abstract class BaseFragment<P extends IBasePresent> extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, IBaseView<P> {

    /**
     * Cached root view, kept across view recreations so the layout is inflated and bound only
     * once.
     */
    protected View mContenView;
    protected P mPresent;
    protected Context mContext;
    protected ProgressDialog progressDialog;
    protected Activity mActivity;
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding and bus registration happen only in this first-time branch, which pairs with the
        // single unregister in onDestroy.
        if (mContenView == null) {
            mContenView = inflater.inflate(getLayoutResource(), null);
            ButterKnife.bind(this, mContenView);
            EventBus.getDefault().register(this);
            mContext = getContext();
            mActivity = getActivity();
        } else {
            // A reused root may still be attached to the previous container, so it is detached
            // first and can then be added again without a parent conflict.
            ViewGroup viewGroup = (ViewGroup) mContenView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mContenView);
            }
        }
        return mContenView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created once, but onCreate runs on every view creation and re-attaches
        // it to this view.
        if (mPresent == null) {
            mPresent = createPresent();
        }
        if (mPresent != null) {
            mPresent.onCreate(this);
        }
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

    /**
     * Subclasses return the layout resource that onCreateView inflates.
     */
    protected abstract int getLayoutResource();

    /**
     * 需要通过presenter获取数据时 此处createPresenter
     */
    protected P createPresent() {
        return null;
    }

    protected void addSubScription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    protected void clearSubScription() {
        mSubscriptions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresent != null) {
            mPresent.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresent != null) {
            mPresent.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresent != null) {
            mPresent.onDestory();
        }
        mSubscriptions.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLoading(boolean cancle, String loadingMsg) {
        // One dialog is created lazily and reused, and each call updates its cancelable flag and
        // message before showing it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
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
        // Uses mContext, which is set only when the view is first created, so toasts work from
        // onViewCreated onward.
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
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

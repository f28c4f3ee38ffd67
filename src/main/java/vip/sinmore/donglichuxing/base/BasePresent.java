/*
 * Default presenter that holds its view between onCreate and onDestory and tracks network
 * subscriptions so that they end with it. Each subscribeNetwork overload runs the source on an IO
 * thread, delivers results on the main thread and adds the subscription to one composite.
 * onDestory clears that composite and drops the view.
 */
package vip.sinmore.donglichuxing.base;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import vip.sinmore.donglichuxing.net.ModelTransformerFactory;

public class BasePresent<V extends IBaseView> implements IBasePresent<V> {

    protected V mView;
    protected CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    public void onCreate(V v) {
        this.mView = v;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {
        // clear() unsubscribes every tracked request and keeps the composite usable for later
        // adds; the view reference is then released.
        mSubscription.clear();
        mView = null;
    }

    @Override
    public void subscribeNetwork(Subscription subscription) {
        mSubscription.add(subscription);
    }

    @Override
    public void subscribeNetwork(Observable observable, Subscriber subscriber) {
        mSubscription.add(observable.compose(ModelTransformerFactory.getBaseModelTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    @Override
    public void subscribeNetwork(Observable observable, Subscriber subscriber, Observable.Transformer transformer) {
        mSubscription.add(observable.compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}

/*
 * Lifecycle contract a presenter gets from its view, plus ways to register network streams so the
 * presenter can cancel them when it is destroyed.
 */
package vip.sinmore.donglichuxing.base;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public interface IBasePresent<V> {
    void onCreate(V v);
    void onResume();
    void onPause();
    void onDestory();

    /**
     * 订阅网络请求事件 自行通过ModelTransform类处理
     */
    void subscribeNetwork(Subscription subscription);

    void subscribeNetwork(Observable observable, Subscriber subscriber);

    void subscribeNetwork(Observable observable, Subscriber subscriber, Observable.Transformer transformer);
}

/*
 * Wraps every backend call behind one lazily created singleton that holds an ApiService proxy.
 * Each public method builds the request, usually as a HashMap of form fields, calls the matching
 * ApiService method, and passes the resulting Observable to toSubscribe, which runs the request on
 * the IO scheduler and delivers results on the Android main thread. BaseBean-wrapped responses are
 * mostly mapped through ResponseFunc or an equivalent inline function that unwraps data on error
 * code "0" and turns any other code into an error, sending an action_reload broadcast first for
 * "3006". Other calls hand the raw BaseBean to the observer, leaving code checks to the caller.
 */
package vip.sinmore.donglichuxing.net;

import android.content.Intent;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import vip.sinmore.donglichuxing.bean.AdBean;
import vip.sinmore.donglichuxing.bean.ArrivalBean;
import vip.sinmore.donglichuxing.bean.BaseBean;
import vip.sinmore.donglichuxing.bean.BaseContentItem;
import vip.sinmore.donglichuxing.bean.ConfirmCostBean;
import vip.sinmore.donglichuxing.bean.DriverAuthorBean;
import vip.sinmore.donglichuxing.bean.EstimateBean;
import vip.sinmore.donglichuxing.bean.LocationInfo;
import vip.sinmore.donglichuxing.bean.OrderGrabBean;
import vip.sinmore.donglichuxing.bean.OrderInfo;
import vip.sinmore.donglichuxing.bean.OrderListBean;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.bean.UserDetail;
import vip.sinmore.donglichuxing.bean.UserLocationBean;
import vip.sinmore.donglichuxing.bean.VersionBean;
import vip.sinmore.donglichuxing.bean.WeixinPayBean;
import vip.sinmore.donglichuxing.globals.AppConfig;
import vip.sinmore.donglichuxing.globals.AppContext;

public class ApiModel {

    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static ApiModel instance;
    /**
     * Service proxy built once in the constructor and used by every call except the Alipay one.
     */
    private ApiService apiService;

    private ApiModel() {
        apiService = ApiServiceFactory.createApiservice(ApiService.class);
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static ApiModel getInstance() {
        if (instance == null) {
            instance = new ApiModel();
        }
        return instance;
    }


    /**
     * Passes the raw BaseBean through without ResponseFunc, so the observer receives error_code
     * itself and no reload broadcast is sent for 3006.
     */
    public Subscription userCancleOrder(String token, String orderid, Observer<BaseBean<OrderInfo>> observer) {
        return toSubscribe(apiService.userCancleOrder(token, orderid), observer);
    }

    /**
     * Unwraps a BaseBean: error_code "0" yields getData(), and any other code throws a
     * RuntimeException carrying error_msg, which map delivers to the observer's onError. Code
     * "3006" sends the reload broadcast before throwing. Codes are compared as strings with
     * TextUtils.equals.
     */
    private class ResponseFunc<T> implements Func1<BaseBean<T>, T> {
        @Override
        public T call(BaseBean<T> tBaseResponse) {
            if (TextUtils.equals(tBaseResponse.getError_code(), "0")) {
                return tBaseResponse.getData();
            } else if (TextUtils.equals(tBaseResponse.getError_code(), "3006")) {
                sendReloadBroadcast();
                throw new RuntimeException(tBaseResponse.getError_msg());
            } else {
                throw new RuntimeException(tBaseResponse.getError_msg());
            }
        }
    }


    /**
     * Start coordinates go in lat1/lng1 and end coordinates in lat2/lng2, each converted with
     * String.valueOf; a latitude of 31.5, for example, is sent as "31.5". Both locations are
     * dereferenced, so neither may be null.
     */
    public Subscription estimate(String token, LocationInfo start, LocationInfo end, int person, Observer<EstimateBean> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("lat1", String.valueOf(start.getLatitude()));
        params.put("lng1", String.valueOf(start.getLongtitude()));
        params.put("lat2", String.valueOf(end.getLatitude()));
        params.put("lng2", String.valueOf(end.getLongtitude()));
        params.put("person", String.valueOf(person));

        return toSubscribe(apiService.estimate(params).map(new ResponseFunc<EstimateBean>()),
                observer);
    }

    /**
     * Category and business ids are added only when non-empty; for example caregoryId null,
     * businessId "7", page 1, pageSize 20 sends business_id=7, page=1 and pagesize=20 with no
     * category_id.
     */
    public Subscription getInfoList(String caregoryId, String businessId, int page, int pageSize, Observer<BaseContentItem> observer) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(caregoryId)) {
            params.put("category_id", caregoryId);
        }
        if (!TextUtils.isEmpty(businessId)) {
            params.put("business_id", businessId);
        }
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        return toSubscribe(apiService.getInfoList(params)
                .map(new ResponseFunc<BaseContentItem>()), observer);
    }

    /**
     * person is sent only for carpooling orders and time only when non-empty; for example type 1
     * (express) with person 3 and time null sends neither field. origin and destination come from
     * each location's address.
     */
    public Subscription confirmOrder(String token, LocationInfo startLocation, LocationInfo endLocation, int type, int person, String time, Observer<OrderInfo> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("origin", startLocation.getAddress());
        params.put("lat1", String.valueOf(startLocation.getLatitude()));
        params.put("lng1", String.valueOf(startLocation.getLongtitude()));
        params.put("destination", endLocation.getAddress());
        params.put("lat2", String.valueOf(endLocation.getLatitude()));
        params.put("lng2", String.valueOf(endLocation.getLongtitude()));
        params.put("type", String.valueOf(type));
        if (type == AppConfig.TYPE_CARPOOLING) {
            params.put("person", String.valueOf(person));
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }

        return toSubscribe(apiService.confirmOrder(params)
                .map(new ResponseFunc<OrderInfo>()), observer);
    }


    /**
     * Maps the user-side order status with an inline function that mirrors ResponseFunc's handling
     * of "0", "3006" and other codes.
     */
    public Subscription getOrderDetail(String token, String orderId, Observer<OrderStatu> observer) {
        return toSubscribe(apiService.getOrderStatuDetail(token, orderId)
                .map(new Func1<BaseBean<OrderStatu>, OrderStatu>() {
                    @Override
                    public OrderStatu call(BaseBean<OrderStatu> orderStatuBaseBean) {
                        if (TextUtils.equals(orderStatuBaseBean.getError_code(), "0")) {
                            if (orderStatuBaseBean != null) {
                                return orderStatuBaseBean.getData();
                            }
                        } else if (TextUtils.equals(orderStatuBaseBean.getError_code(), "3006")) {
                            sendReloadBroadcast();
                            throw new RuntimeException(orderStatuBaseBean.getError_msg());
                        } else {
                            throw new RuntimeException(orderStatuBaseBean.getError_msg());
                        }
                        return null;
                    }
                }), observer);
    }

    /**
     * Same mapping as getOrderDetail, but against the driver-side status endpoint.
     */
    public Subscription getOrderStatu(String token, String orderId, Observer<OrderStatu> observer) {
        return toSubscribe(apiService.getOrderStatu(token, orderId)
                .map(new Func1<BaseBean<OrderStatu>, OrderStatu>() {
                    @Override
                    public OrderStatu call(BaseBean<OrderStatu> orderStatuBaseBean) {
                        if (TextUtils.equals(orderStatuBaseBean.getError_code(), "0")) {
                            if (orderStatuBaseBean != null) {
                                return orderStatuBaseBean.getData();
                            }
                        } else if (TextUtils.equals(orderStatuBaseBean.getError_code(), "3006")) {
                            sendReloadBroadcast();
                            throw new RuntimeException(orderStatuBaseBean.getError_msg());
                        } else {
                            throw new RuntimeException(orderStatuBaseBean.getError_msg());
                        }
                        return null;
                    }
                }), observer);
    }

    /**
     * type and cost go straight to ApiService as typed fields, and the result is unwrapped by
     * ResponseFunc.
     */
    public Subscription confirmCost(String token, String orderId, int type, float cost, Observer<ConfirmCostBean> observer) {

        return toSubscribe(apiService.confirmCost(token, orderId, type, cost)
                .map(new ResponseFunc<ConfirmCostBean>()), observer);
    }

    /**
     * Fire-and-forget report: the built-in subscriber ignores the result, completion and any
     * error, so the caller only gets a Subscription with which to cancel the request.
     */
    public Subscription uploadCustomerLocation(String token, String orderId, double lat, double lng) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));

        return toSubscribe(apiService.uploadCustomerLocation(params),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                    }
                });
    }

    /**
     * Same request shape as uploadCustomerLocation, but the subscriber logs the error message on
     * failure and the returned error_code on success.
     */
    public Subscription uploadDriverLocation(String token, String orderId, double lat, double lng) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));

        return toSubscribe(apiService.uploadDriverLocation(params),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        KLog.e(baseBean.getError_code());
                    }
                });
    }


    /**
     * Both filters are passed through unchanged as strings; the list is unwrapped by ResponseFunc.
     */
    public Subscription getAd(String showType, String isHot, Observer<List<AdBean>> observer) {
        return toSubscribe(apiService.getAds(showType, isHot).map(new ResponseFunc<List<AdBean>>())
                , observer);
    }

    /**
     * The WeChat pre-order response has no BaseBean wrapper, so it reaches the observer unmapped.
     */
    public Subscription getWeixinPreOrder(String token, String orderId, Observer<WeixinPayBean> observer) {
        return toSubscribe(apiService.wechatPreOrder(token, orderId), observer);
    }

    public Subscription getAliPreOrder(String token, String orderId, Observer<String> observer) {
        // A new String-returning service is created on each call, separate from apiService.
        AliPayService aliPayService = ApiServiceFactory.createStringApisService(AliPayService.class);
        return toSubscribe(aliPayService.aliPreOrder(token, orderId), observer);
    }

    public Subscription getVersion(Observer<VersionBean> observer) {
        // Always requests version type "1"; the result is unwrapped by ResponseFunc.
        return toSubscribe(apiService.getVersion("1").map(new ResponseFunc<VersionBean>()), observer);
    }


    /**
     * lat and lng are the driver's position when grabbing.
     */
    public Subscription grabOrder(String token, String orderId, double lat, double lng, Observer<OrderGrabBean> observer) {
        // The driver position is stringified into the form with the token and order id before the
        // grab request.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        return toSubscribe(apiService.grabOrder(params).map(new ResponseFunc<OrderGrabBean>()), observer);
    }

    /**
     * address is sent as origin; the raw BaseBean reaches the observer, so its error code is not
     * checked here.
     */
    public Subscription getToCar(String token, String orderId, double lat, double lng, String address, Observer<BaseBean> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("origin", address);
        return toSubscribe(apiService.getToCar(params), observer);
    }

    public Subscription getGrabOrderList(String token, int page, int pagesize, double lat, double lng, Observer<List<OrderListBean>> observer) {
        // Position and paging go to ApiService as typed fields rather than in a map.
        return toSubscribe(apiService.getDriverGrabOrderList(token, page, pagesize, lat, lng).map(new ResponseFunc<List<OrderListBean>>()), observer);

    }

    /**
     * Unwrapped by ResponseFunc, so a 3006 code also sends the reload broadcast.
     */
    public Subscription getAuthorStatu(String token, Observer<DriverAuthorBean> observer) {
        return toSubscribe(apiService.getAuthorStatu(token).map(new ResponseFunc<DriverAuthorBean>()), observer);
    }

    /**
     * score is stringified and content is added only when the comment is non-empty; the raw
     * BaseBean goes to the observer.
     */
    public Subscription commentDriver(String token, String orderId, int score, String comment, Observer<BaseBean> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("score", String.valueOf(score));
        if (!TextUtils.isEmpty(comment)){
            params.put("content", comment);
        }
        return toSubscribe(apiService.commentDriver(params), observer);
    }

    public Subscription getUserDetail(String token, Observer<UserDetail> observer) {
        return toSubscribe(apiService.getUserDetail(token).map(new ResponseFunc<UserDetail>()), observer);
    }

    /**
     * The raw BaseBean result goes to the observer without ResponseFunc.
     */
    public Subscription driverCancleOrder(String token, String orderId, Observer<BaseBean> observer) {
        return toSubscribe(apiService.driverCancleOrder(token, orderId), observer);
    }

    /**
     * address is sent as destination along with the driver position; the ArrivalBean is unwrapped
     * by ResponseFunc.
     */
    public Subscription arrivaled(String token, String orderId, double lat, double lng, String address, Observer<ArrivalBean> observer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        params.put("destination", address);
        return toSubscribe(apiService.arrival(params).map(new ResponseFunc<ArrivalBean>()), observer);
    }


    /**
     * subscribeOn moves the network request onto the IO scheduler, and observeOn delivers onNext,
     * onError and onCompleted on the Android main thread so observers can update views. The map
     * steps sit before observeOn, so they run on the IO thread. Callers keep the returned
     * Subscription and unsubscribe it when results are no longer wanted, or callbacks still arrive
     * later.
     */
    public static <T> Subscription toSubscribe(Observable<T> o, Observer<T> s) {
        return o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    /**
     * The raw BaseBean result goes to the observer.
     */
    public Subscription userComplaint(String token, String orderId, Observer<BaseBean> observer) {
        return toSubscribe(apiService.userComplaint(token, orderId), observer);
    }

    /**
     * Driver-side query for the passenger's position; getDriverLocation is the passenger-side
     * counterpart and returns the same UserLocationBean type.
     */
    public Subscription getUserLocation(String token, String orderId, Observer<UserLocationBean> observer) {
        return toSubscribe(apiService.getUserLocation(token, orderId).map(new ResponseFunc<UserLocationBean>()), observer);
    }

    public Subscription getDriverLocation(String token, String orderId, Observer<UserLocationBean> observer) {
        return toSubscribe(apiService.getDriverLocation(token, orderId).map(new ResponseFunc<UserLocationBean>()), observer);
    }

    /**
     * Sends an implicit broadcast with action "action_reload" through the application context, so
     * AppContext.onCreate must already have run. The mapping functions call it on the IO thread
     * just before throwing the error.
     */
    private void sendReloadBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_reload");
        AppContext.getContext().sendBroadcast(intent);
    }


}

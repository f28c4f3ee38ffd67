/*
 * Declares the backend endpoints as a Retrofit interface; every method is a form-encoded POST that
 * returns an RxJava Observable. Most responses are BaseBean wrappers whose generic argument is the
 * payload type, while wechatPreOrder returns its bean directly. Methods taking a FieldMap receive
 * maps built by ApiModel, whose keys must match the server's field names; the rest name each field
 * with @Field, and Retrofit converts int, float and double arguments to their string form.
 */
package vip.sinmore.donglichuxing.net;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import vip.sinmore.donglichuxing.bean.AdBean;
import vip.sinmore.donglichuxing.bean.ArrivalBean;
import vip.sinmore.donglichuxing.bean.BaseBean;
import vip.sinmore.donglichuxing.bean.BaseContentItem;
import vip.sinmore.donglichuxing.bean.ConfirmCostBean;
import vip.sinmore.donglichuxing.bean.DriverAuthorBean;
import vip.sinmore.donglichuxing.bean.EstimateBean;
import vip.sinmore.donglichuxing.bean.OrderGrabBean;
import vip.sinmore.donglichuxing.bean.OrderInfo;
import vip.sinmore.donglichuxing.bean.OrderListBean;
import vip.sinmore.donglichuxing.bean.OrderStatu;
import vip.sinmore.donglichuxing.bean.UserDetail;
import vip.sinmore.donglichuxing.bean.UserLocationBean;
import vip.sinmore.donglichuxing.bean.VersionBean;
import vip.sinmore.donglichuxing.bean.WeixinPayBean;

public interface ApiService {


    @FormUrlEncoded //错误码3006 需要重新登录
    @POST("api/user/order/cancel")//用户取消
    Observable<BaseBean<OrderInfo>> userCancleOrder(@Field("token") String token, @Field("order_id") String orderid);

    /**
     * Expects token, lat1, lng1, lat2, lng2 and person, as built by ApiModel.estimate.
     */
    @FormUrlEncoded
    @POST("api/user/order/estimate")//询价
    Observable<BaseBean<EstimateBean>> estimate(@FieldMap HashMap<String, String> params);

    /**
     * Keys may include category_id and business_id, plus page and pagesize.
     */
    @FormUrlEncoded
    @POST("api/info/list")//首页拼车代驾分类列表
    Observable<BaseBean<BaseContentItem>> getInfoList(@FieldMap HashMap<String, String> params);

    /**
     * Keys are token, origin, destination, both coordinate pairs and type, plus person and time
     * when ApiModel adds them.
     */
    @FormUrlEncoded
    @POST("api/user/order/add")//确认下单
    Observable<BaseBean<OrderInfo>> confirmOrder(@FieldMap HashMap<String, String> params);

    /**
     * Same payload type as getOrderStatu below, but under the user path; ApiModel.getOrderDetail
     * calls this one.
     */
    @FormUrlEncoded
    @POST("api/user/order/status")//获取订单详情
    Observable<BaseBean<OrderStatu>> getOrderStatuDetail(@Field("token") String token, @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("api/driver/order/status")//订单状态
    Observable<BaseBean<OrderStatu>> getOrderStatu(@Field("token") String token, @Field("order_id") String orderId);

    /**
     * The cost argument is sent under the form field name price.
     */
    @FormUrlEncoded  //错误码3006 需要重新登录
    @POST("api/driver/order/revise")//司机上传订单最终价格
    Observable<BaseBean<ConfirmCostBean>> confirmCost(@Field("token") String token, @Field("order_id") String orderId, @Field("type") int type, @Field("price") float cost);

    /**
     * Keys are token, order_id, lat and lng; the result is a raw BaseBean.
     */
    @FormUrlEncoded
    @POST("api/user/order/report")//用户上传位置信息

    Observable<BaseBean> uploadCustomerLocation(@FieldMap HashMap<String, String> params);

    /**
     * Uses the same keys as uploadCustomerLocation.
     */
    @FormUrlEncoded
    @POST("api/driver/order/report")//司机上传位置信息
    Observable<BaseBean> uploadDriverLocation(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("api/ad/list")//广告位前端主页客户端
    Observable<BaseBean<List<AdBean>>> getAds(@Field("show_type") String showType, @Field("hot") String isHot);

    /**
     * Returns WeixinPayBean without the BaseBean wrapper, so ApiModel applies no error-code
     * mapping to it.
     */
    @FormUrlEncoded
    @POST("api/wechat")//生成微信预定单
    Observable<WeixinPayBean> wechatPreOrder(@Field("token") String token, @Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("api/version/detail")//版本号
    Observable<BaseBean<VersionBean>> getVersion(@Field("type") String type);

    /**
     * Keys are token, order_id and the driver's lat and lng.
     */
    @FormUrlEncoded
    @POST("api/driver/order/accept")//司机抢单
    Observable<BaseBean<OrderGrabBean>> grabOrder(@FieldMap HashMap<String, String> params);

    /**
     * Keys are token, order_id, lat, lng and origin.
     */
    @FormUrlEncoded
    @POST("api/driver/order/ready")//司机出发
    Observable<BaseBean> getToCar(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("api/driver/order/usableList")//抢单大厅列表
    Observable<BaseBean<List<OrderListBean>>> getDriverGrabOrderList(@Field("token") String token, @Field("page") int page, @Field("pagesize") int pageSize, @Field("lat") double lat, @Field("lng") double lng);

    @FormUrlEncoded
    @POST("api/driver/status")//审核状态
    Observable<BaseBean<DriverAuthorBean>> getAuthorStatu(@Field("token") String token);

    /**
     * Submits the passenger's score for an order with optional content text; the keys come from
     * ApiModel.commentDriver.
     */
    @FormUrlEncoded
    @POST("api/user/order/assess")
    Observable<BaseBean> commentDriver(@FieldMap HashMap<String, String> params);

    /**
     * The parameter is named stoken, but it is sent as the token form field.
     */
    @FormUrlEncoded
    @POST("api/user/detail")
    Observable<BaseBean<UserDetail>> getUserDetail(@Field("token") String stoken);

    @FormUrlEncoded
    @POST("api/driver/order/cancel")//司机取消
    Observable<BaseBean> driverCancleOrder(@Field("token") String token, @Field("order_id") String orderId);

    /**
     * Keys are token, order_id, lat, lng and destination.
     */
    @FormUrlEncoded
    @POST("api/driver/order/arrival")//司机到达目的地
    Observable<BaseBean<ArrivalBean>> arrival(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("api/user/order/complaint")//用户投诉司机
    Observable<BaseBean> userComplaint(@Field("token") String token, @Field("order_id") String orderId);

    /**
     * Both location queries take only token and order_id and return UserLocationBean.
     */
    @FormUrlEncoded
    @POST("api/driver/order/getUserSite")//乘客定位状态
    Observable<BaseBean<UserLocationBean>> getUserLocation(@Field("token")String token,@Field("order_id")String orderId);

    @FormUrlEncoded
    @POST("api/user/order/getDriverSite")//司机乘客状态
    Observable<BaseBean<UserLocationBean>> getDriverLocation(@Field("token")String token,@Field("order_id")String orderId);
}

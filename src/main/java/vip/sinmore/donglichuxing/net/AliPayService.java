/*
 * Retrofit interface for the Alipay pre-order call; it yields the response as a String rather than
 * a parsed bean.
 */
package vip.sinmore.donglichuxing.net;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AliPayService {

    @FormUrlEncoded
    @POST("api/alipay")
    Observable<String> aliPreOrder(@Field("token") String token, @Field("order_id") String orderId);

}

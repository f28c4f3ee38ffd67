/*
 * Distinct integer message codes, 100 through 104, for starting location, WeChat pay success or
 * failure, and the two city-selection scopes.
 */
package vip.sinmore.donglichuxing.event;

public class EventMessageType {

    public static final int TYPE_START_LOCATION = 100;//调起定位
    public static final int TYPE_WEIXIN_PAY_SUCCESS = 101;//微信支付成功
    public static final int TYPE_WEIXIN_PAY_FALI = 102;//微信支付失败
    public static final int TYPE_CHOOSE_CITY_GLOBAL=103;//选择城市，全国搜索
    public static final int TYPE_CHOOSE_CITY=104;//选择城市，当前城市搜索
   }

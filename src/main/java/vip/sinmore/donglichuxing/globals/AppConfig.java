/*
 * Holds app-wide constants: the WeChat app ID, the update page address, order type codes, order
 * lifecycle status codes, driver verification status codes, home-page content addresses and
 * address-search scope flags.
 */
package vip.sinmore.donglichuxing.globals;

public class AppConfig {
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String UPDATE_URL = "https://www.pgyer.com/dlcx";


    /**
     * Order type codes; ApiModel.confirmOrder sends the person field only when the type equals
     * TYPE_CARPOOLING.
     */
    public static final int TYPE_EXPRESS = 1;//快递
    public static final int TYPE_CARPOOLING = 2;//拼车


    /**
     * Order status codes run 0 to 6, with cancellation at 0 and the rest following the order's
     * progress from waiting for a driver to commented.
     */
    public static final int TYPE_ORDER_CANCLE = 0;//订单取消
    public static final int TYPE_ORDER_WAIT_ACCPET = 1;//等待接单
    public static final int TYPE_ORDER_WAIT_GO = 2;//等待司机到达
    public static final int TYPE_ORDER_DRIVEING = 3;//行程中
    public static final int TYPE_ORDER_WAIT_PAY = 4;//等待支付
    public static final int TYPE_ORDER_PAYED = 5;//已支付
    public static final int TYPE_ORDER_COMMENTED = 6;//已评价

    /**
     * Verification status codes are declared out of numeric order; their values run from 1 for not
     * verified to 4 for rejected.
     */
    public static final int TYPE_AUTHOR_ACCEPT = 3;//审核通过
    public static final int TYPE_AUTHOR_REFUSE = 4;//审核失败
    public static final int TYPE_WAIT_AUTHOR = 2;//等待审核
    public static final int TYPE_NO_AUTHOR = 1;//未认证


    //首页
    public static final String HAO_HUA_CHE = "http://api.example/content/27";
    public static final String LVYOU_CHUXING = "http://api.example/content/25";
    public static final String ZI_JIA = "http://api.example/content/29";
    public static final String DAI_JIA = "http://api.example/content/28";
    public static final String FENGSHI_ZU = "http://api.example/content/5";
    public static final String ZHUAN_CHE = "http://api.example/content/26";

    //搜索地址的范围标志
    public static final int FLAG_GLOBAL=0;//全国

    /**
     * Search within the current city, the counterpart to FLAG_GLOBAL.
     */
    public static final int FLAG_CURRENT=1;

}

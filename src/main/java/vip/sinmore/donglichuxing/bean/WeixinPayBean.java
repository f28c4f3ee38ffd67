/*
 * Maps the pay-request fields returned for a WeChat payment, read through getters only.
 */
package vip.sinmore.donglichuxing.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Whole body of api/wechat: the fields of a WeChat PayReq.
 */
public class WeixinPayBean {

    private String appid;
    private String prepayid;
    private String partnerid;
    /**
     * "package" is a Java keyword and cannot be a field name, so Gson maps that JSON key onto
     * packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as text, the form the request takes it in.
     */
    private String timestamp;
    /**
     * Computed over the other fields, so they must be passed on exactly as received for the
     * request to be accepted.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

package vip.sinmore.donglichuxing.bean;

/**
 * Last reported position of the other party of an order.
 */
public class UserLocationBean {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}

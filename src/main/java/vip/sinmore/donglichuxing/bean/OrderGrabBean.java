/*
 * Holds an order the driver has taken: status, both endpoints as text and as coordinates, and the
 * passenger's avatar, mobile and name. Every field has a plain getter and setter with no checks,
 * and the class is Serializable so it can travel in an Intent or Bundle.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

/**
 * An order the driver has taken, with the passenger's details.
 */
public class OrderGrabBean implements Serializable {

    /**
     * Text here, unlike the long order_id of DriverOrderListBean.
     */
    private String order_id;
    /**
     * Defaults to 0 until set.
     */
    private int status;
    private String expected_origin;
    private String expected_destination;
    /**
     * Each endpoint is a latitude and longitude pair; unset values stay 0.0.
     */
    private double lat_origin;
    private double long_origin;
    private double lat_destination;
    private double long_destination;
    private String user_avatar;
    private String user_mobile;
    private String user_name;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes any int as given; no range check is made.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getExpected_origin() {
        return expected_origin;
    }

    public void setExpected_origin(String expected_origin) {
        this.expected_origin = expected_origin;
    }

    public String getExpected_destination() {
        return expected_destination;
    }

    public void setExpected_destination(String expected_destination) {
        this.expected_destination = expected_destination;
    }

    public double getLat_origin() {
        return lat_origin;
    }

    /**
     * Setters store exactly what they receive, so a swapped latitude and longitude would be kept
     * unchanged.
     */
    public void setLat_origin(double lat_origin) {
        this.lat_origin = lat_origin;
    }

    public double getLong_origin() {
        return long_origin;
    }

    public void setLong_origin(double long_origin) {
        this.long_origin = long_origin;
    }

    public double getLat_destination() {
        return lat_destination;
    }

    public void setLat_destination(double lat_destination) {
        this.lat_destination = lat_destination;
    }

    public double getLong_destination() {
        return long_destination;
    }

    public void setLong_destination(double long_destination) {
        this.long_destination = long_destination;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}

/*
 * Maps the driver's order list reply: a numeric error_code and the orders themselves, each
 * carrying its passenger in get_user. Nothing in the class writes the fields, so any key missing
 * from the body leaves 0, 0.0 or null. Unlike BaseBean, the list sits directly in data with no
 * generic wrapper.
 */
package vip.sinmore.donglichuxing.bean;

import java.util.List;

/**
 * Body of api/driver/order/list.
 */
public class DriverOrderListBean {

    /**
     * An int here, unlike BaseBean's text code, so compare it with 0 and not "0"; a missing key
     * also reads as 0.
     */
    private int error_code;
    /**
     * Null when the body has no list, so check it before iterating.
     */
    private List<DataBean> data;

    public int getError_code() {
        return error_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A long here, while OrderGrabBean, OrderInfo and ArrivalBean keep order_id as text, so it
         * must be converted when passed between them.
         */
        private long order_id;
        private String sn;
        private int status;
        private int type;
        private String expected_origin;
        private String expected_destination;
        private String expected_at;
        /**
         * Origin and destination come as separate latitude and longitude doubles; a missing
         * coordinate reads as 0.0.
         */
        private double expected_lat_origin;
        private double expected_long_origin;
        private double expected_lat_destination;
        private double expected_long_destination;
        /**
         * Both amounts are text and must be parsed before adding or comparing.
         */
        private String total_amount;
        private String append_amount;
        /**
         * The passenger of the order; null when the body carries no user object.
         */
        private UserBean get_user;

        public long getOrder_id() {
            return order_id;
        }

        public String getSn() {
            return sn;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getExpected_origin() {
            return expected_origin;
        }

        public String getExpected_destination() {
            return expected_destination;
        }

        public String getExpected_at() {
            return expected_at;
        }

        public double getExpected_lat_origin() {
            return expected_lat_origin;
        }

        public double getExpected_long_origin() {
            return expected_long_origin;
        }

        public double getExpected_lat_destination() {
            return expected_lat_destination;
        }

        public double getExpected_long_destination() {
            return expected_long_destination;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getAppend_amount() {
            return append_amount;
        }

        public UserBean getGet_user() {
            return get_user;
        }
    }

    /**
     * Passenger avatar, mobile and name, all as text and any of them possibly null.
     */
    public static class UserBean {

        private String avatar;
        private String mobile;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }
    }
}

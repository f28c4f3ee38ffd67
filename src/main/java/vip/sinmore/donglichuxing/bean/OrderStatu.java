/*
 * Maps an order's state together with its trip and assigned driver, read through getters only. The
 * nested DriverBean and DriverInfo are Serializable too, which Java serialization needs to write
 * the driver along with the order. To reach the driver's phone, go through getDriver, then
 * getGet_user, then getMobile.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

/**
 * Order state (0 cancelled, 1 waiting, 2 accepted, 3 on board, 4 unpaid, 5 paid, 6 rated) with the
 * trip and its driver. distance is metres as text, time seconds.
 */
public class OrderStatu implements Serializable {

    /**
     * A missing value reads as 0, the same number as the first state listed above.
     */
    private int status;
    private String order_id;
    private String origin;
    private String destination;
    private String expected_at;
    private int type;
    /**
     * Both amounts are text and must be parsed before arithmetic.
     */
    private String total_amount;
    private String append_amount;
    /**
     * Must be parsed to do arithmetic: "1500" gives 1500.0 metres, that is 1.5 km.
     */
    private String distance;
    /**
     * For example, 125 seconds shows as 2 minutes 5 seconds.
     */
    private long time;
    /**
     * Null when the body carries no driver object.
     */
    private DriverBean driver;
    private Object site;

    public int getStatus() {
        return status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getExpected_at() {
        return expected_at;
    }

    public int getType() {
        return type;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getAppend_amount() {
        return append_amount;
    }

    public String getDistance() {
        return distance;
    }

    public long getTime() {
        return time;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public Object getSite() {
        return site;
    }

    public static class DriverBean implements Serializable {

        /**
         * Trip count and score arrive as text.
         */
        private String times;
        private String score;
        private String name;
        private String numberplate;
        private String brand;
        private String color;
        private String avatar;
        /**
         * Holds only the driver's mobile, one level further down; each step of the chain may be
         * null.
         */
        private DriverInfo get_user;

        public String getTimes() {
            return times;
        }

        public String getScore() {
            return score;
        }

        public String getName() {
            return name;
        }

        public String getNumberplate() {
            return numberplate;
        }

        public String getBrand() {
            return brand;
        }

        public String getColor() {
            return color;
        }

        public String getAvatar() {
            return avatar;
        }

        public DriverInfo getGet_user() {
            return get_user;
        }
    }

    public static class DriverInfo implements Serializable {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}

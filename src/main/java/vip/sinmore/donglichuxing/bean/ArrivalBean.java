/*
 * Holds the trip data shown at arrival, with order type, addresses, expected time and fare. It is
 * Serializable, so it can be put in an Intent or Bundle. Only order_id can be changed after
 * creation.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

/**
 * Trip at arrival: distance in metres, time in seconds.
 */
public class ArrivalBean implements Serializable {

    private int type;
    private String order_id;
    private String expected_at;
    private String origin;
    private String destination;
    /**
     * A double here, while OrderStatu keeps distance as text.
     */
    private double distance;
    private long time;
    /**
     * Kept as text, so it must be parsed before any arithmetic.
     */
    private String amount;

    public int getType() {
        return type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getExpected_at() {
        return expected_at;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public double getDistance() {
        return distance;
    }

    public long getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}

/*
 * Holds a placed order as plain mutable fields with getters and setters, and is Serializable so it
 * can be put in an Intent or Bundle.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

/**
 * A placed order: id, both addresses, time and type (1 express, 2 carpool).
 */
public class OrderInfo implements Serializable {

    /**
     * Text, unlike the long id in the order list beans.
     */
    private String order_id;
    private String origin;
    private String destination;
    /**
     * Kept as text; this class fixes no format.
     */
    private String time;
    private int type;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    /**
     * Takes any int; values other than the listed types are stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }
}

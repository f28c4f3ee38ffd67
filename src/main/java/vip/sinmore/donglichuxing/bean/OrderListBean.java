/*
 * Serializable record for one order list entry: ids, expected time and route, an integer type, a
 * string status and two money amounts. It only stores and returns values, and nothing here
 * validates, derives or formats them.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

public class OrderListBean implements Serializable {

    private String order_id;
    private String expected_at;
    /**
     * sn is kept separately from order_id; both are strings stored as given.
     */
    private String sn;
    private int type;
    private String expected_origin;
    private String expected_destination;
    /**
     * Total and appended amounts are separate doubles that read 0.0 when unset, and no method here
     * combines them.
     */
    private double total_amount;
    private double append_amount;
    /**
     * Status is a String while type is an int, so status must be compared with equals and type
     * with ==.
     */
    private String status;

    public String getExpected_at() {
        return expected_at;
    }

    public void setExpected_at(String expected_at) {
        this.expected_at = expected_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public double getAppend_amount() {
        return append_amount;
    }

    public void setAppend_amount(double append_amount) {
        this.append_amount = append_amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Serializable data holder that pairs an order id with a nested record of another order's expected
 * route, time and amount. It only stores values through getters and setters, and no field is
 * validated, converted or computed, so callers get back exactly what was set, or null.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

public class ConfirmCostBean implements Serializable {

    private String order_id;
    private ConfirmBean other_order;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public ConfirmBean getOther_order() {
        return other_order;
    }

    public void setOther_order(ConfirmBean other_order) {
        this.other_order = other_order;
    }

    /**
     * Static nested so it can be created and serialized without an outer instance; it implements
     * Serializable itself, which the outer object's serialization needs for this field.
     */
    public static class ConfirmBean  implements Serializable{

        private String order_id;
        private String expected_origin;
        private String expected_destination;
        private String expected_at;
        /**
         * The amount is kept as a String, so any numeric use must parse it.
         */
        private String expected_amount;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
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

        public String getExpected_at() {
            return expected_at;
        }

        public void setExpected_at(String expected_at) {
            this.expected_at = expected_at;
        }

        public String getExpected_amount() {
            return expected_amount;
        }

        public void setExpected_amount(String expected_amount) {
            this.expected_amount = expected_amount;
        }
    }
}

/*
 * Maps the passenger's order list reply: a numeric error_code and the orders themselves. Each
 * order has the same trip fields as the driver list, but carries the driver and car in get_driver
 * and the rating in get_assess instead of a passenger. Nothing in the class writes the fields, so
 * any key missing from the body leaves 0, 0.0 or null.
 */
package vip.sinmore.donglichuxing.bean;

import java.util.List;

/**
 * Body of api/user/order/list.
 */
public class UserOrderListBean {

    /**
     * An int, so compare it with 0 rather than BaseBean's text "0"; a missing key also reads as 0.
     */
    private int error_code;
    /**
     * Null when the body has no list.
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
         * A long, while other order beans keep the id as text, so convert it when passing it on.
         */
        private long order_id;
        private String sn;
        /**
         * Missing values read as 0.
         */
        private int status;
        private int type;
        private String expected_origin;
        private String expected_destination;
        private String expected_at;
        /**
         * Origin and destination each come as a latitude and longitude pair; missing ones read as
         * 0.0.
         */
        private double expected_lat_origin;
        private double expected_long_origin;
        private double expected_lat_destination;
        private double expected_long_destination;
        /**
         * Both amounts are text and must be parsed before use in arithmetic.
         */
        private String total_amount;
        private String append_amount;
        /**
         * Null when the body has no driver object.
         */
        private GetDriverBean get_driver;
        /**
         * Null when the body has no rating object.
         */
        private GetAssessBean get_assess;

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

        public GetDriverBean getGet_driver() {
            return get_driver;
        }

        public GetAssessBean getGet_assess() {
            return get_assess;
        }

        /**
         * The driver's name and car brand, colour, plate and category, all as text.
         */
        public static class GetDriverBean {

            private String name;
            private String brand;
            private String color;
            private String numberplate;
            private String category;

            public String getName() {
                return name;
            }

            public String getBrand() {
                return brand;
            }

            public String getColor() {
                return color;
            }

            public String getNumberplate() {
                return numberplate;
            }

            public String getCategory() {
                return category;
            }
        }

        /**
         * score is text such as "5.0", the form the adapter switches on.
         */
        public static class GetAssessBean {

            /**
             * Free text of the rating; may be null.
             */
            private String content;
            /**
             * A switch on this string compares exact text, so "5" and "5.0" land in different
             * cases.
             */
            private String score;

            public String getContent() {
                return content;
            }

            public String getScore() {
                return score;
            }
        }
    }
}

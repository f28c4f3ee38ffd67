/*
 * Models a bill-list response whose data object wraps the list in a second data field, so callers
 * reach the items through getData().getData(). Each item carries started_at and ended_at strings,
 * a price string, an int status and a list of detail entries, each with its own sn and price.
 */
package vip.sinmore.donglichuxing.other.bean;

import java.util.List;

public class BillListBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String started_at;
            private String ended_at;
            private String price;
            private int status;
            /**
             * Gson leaves this null when the key is absent, so an empty bill may give null rather
             * than an empty list.
             */
            private List<BillDetailBean> get_bill_detail;

            public String getStarted_at() {
                return started_at;
            }

            public String getEnded_at() {
                return ended_at;
            }

            public String getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }

            public List<BillDetailBean> getGet_bill_detail() {
                return get_bill_detail;
            }

            public static class BillDetailBean {
                private String sn;
                private String price;

                public String getSn() {
                    return sn;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}

/*
 * List response whose data is a flat array of items, each with id, title, price, cover and
 * category_id; MyReleaseListBean.DataBean extends this item type.
 */
package vip.sinmore.donglichuxing.other.bean;

import java.util.List;

public class MarketListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when the key is missing, which looks the same as a real id of 0.
         */
        private int id;
        private String title;
        private String price;
        private String cover;
        private int category_id;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getCover() {
            return cover;
        }

        public int getCategory_id() {
            return category_id;
        }
    }
}

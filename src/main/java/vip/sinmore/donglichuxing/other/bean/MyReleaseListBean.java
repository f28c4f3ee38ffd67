/*
 * List response whose items add an int is_show to the MarketListBean item fields; is_show is the
 * only one with a setter, so callers can change it locally.
 */
package vip.sinmore.donglichuxing.other.bean;

import java.util.List;

public class MyReleaseListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends MarketListBean.DataBean {
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}

/*
 * Response that carries a DriverAuthorBean as its data, beside the inherited error code and
 * message.
 */
package vip.sinmore.donglichuxing.other.bean;

import vip.sinmore.donglichuxing.bean.DriverAuthorBean;

public class DriverStatusBean extends BaseBean {
    private DriverAuthorBean data;

    public DriverAuthorBean getData() {
        return data;
    }
}

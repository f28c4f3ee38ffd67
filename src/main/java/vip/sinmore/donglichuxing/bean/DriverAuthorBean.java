/*
 * Serializable holder for a driver's integer type code and a text cause; the code is stored as
 * given and reads 0 when never set.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

public class DriverAuthorBean implements Serializable {

    private int driver_type;
    private String cause;

    public int getDriver_type() {
        return driver_type;
    }

    public void setDriver_type(int driver_type) {
        this.driver_type = driver_type;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}

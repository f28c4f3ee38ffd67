/*
 * Serializable holder for two estimated fares, carpool and special, as doubles; an unset amount
 * reads as 0.0, and nothing here rounds or formats them.
 */
package vip.sinmore.donglichuxing.bean;

import java.io.Serializable;

public class EstimateBean implements Serializable {

    private double carpool_amount;
    private double special_amount;

    public double getCarpool_amount() {
        return carpool_amount;
    }

    public void setCarpool_amount(double carpool_amount) {
        this.carpool_amount = carpool_amount;
    }

    public double getSpecial_amount() {
        return special_amount;
    }

    public void setSpecial_amount(double special_amount) {
        this.special_amount = special_amount;
    }
}

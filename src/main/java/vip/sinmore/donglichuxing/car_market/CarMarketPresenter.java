/*
 * Car market presenter: binds BasePresent to the car market view type and adds no behavior of its
 * own.
 */
package vip.sinmore.donglichuxing.car_market;

import vip.sinmore.donglichuxing.base.BasePresent;

public class CarMarketPresenter extends BasePresent<CarMarketContact.ICarMarketView> implements CarMarketContact.ICarMarketPresenter {
    public CarMarketPresenter() {
    }
}

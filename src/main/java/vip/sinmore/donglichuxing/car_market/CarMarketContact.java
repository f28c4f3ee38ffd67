/*
 * Declares the paired view and presenter contracts for the car market screen, each typed against
 * the other through the base interfaces.
 */
package vip.sinmore.donglichuxing.car_market;

import vip.sinmore.donglichuxing.base.IBasePresent;
import vip.sinmore.donglichuxing.base.IBaseView;

/**
 * 车市接口类
 */

public interface CarMarketContact {
    interface ICarMarketView extends IBaseView<ICarMarketPresenter> {

    }

    interface ICarMarketPresenter extends IBasePresent<ICarMarketView> {
    }
}

/*
 * Car market fragment: supplies BaseFragment with its layout and a new CarMarketPresenter, and
 * declares itself the matching car market view.
 */
package vip.sinmore.donglichuxing.car_market;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseFragment;

public class FragmentCarMarket extends BaseFragment<CarMarketContact.ICarMarketPresenter> implements CarMarketContact.ICarMarketView {


    public FragmentCarMarket() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_market;
    }

    @Override
    protected CarMarketContact.ICarMarketPresenter createPresent() {
        return new CarMarketPresenter();
    }
}

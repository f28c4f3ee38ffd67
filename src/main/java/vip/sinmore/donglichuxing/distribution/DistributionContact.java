/*
 * Pairs a view contract and a presenter contract for distribution, each typed against the other
 * through the base interfaces.
 */
package vip.sinmore.donglichuxing.distribution;

import vip.sinmore.donglichuxing.base.IBasePresent;
import vip.sinmore.donglichuxing.base.IBaseView;

public interface DistributionContact {
    interface IDistributionView extends IBaseView<IDistributionPresenter> {
    }

    interface IDistributionPresenter extends IBasePresent<IDistributionView>{
    }

}

/*
 * Presenter for the distribution contract; all of its behaviour comes from BasePresent bound to
 * the distribution view.
 */
package vip.sinmore.donglichuxing.distribution;

import vip.sinmore.donglichuxing.base.BasePresent;

public class DistributionPresenter extends BasePresent<DistributionContact.IDistributionView>
        implements DistributionContact.IDistributionPresenter {
}

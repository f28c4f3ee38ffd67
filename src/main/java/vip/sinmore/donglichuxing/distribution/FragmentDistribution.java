/*
 * Fragment that implements the distribution view and supplies BaseFragment with the layout to
 * inflate and the presenter to use.
 */
package vip.sinmore.donglichuxing.distribution;

import vip.sinmore.donglichuxing.R;
import vip.sinmore.donglichuxing.base.BaseFragment;

public class FragmentDistribution extends BaseFragment<DistributionContact.IDistributionPresenter>
        implements DistributionContact.IDistributionView {
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_distribution;
    }

    @Override
    protected DistributionContact.IDistributionPresenter createPresent() {
        return new DistributionPresenter();
    }
}

/*
 * Pairs the time-share lease view and presenter interfaces, each typed by the other through the
 * base contracts.
 */
package vip.sinmore.donglichuxing.time_share_lease;

import vip.sinmore.donglichuxing.base.IBasePresent;
import vip.sinmore.donglichuxing.base.IBaseView;

public interface TimeShareLeaseContact {
    interface ITimeShareLeaseView extends IBaseView<ITimeShareLeasePresenter> {

    }

    interface ITimeShareLeasePresenter extends IBasePresent<ITimeShareLeaseView> {

    }
}

/*
 * Presenter for the time-share lease screen; it adds nothing to what BasePresent already provides
 * for its view.
 */
package vip.sinmore.donglichuxing.time_share_lease;

import vip.sinmore.donglichuxing.base.BasePresent;

public class TimeShareLeasePresenter extends BasePresent<TimeShareLeaseContact.ITimeShareLeaseView>
        implements TimeShareLeaseContact.ITimeShareLeasePresenter {

}

/*
 * Terms-page callback that records an analytics event for each user action. Allow, deny and show
 * first run the TermsPageCallback behaviour and then log, while the three second-page handlers
 * only log, and onClose does neither.
 */
package ui.click;

import analytics.EventNames;
import app.common.lib.core.analytics.Analytics;
import privacy.terms.TermsPageCallback;

public class TermsPageListener extends TermsPageCallback {

    @Override
    public void onDenyClick() {
        super.onDenyClick();
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE_DENY);
    }

    @Override
    public void onAllowClick() {
        super.onAllowClick();
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE_ALLOW);
    }

    @Override
    public void onShow() {
        super.onShow();
        Analytics.logEvent(EventNames.SHOW_TERMSPAGE);
    }

    @Override
    public void onClose() {

    }

    /**
     * With no super call here, any superclass behaviour for these second-page buttons does not
     * run.
     */
    @Override
    public void onSecondPageCancelClick() {
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE2_CANCEL);
    }

    @Override
    public void onSecondPageSetClick() {
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE2_SET);
    }

    @Override
    public void onSecondPageClick() {
        Analytics.logEvent(EventNames.CLICK_TERMSPAGE2);
    }
}

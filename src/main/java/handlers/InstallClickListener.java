/*
 * Adds no behaviour of its own to HouseAdClickListener, so the install button and a tap on the ad
 * follow the same path.
 */
package handlers;

import common.HouseAd;

import incom.sytatra.firebase.quit_app.QuitDialogWithHouseAdsAndGamezop;

/**
 * The quit dialog's install button: opens the house ad's store page, as a click on the ad does.
 */
public final class InstallClickListener extends HouseAdClickListener {

    public InstallClickListener(QuitDialogWithHouseAdsAndGamezop dialog, HouseAd houseAd) {
        super(dialog, houseAd);
    }
}

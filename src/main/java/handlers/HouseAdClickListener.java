/*
 * A click listener that carries one house ad, fixed at construction. Whichever view is clicked, it
 * passes that ad to the dialog's onHouseAdClicked.
 */
package handlers;

import android.view.View;

import common.HouseAd;

import incom.sytatra.firebase.quit_app.QuitDialogWithHouseAdsAndGamezop;

/**
 * A click on the quit dialog's house ad opens the ad's store page.
 */
public class HouseAdClickListener implements View.OnClickListener {

    public final QuitDialogWithHouseAdsAndGamezop dialog;
    public final HouseAd houseAd;

    public HouseAdClickListener(QuitDialogWithHouseAdsAndGamezop dialog, HouseAd houseAd) {
        this.dialog = dialog;
        this.houseAd = houseAd;
    }

    @Override
    public void onClick(View view) {
        dialog.onHouseAdClicked(houseAd);
    }
}

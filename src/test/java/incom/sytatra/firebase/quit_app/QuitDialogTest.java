/*
 * Shows QuitDialogWithHouseAdsAndGamezop over a bare activity, with a publisherId and a flag in
 * its arguments. It then checks which views are shown, what each click starts, and whether each
 * button finishes the activity or only dismisses the dialog.
 */
package incom.sytatra.firebase.quit_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import in.vineetsirohi.htmlreader.R;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Before
    public void startPicasso() {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The flag goes under the key sldshwgmzp; idling the main looper runs the show transaction so
     * requireDialog returns the built dialog.
     */
    private AlertDialog show(int publisherId, boolean gamezop) {
        QuitDialogWithHouseAdsAndGamezop quitDialog = new QuitDialogWithHouseAdsAndGamezop();
        Bundle args = new Bundle();
        args.putInt("publisherId", publisherId);
        args.putBoolean("sldshwgmzp", gamezop);
        quitDialog.setArguments(args);
        quitDialog.show(activity.getSupportFragmentManager(), "quit");
        ShadowLooper.idleMainLooper();
        return (AlertDialog) quitDialog.requireDialog();
    }

    @Test
    public void houseAdOpensItsStorePageAndYesFinishes() {
        // publisherId 3 with the flag off shows the house ad, whose install button starts the
        // app's store page.
        AlertDialog dialog = show(3, false);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.houseAdContainer).getVisibility());
        dialog.findViewById(R.id.installBtn).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=in.vineetsirohi.htmlreader", store.getDataString());
        // The positive button finishes the host activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameImageOpensWebviewActivityAndNoDismisses() {
        // publisherId 0 with the flag on hides the title, and the clickable view starts
        // WebviewActivity with its page in the URL extra.
        AlertDialog dialog = show(0, true);
        assertEquals(View.GONE, dialog.findViewById(R.id.titleTxt).getVisibility());
        dialog.findViewById(R.id.clickView).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID", page.getStringExtra("URL"));
        // The negative button only dismisses the dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}

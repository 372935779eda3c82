/*
 * Starts MainActivity2 under Robolectric and checks first-run behaviour. That covers the privacy
 * dialog and what accepting or cancelling it does, the extras that lead to an update or a promoted
 * app, and the start screen chosen by the read permission. launch idles the main looper after
 * setup, so posted work such as showing the dialog has run before the test looks.
 */
package in.sytatra.htmlreader;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.vineetsirohi.htmlreader.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MainActivity2 launch() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Finds the dialog by its fragment tag and returns null when no such fragment exists, which is
     * how a launch that does not ask shows up.
     */
    private AlertDialog privacyDialog(MainActivity2 activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_privacy_policy");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void firstLaunchAsksPrivacyThenMainScreenAfterAccept() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the accepted launch reaches the main screen; the cancel and explorer tests
        // leave it ungranted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity2 activity = launch();
        AlertDialog dialog = privacyDialog(activity);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting stores policy version 1 under this key, keeps the activity open and shows the
        // five-item bottom bar with the reader selected.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("prvcyplcyccptdppvrsn", 0));
        assertFalse(activity.isFinishing());
        assertEquals(5, activity.getBinding().bottomNavigationView.getMenu().size());
        assertEquals(R.id.htmlFragment, activity.getBinding().bottomNavigationView.getSelectedItemId());
        // accepted: the next launch does not ask again
        assertNull(privacyDialog(launch()));
    }

    @Test
    public void cancelClosesTheApp() {
        MainActivity2 activity = launch();
        // No acceptance is stored in this test, so the dialog is shown and its negative button
        // must finish the activity.
        privacyDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchExtrasOpenTheUpdateOrThePromotedApp() {
        Intent update = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class).putExtra("messageType", "update_app");
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, update).setup().get();
        // messageType update_app must start an intent for the app's store page.
        assertTrue(startedUris(activity).contains("market://details?id=in.vineetsirohi.htmlreader"));

        Intent promotion = new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)
                .putExtra("messageType", "app_promotion").putExtra("appUrl", "https://example.com/app");
        activity = Robolectric.buildActivity(MainActivity2.class, promotion).setup().get();
        // messageType app_promotion must start an intent for the appUrl extra.
        assertTrue(startedUris(activity).contains("https://example.com/app"));
    }

    /**
     * getNextStartedActivity removes each intent it returns, so the loop drains every recorded
     * start and joins their data Uris with spaces; callers use contains because other starts may
     * be recorded too.
     */
    private static String startedUris(MainActivity2 activity) {
        StringBuilder uris = new StringBuilder();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            uris.append(intent.getData()).append(' ');
        }
        return uris.toString();
    }

    @Test
    public void withoutReadPermissionStartsOnTheExplorer() {
        MainActivity2 activity = launch();
        // Without the read permission, the navigation graph's current destination is the file
        // explorer.
        assertEquals(R.id.newFileExplorerFragment,
                androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}

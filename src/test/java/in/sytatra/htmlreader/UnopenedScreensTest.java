/*
 * Exercises two screens inside a bare AppCompatActivity instead of through the app's navigation.
 * One is the dark mode dialog, which reads and writes the night mode preference; the other is the
 * help fragment, whose list is counted once it is attached.
 */
package in.sytatra.htmlreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import in.sytatra.htmlreader.fragments.HelpFragment;
import in.vineetsirohi.htmlreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Test
    public void darkModeDialogChecksTheStoredModeStoresTheChoiceAndCloses() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Stored before the dialog opens, so its checked row shows the value the dialog reads.
        preferences.edit().putInt("drkmodprfky", AppCompatDelegate.MODE_NIGHT_YES).apply();
        DarkModeDialog darkModeDialog = new DarkModeDialog();
        darkModeDialog.show(activity.getSupportFragmentManager(), "dark");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) darkModeDialog.requireDialog();
        ListView list = dialog.getListView();
        // The checked position equals the stored mode constant, so list positions line up with the
        // AppCompatDelegate night mode values.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, list.getCheckedItemPosition());
        // Clicking position 1 must both store MODE_NIGHT_NO and apply it as the default night
        // mode.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, preferences.getInt("drkmodprfky", -1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // A fresh dialog instance checks that the negative button dismisses it.
        darkModeDialog = new DarkModeDialog();
        darkModeDialog.show(activity.getSupportFragmentManager(), "dark");
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) darkModeDialog.requireDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void helpFragmentListsTheHelpImages() {
        // PicassoProvider is set up before the fragment is added, as in the quit dialog tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HelpFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Once the fragment's view exists, the adapter must hold six help entries.
        assertEquals(6, recyclerView.getAdapter().getItemCount());
    }
}

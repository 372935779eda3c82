/*
 * Robolectric test that starts WebviewActivity with a "URL" extra and checks that the WebView
 * loaded exactly that address. It then presses the refresh menu item, clicks the toolbar's first
 * child, and expects the activity to be finishing.
 */
package incom.sytatra.firebase.quit_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.vineetsirohi.htmlreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void webviewActivityLoadsTheUrlExtraAndUpCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("URL", "https://example.com/games");
        // setup() takes the activity through create, start and resume, so the load from the extra
        // has already run when the assertion reads the last loaded URL.
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("https://example.com/games", shadowOf(activity.getBinding().webView).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.refresh);
        // The test treats the toolbar's first child as the up button, and clicking it must finish
        // the activity.
        activity.getBinding().toolbar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}

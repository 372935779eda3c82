/*
 * Shares text with UnlockArticlesActivity as a plain-text ACTION_SEND. It must load the first web
 * address in the text and hide the header, while text without an address loads nothing and leaves
 * the footer hidden.
 */
package in.sytatra.htmlreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockArticlesActivityTest {

    @Test
    public void sharedTextLoadsItsFirstAddressAndTextWithoutOneLoadsNothing() {
        // Of the two addresses, only the first is loaded.
        UnlockArticlesActivity activity = unlock("Read https://example.com/article and https://example.org/");
        assertEquals("https://example.com/article", shadowOf(activity.getBinding().webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.getBinding().header.getVisibility());
        activity = unlock("no address here");
        // getLastLoadedUrl stays null when loadUrl was never called.
        assertNull(shadowOf(activity.getBinding().webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.getBinding().footer.getVisibility());
    }

    private static UnlockArticlesActivity unlock(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        return Robolectric.buildActivity(UnlockArticlesActivity.class, intent).setup().get();
    }
}

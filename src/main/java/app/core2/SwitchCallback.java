/*
 * Another multi-purpose LiveData observer that works like RecordCallback, using kinds 5 to 8
 * chosen by the constructor. Kind 5 replaces the path adapter's items, and kind 6 applies the
 * remove-ads entitlement to the layout and republishes it on the view model. Kind 7 loads an HTML
 * string into the code fragment's web view. Kind 8, handled by the default branch, swaps the
 * favourite menu icon.
 */
package app.core2;

import android.view.MenuItem;

import in.sytatra.htmlreader.MainActivity2;
import in.sytatra.htmlreader.fragments.HtmlCodeFragment;
import in.sytatra.htmlreader.fragments.HtmlFragment;
import in.vineetsirohi.htmlreader.R;

import java.util.List;

import app.billing2.RemoveAds;
import kotlin.jvm.internal.Intrinsics;
import explorer.ui.FileBrowserFragment;

public final class SwitchCallback implements androidx.lifecycle.Observer<Object> {

    // Selects what onChanged() does with the captured target.
    public final int kind;
    /**
     * The constructor sets this together with kind, and onChanged() casts it to the matching
     * screen type.
     */
    public final Object target;

    public SwitchCallback(MainActivity2 mainActivity) {
        this.kind = 6;
        this.target = mainActivity;
    }

    public SwitchCallback(HtmlCodeFragment htmlCodeFragment) {
        this.kind = 7;
        this.target = htmlCodeFragment;
    }

    public SwitchCallback(HtmlFragment htmlFragment) {
        this.kind = 8;
        this.target = htmlFragment;
    }

    public SwitchCallback(FileBrowserFragment fileBrowserFragment) {
        this.kind = 5;
        this.target = fileBrowserFragment;
    }


    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 5:
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(fileBrowserFragment, "this$0");
                FileBrowserFragment.PathAdapter pathAdapter = fileBrowserFragment.pathAdapter;
                if (pathAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pathAdapter");
                    throw null;
                }
                // Only the items reference is replaced, and no change notification is sent from
                // here.
                pathAdapter.items = list;
                return;
            case 6:
                MainActivity2 mainActivity = (MainActivity2) this.target;
                RemoveAds entitlement = (RemoveAds) obj;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null entitlement counts as not entitled, so the premium layout is switched
                // off.
                boolean entitled = entitlement == null ? false : entitlement.entitled;
                mainActivity.getBinding().mainContent.setPremium(entitled);
                // The purchase flag that MainActivity2 (ads) and the Settings screen observe.
                mainActivity.getMainViewModel().sourceLiveData.setValue(entitled);
                return;
            case 7:
                HtmlCodeFragment htmlCodeFragment = (HtmlCodeFragment) this.target;
                String html = (String) obj;
                Intrinsics.checkNotNullParameter(htmlCodeFragment, "this$0");
                // With the asset base URL, relative links inside the HTML resolve against the
                // app's bundled assets.
                htmlCodeFragment.getHtmlWebview().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
                return;
            default:
                HtmlFragment htmlFragment = (HtmlFragment) this.target;
                Boolean isFavourite = (Boolean) obj;
                Intrinsics.checkNotNullParameter(htmlFragment, "this$0");
                MenuItem menuItem = htmlFragment.favouriteItem;
                // If the menu item has not been created yet, the update is skipped.
                if (menuItem != null) {
                    Intrinsics.checkNotNullExpressionValue(isFavourite, "isFavourite");
                    menuItem.setIcon(isFavourite.booleanValue() ? R.drawable.ic_favourite : R.drawable.ic_favourite_border);
                    return;
                }
                return;
        }
    }
}

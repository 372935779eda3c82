/*
 * Ties the house-ad panel's root view to its two required children and returns that root from
 * getRoot. bind finds the two children by id.
 */
package housead;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.vineetsirohi.htmlreader.R;

/** View binding of house_ad_view_group, the house-ad panel that the History and Favourites screens include. */
public final class HouseAdViewGroupBinding implements ViewBinding {
    public final View houseAdLayout;
    public final TextView houseAdView;
    public final View clickView;

    public HouseAdViewGroupBinding(View houseAdLayout, TextView houseAdView, View clickView) {
        this.houseAdLayout = houseAdLayout;
        this.houseAdView = houseAdView;
        this.clickView = clickView;
    }

    public static HouseAdViewGroupBinding bind(View view) {
        TextView houseAdView = ViewBindings.findChildViewById(view, R.id.houseAdView);
        View clickView = ViewBindings.findChildViewById(view, R.id.clickView);
        // Both children must exist. When either is missing, the exception names the first absent
        // one, checking houseAdView before clickView, so with both missing it names houseAdView.
        if (houseAdView == null || clickView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(houseAdView == null ? R.id.houseAdView : R.id.clickView)));
        }
        return new HouseAdViewGroupBinding(view, houseAdView, clickView);
    }

    @Override
    public View getRoot() {
        // The root is the same view that was passed to bind.
        return houseAdLayout;
    }
}

/*
 * Wraps a content view that is already inflated and caches its banner container, so the premium
 * status can toggle it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import in.vineetsirohi.htmlreader.R;

/** The main content of activity_main: the pages and, unless premium, the banner container. */
public final class ContentMainBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout bannerAdViewContainer;

    public ContentMainBinding(View rootView) {
        this.rootView = rootView;
        this.bannerAdViewContainer = rootView.findViewById(R.id.bannerAdViewContainer);
    }

    public void setPremium(boolean premium) {
        // GONE rather than INVISIBLE, so the container takes up no space when premium is true.
        bannerAdViewContainer.setVisibility(premium ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

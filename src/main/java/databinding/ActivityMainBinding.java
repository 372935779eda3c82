/*
 * Inflates activity_main with no parent and looks up the toolbar, the bottom navigation and the
 * main content once, wrapping the content view in its own binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.vineetsirohi.htmlreader.R;

/** View binding of activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final BottomNavigationView bottomNavigationView;
    public final ContentMainBinding mainContent;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.bottomNavigationView = rootView.findViewById(R.id.bottomNavigationView);
        this.mainContent = new ContentMainBinding(rootView.findViewById(R.id.mainContent));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root is returned unattached and its
        // layout params come from no container; the caller must still add getRoot(), for example
        // with setContentView.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}

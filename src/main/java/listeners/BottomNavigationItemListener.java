/*
 * Sends a bottom-navigation tap straight to the NavController, using the menu item's id as the
 * destination id. Each menu id must therefore match a destination in the navigation graph.
 */
package listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

/**
 * Navigates to the tapped item's destination; the explorer gets the HTML extensions as arguments.
 */
public final class BottomNavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity2 activity;
    public final NavController navController;

    public BottomNavigationItemListener(MainActivity2 activity, NavController navController) {
        this.activity = activity;
        this.navController = navController;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the file explorer gets arguments, which come from the activity; every other
        // destination gets null.
        navController.navigate(id, id == R.id.newFileExplorerFragment ? activity.getHtmlFileArgs() : null);
        // Returning true marks the tapped item as selected.
        return true;
    }
}

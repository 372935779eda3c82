/*
 * Each constructor fixes the kind and copies the row's url once, so onClick needs only these
 * fields. The fragment's view model is fetched at click time.
 */
package reader;

import android.content.DialogInterface;

import app.history.FavouriteItem;
import app.history.HistoryItem;
import app.history.HistoryViewModel;

import in.sytatra.htmlreader.fragments.FavouritesFragment;
import in.sytatra.htmlreader.fragments.history.HistoryFragment;

/**
 * Yes of the delete dialog of the History (kind 0) and Favourites (kind 1) screens: removes the
 * row's page through the view model.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object fragment;
    public final String url;

    public ConfirmDeleteListener(HistoryFragment fragment, HistoryItem item) {
        this.kind = 0;
        this.fragment = fragment;
        this.url = item.url;
    }

    public ConfirmDeleteListener(FavouritesFragment fragment, FavouriteItem item) {
        this.kind = 1;
        this.fragment = fragment;
        this.url = item.url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored. Kind 0 deletes the url from history and any
        // other kind deletes it from favourites, both through the HistoryViewModel.
        if (kind == 0) {
            ((HistoryViewModel) ((HistoryFragment) fragment).historyViewModel.getValue()).deleteHistory(url);
        } else {
            ((HistoryViewModel) ((FavouritesFragment) fragment).historyViewModel.getValue()).deleteFavourite(url);
        }
    }
}

/*
 * Dispatches five click actions on actionId, each tied to the target type of one constructor. The
 * actions defer the rating nudge, jump to a segment of the file browser's path bar, step back
 * through find-in-page matches, confirm removal of a history entry, or finish an activity with
 * RESULT_OK. The path-bar action rebuilds a directory path from the adapter's segments and hands
 * it to the FileExplorerFragment held by the adapter's PathNavigator listener.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.view.ViewGroupKt;

import explorer.ui.FileBrowserFragment;

import file.browser.FileExplorerFragment;
import file.browser.PathAdapterHolder;
import file.browser.PathNavigator;

import in.sytatra.htmlreader.fragments.history.HistoryFragment;
import in.vineetsirohi.htmlreader.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Iterator;


import core.PreferencesManager;

import reader.SearchBarFragment;
import reader.ConfirmDeleteListener;

import recent.HistoryActions;
import recent.HistoryAdapterHolder;

import app.history.HistoryItem;

public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    // Selects which click action runs for the target
    public final int actionId;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                RatingNudgeDialog dialog = (RatingNudgeDialog) target;
                dialog.dismiss();
                // Has the same effect as case 1 of DialogClickListener: the dialog closes and only
                // the remind-later record is written.
                PreferencesManager.getInstance().remindLater();
                return;
            }
            case 1: {
                FileBrowserFragment.PathViewHolder holder = (FileBrowserFragment.PathViewHolder) target;
                PathAdapterHolder adapterHolder = holder.adapterHolder;
                // The holder must still be bound; a position of -1 matches no segment in the loop
                // below.
                int position = holder.getAdapterPosition();
                FileBrowserFragment.PathAdapter adapter = adapterHolder.adapter;
                // Joins the path segments up to and including the clicked one
                int index = 0;
                StringBuilder builder = new StringBuilder();
                // Example: with items storage, emulated, 0 and position 1, index 0 appends storage
                // and a separator, then index 1 appends emulated and stops, giving
                // storage/emulated.
                int count = adapter.getItemCount();
                // With no items the loop is skipped and an empty path reaches new File.
                if (count > 0) {
                    while (true) {
                        int next = index + 1;
                        builder.append((String) adapter.items.get(index));
                        // No separator follows the clicked segment. If the position matches no
                        // index, all segments are joined and a separator is left after the last
                        // one.
                        if (index == position) {
                            break;
                        }
                        builder.append(File.separator);
                        if (next >= count) {
                            break;
                        }
                        index = next;
                    }
                }
                String path = builder.toString();
                // The adapter's listener must be a PathNavigator, or this cast throws.
                PathNavigator navigator = (PathNavigator) adapterHolder.adapter.listener;
                FileExplorerFragment fragment = navigator.fragment;
                File file = new File(path);
                fragment.changeDirectory(file);
                return;
            }
            case 2: {
                SearchBarFragment searchBar = (SearchBarFragment) target;
                Iterator iterator = ViewGroupKt.getChildren(searchBar.getWebViewContainer()).iterator();
                // findNext(false) steps back to the previous match in every child WebView; each
                // child must be a WebView.
                while (iterator.hasNext()) {
                    ((WebView) iterator.next()).findNext(false);
                }
                return;
            }
            case 3: {
                HistoryFragment.HistoryViewHolder holder = (HistoryFragment.HistoryViewHolder) target;
                HistoryAdapterHolder adapterHolder = holder.adapterHolder;
                int position = holder.getAdapterPosition();
                HistoryFragment.HistoryAdapter adapter = adapterHolder.adapter;
                HistoryActions actions = adapter.actions;
                HistoryItem item = (HistoryItem) adapter.getCurrentList().get(position);
                HistoryFragment.HistoryActionsHandler handler = (HistoryFragment.HistoryActionsHandler) actions;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(handler.fragment.requireContext());
                // Unlike the favourites prompt, this message ends with a question mark after the
                // title.
                String message = handler.fragment.getString(R.string.remove_item) + "\n" + item.title + "?";
                builder.setMessage(message);
                HistoryFragment fragment = handler.fragment;
                // ConfirmDeleteListener is built here from a HistoryFragment and a HistoryItem,
                // while the favourites prompt builds it from a FavouritesFragment and a
                // FavouriteItem.
                builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(fragment, item));
                builder.setNegativeButton(R.string.no, null);
                builder.show();
                return;
            }
            default: {
                AppCompatActivity activity = (AppCompatActivity) target;
                // Reports RESULT_OK with an empty Intent, so the caller sees success but gets no
                // data back before finish closes this activity.
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
                return;
            }
        }
    }

    public NavigationClickListener(RatingNudgeDialog ratingNudgeDialog) {
        this.actionId = 0;
        target = ratingNudgeDialog;
    }

    public NavigationClickListener(FileBrowserFragment.PathViewHolder pathViewHolder) {
        this.actionId = 1;
        target = pathViewHolder;
    }

    public NavigationClickListener(SearchBarFragment searchBarFragment) {
        this.actionId = 2;
        target = searchBarFragment;
    }

    public NavigationClickListener(HistoryFragment.HistoryViewHolder historyViewHolder) {
        this.actionId = 3;
        target = historyViewHolder;
    }

    public NavigationClickListener(AppCompatActivity activity) {
        this.actionId = 4;
        target = activity;
    }
}

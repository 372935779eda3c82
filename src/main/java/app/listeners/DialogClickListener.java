/*
 * Bundles seven unrelated click actions into one View.OnClickListener. Each constructor stores its
 * argument in target and fixes actionId, and onClick switches on actionId and casts target back to
 * the type that constructor took. The actions switch the rating nudge from its prompt to its
 * feedback panel, defer the nudge, reload the explorer's root directory, confirm removal of a
 * favourite, close in-page search, or open a web page in WebviewActivity and log a quit_dialog
 * analytics event. Both fields are final and set together only in the constructors, so a listener
 * runs the same action on every click.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import androidx.core.view.ViewGroupKt;

import file.browser.FileExplorerFragment;

import in.sytatra.htmlreader.fragments.FavouritesFragment;
import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.quit_app.QuitDialogWithHouseAdsAndGamezop;
import incom.sytatra.firebase.quit_app.WebviewActivity;

import java.io.File;
import java.util.Iterator;

import databinding.DialogRatingNudgeBinding;

import core.PreferencesManager;

import reader.ConfirmDeleteListener;
import reader.FavouritesActions;
import reader.FavouritesAdapterHolder;
import reader.SearchBarFragment;

import app.history.FavouriteItem;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * The object the action works on; onClick casts it back to the type of the constructor that
     * set actionId.
     */
    public final Object target;
    // Selects which click action runs for the target
    public final int actionId;

    /**
     * The clicked view is never read; everything the action needs is reached through target.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                DialogRatingNudgeBinding binding = (DialogRatingNudgeBinding) target;
                // Hides the prompt before showing the feedback panel, so only one of the two is
                // visible in the nudge.
                binding.promptLayout.setVisibility(View.GONE);
                binding.feedbackLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                RatingNudgeDialog dialog = (RatingNudgeDialog) target;
                dialog.dismiss();
                // Only the remind-later record is written here, whereas the rate and feedback
                // actions in the other listeners store a timestamp under their own preference
                // keys.
                PreferencesManager.getInstance().remindLater();
                return;
            }
            case 2: {
                FileExplorerFragment fragment = (FileExplorerFragment) target;
                // The home button lists the page's root directory again from disk.
                fragment.changeDirectory(new File(fragment.getRootDir()));
                return;
            }
            case 3: {
                FavouritesFragment.FavouriteViewHolder holder = (FavouritesFragment.FavouriteViewHolder) target;
                FavouritesAdapterHolder adapterHolder = holder.adapterHolder;
                // The holder must still be bound, because getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) otherwise and get(-1) would throw.
                int position = holder.getAdapterPosition();
                FavouritesFragment.FavouritesAdapter adapter = adapterHolder.adapter;
                FavouritesActions actions = adapter.actions;
                FavouriteItem item = (FavouriteItem) adapter.getCurrentList().get(position);
                // The adapter's actions must be a FavouriteActionsHandler, whose fragment supplies
                // the context, the strings and the owner of the delete.
                FavouritesFragment.FavouriteActionsHandler handler = (FavouritesFragment.FavouriteActionsHandler) actions;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(handler.fragment.requireContext());
                // For a favourite titled Notes, the message is the remove_item string, a line
                // break, then Notes.
                String message = handler.fragment.getString(R.string.remove_item) + "\n" + item.title;
                builder.setMessage(message);
                FavouritesFragment fragment = handler.fragment;
                // Removal happens only when the positive button runs ConfirmDeleteListener; the
                // negative button has a null listener, so it just closes the dialog.
                builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(fragment, item));
                builder.setNegativeButton(R.string.no, null);
                builder.show();
                return;
            }
            case 4: {
                SearchBarFragment searchBar = (SearchBarFragment) target;
                // Every child of the WebView container is cast to WebView, so any other kind of
                // child would throw ClassCastException.
                Iterator iterator = ViewGroupKt.getChildren(searchBar.getWebViewContainer()).iterator();
                // Clears the find-in-page highlights in each WebView before the search bar is
                // hidden, so no matches stay marked.
                while (iterator.hasNext()) {
                    ((WebView) iterator.next()).clearMatches();
                }
                View searchContainer = searchBar.searchContainer;
                searchContainer.setVisibility(View.GONE);
                return;
            }
            case 5: {
                QuitDialogWithHouseAdsAndGamezop dialog = (QuitDialogWithHouseAdsAndGamezop) target;
                Activity activity = dialog.requireActivity();
                Intent intent = new Intent(activity, WebviewActivity.class);
                // WebviewActivity receives the page to load as the URL extra.
                intent.putExtra("URL", "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                activity.startActivity(intent);
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                Bundle bundle = new Bundle();
                bundle.putLong("gamezop", 1L);
                // The event's single key, set to 1, tells this choice apart from the one in the
                // default branch, which logs the same event name with a different key.
                analytics.logEvent("quit_dialog", bundle);
                return;
            }
            // Handles actionId 6, which only the Activity constructor sets; here the activity is
            // the target itself rather than being taken from a dialog as in case 5.
            default: {
                Activity activity = (Activity) target;
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("URL", "https://your-qureka-id.win.qureka.com");
                activity.startActivity(intent);
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                Bundle bundle = new Bundle();
                bundle.putLong("qureka", 1L);
                analytics.logEvent("quit_dialog", bundle);
                return;
            }
        }
    }

    public DialogClickListener(DialogRatingNudgeBinding dialogBinding) {
        actionId = 0;
        target = dialogBinding;
    }

    public DialogClickListener(RatingNudgeDialog ratingNudgeDialog) {
        actionId = 1;
        target = ratingNudgeDialog;
    }

    public DialogClickListener(FileExplorerFragment fileExplorerFragment) {
        actionId = 2;
        target = fileExplorerFragment;
    }

    public DialogClickListener(FavouritesFragment.FavouriteViewHolder favouriteHolder) {
        actionId = 3;
        target = favouriteHolder;
    }

    public DialogClickListener(SearchBarFragment searchBarFragment) {
        actionId = 4;
        target = searchBarFragment;
    }

    public DialogClickListener(QuitDialogWithHouseAdsAndGamezop quitDialogWithHouseAdsAndGamezop) {
        actionId = 5;
        target = quitDialogWithHouseAdsAndGamezop;
    }

    public DialogClickListener(Activity activity) {
        actionId = 6;
        target = activity;
    }
}

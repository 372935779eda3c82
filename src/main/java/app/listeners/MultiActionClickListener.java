/*
 * Packs six click actions behind one View.OnClickListener, chosen by the actionId each constructor
 * fixes together with the target that onClick casts back. The actions send feedback by email from
 * the rating nudge, return the explorer's current directory as the selection, and open a favourite
 * in the HTML viewer through the shared HtmlViewModel. The rest step to the next find-in-page
 * match, finish an activity, or open a web page and log an analytics event.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import androidx.core.view.ViewGroupKt;

import file.browser.FileExplorerFragment;

import htmlreader.source.HtmlViewModel;

import in.sytatra.htmlreader.fragments.FavouritesFragment;
import in.vineetsirohi.htmlreader.R;

import androidx.appcompat.app.AppCompatActivity;
import incom.sytatra.firebase.quit_app.WebviewActivity;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;

import core.FeedbackLauncher;
import core.PreferencesManager;

import reader.FavouritesActions;
import reader.FavouritesAdapterHolder;
import reader.SearchBarFragment;

import app.history.FavouriteItem;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The object the action works on; its runtime type must match the constructor that set
     * actionId, or the cast in onClick throws.
     */
    public final Object target;
    // Selects which click action runs for the target
    public final int actionId;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                RatingNudgeDialog dialog = (RatingNudgeDialog) target;
                dialog.dismiss();
                // Stores the current time in milliseconds under this key in the default shared
                // preferences before the mail app opens; apply writes asynchronously, so the click
                // does not wait on disk.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PreferencesManager.getInstance().context);
                preferences.edit().putLong("fdbkggvnndggndt", System.currentTimeMillis()).apply();
                Activity activity = dialog.requireActivity();
                // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; the
                // address and subject come as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{activity.getString(R.string.feedback_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, FeedbackLauncher.getFeedbackSubject(activity));
                // Starts the intent only if some app can handle it, so with no mail app the click
                // ends quietly instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                return;
            }
            case 1: {
                FileExplorerFragment fragment = (FileExplorerFragment) target;
                File selectedFile = fragment.currentDir;
                // Throws NullPointerException here if no directory is shown, instead of passing
                // null on to returnSelectedFile.
                Objects.requireNonNull(selectedFile);
                fragment.returnSelectedFile(selectedFile);
                return;
            }
            case 2: {
                FavouritesFragment.FavouriteViewHolder holder = (FavouritesFragment.FavouriteViewHolder) target;
                FavouritesAdapterHolder adapterHolder = holder.adapterHolder;
                // The holder must still be bound, because getAdapterPosition returns -1 otherwise
                // and get(-1) throws.
                int position = holder.getAdapterPosition();
                FavouritesFragment.FavouritesAdapter adapter = adapterHolder.adapter;
                FavouritesActions actions = adapter.actions;
                FavouriteItem item = (FavouriteItem) adapter.getCurrentList().get(position);
                // The view model gets the destination id before the URL, so the HTML fragment is
                // already set as the destination when the URL changes.
                FavouritesFragment.FavouriteActionsHandler handler = (FavouritesFragment.FavouriteActionsHandler) actions;
                ((HtmlViewModel) handler.fragment.htmlViewModel.getValue()).setDestinationId(R.id.htmlFragment);
                ((HtmlViewModel) handler.fragment.htmlViewModel.getValue()).setUrl(item.url);
                return;
            }
            case 3: {
                SearchBarFragment searchBar = (SearchBarFragment) target;
                Iterator iterator = ViewGroupKt.getChildren(searchBar.getWebViewContainer()).iterator();
                // findNext(true) moves forward to the next match in every child WebView; each
                // child must be a WebView or the cast throws.
                while (iterator.hasNext()) {
                    ((WebView) iterator.next()).findNext(true);
                }
                return;
            }
            case 4: {
                AppCompatActivity activity = (AppCompatActivity) target;
                // Case 4 comes only from the AppCompatActivity constructor and finishes the
                // activity without setting a result.
                activity.finish();
                return;
            }
            // Reached only through the Activity constructor (id 5). Overloads are picked by the
            // argument's static type, so an AppCompatActivity held as an Activity lands here, not in
            // case 4.
            default: {
                Activity activity = (Activity) target;
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("URL", "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                activity.startActivity(intent);
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                Bundle bundle = new Bundle();
                bundle.putLong("gamezop", 1L);
                analytics.logEvent("quit_dialog", bundle);
                return;
            }
        }
    }

    public MultiActionClickListener(RatingNudgeDialog ratingNudgeDialog) {
        this.actionId = 0;
        target = ratingNudgeDialog;
    }

    public MultiActionClickListener(FileExplorerFragment fileExplorerFragment) {
        this.actionId = 1;
        target = fileExplorerFragment;
    }

    public MultiActionClickListener(FavouritesFragment.FavouriteViewHolder favouriteViewHolder) {
        this.actionId = 2;
        target = favouriteViewHolder;
    }

    public MultiActionClickListener(SearchBarFragment searchBarFragment) {
        this.actionId = 3;
        target = searchBarFragment;
    }

    public MultiActionClickListener(AppCompatActivity activity) {
        this.actionId = 4;
        target = activity;
    }

    public MultiActionClickListener(Activity activity) {
        this.actionId = 5;
        target = activity;
    }
}

/*
 * Runs six click actions chosen by actionId: rating the app from the nudge, closing the sharing
 * nudge, returning the file browser's current directory, opening or selecting an entry in the file
 * list, reopening a history entry in the HTML viewer, and finishing WebviewActivity. The file-list
 * action looks at the clicked name and then at the filesystem to choose between moving up,
 * entering a directory and returning a file.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.PreferenceManager;

import in.sytatra.htmlreader.fragments.history.HistoryFragment;
import in.vineetsirohi.htmlreader.R;

import incom.sytatra.firebase.quit_app.WebviewActivity;

import java.io.File;

import explorer.ui.FileBrowserFragment;

import file.browser.FileAdapter;
import file.browser.FileAdapterHolder;
import file.browser.FileItem;
import file.browser.FileItemListener;
import file.browser.FileViewHolder;
import file.browser.ItemNavigator;

import htmlreader.source.HtmlViewModel;

import recent.HistoryActions;
import recent.HistoryAdapterHolder;

import app.history.HistoryItem;

import core.FeedbackLauncher;
import core.PreferencesManager;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * The object the action works on; onClick casts it to the type matching actionId.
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
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PreferencesManager.getInstance().context);
                // The time of the rate choice is stored under its own key before the store page is
                // launched, so it is already saved if that launch throws.
                preferences.edit().putLong("rtggvnndggndt", System.currentTimeMillis()).apply();
                FeedbackLauncher.rateApp(dialog.requireContext());
                return;
            }
            case 1: {
                SharingNudgeDialog dialog = (SharingNudgeDialog) target;
                dialog.dismiss();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PreferencesManager.getInstance().context);
                // Closing the sharing nudge only stores a timestamp under a separate key, and
                // nothing is shared, unlike case 1 of PromoClickListener.
                preferences.edit().putLong("ppshrrfsdddt", System.currentTimeMillis()).apply();
                return;
            }
            case 2: {
                FileBrowserFragment fragment = (FileBrowserFragment) target;
                File file = fragment.currentDir;
                fragment.returnSelectedFile(file);
                return;
            }
            case 3: {
                FileViewHolder holder = (FileViewHolder) target;
                FileAdapterHolder adapterHolder = holder.adapterHolder;
                int position = holder.getAdapterPosition();
                FileAdapter adapter = adapterHolder.adapter;
                FileItemListener actions = adapter.navigator;
                // Reads the name at the holder's current position, so the holder must still be
                // bound; an index of -1 throws.
                String fileName = ((FileItem) adapter.items.get(position)).fileName;
                // The adapter's navigator must be an ItemNavigator, whose fragment carries out
                // every branch below.
                ItemNavigator handler = (ItemNavigator) actions;
                // The parent entry is matched by its name, so it moves up instead of resolving a
                // child called '..'.
                if ("..".equals(fileName)) {
                    handler.fragment.navigateUp();
                } else {
                    File file = handler.fragment.currentDir;
                    // Example: with currentDir /sdcard and the name page.html the child is
                    // /sdcard/page.html. isDirectory is false for it, so it is returned as the
                    // selection, and a path that does not exist is also returned.
                    File child = new File(file, fileName);
                    if (child.isDirectory()) {
                        handler.fragment.changeDirectory(child);
                    } else {
                        handler.fragment.returnSelectedFile(child);
                    }
                }
                return;
            }
            case 4: {
                HistoryFragment.HistoryViewHolder holder = (HistoryFragment.HistoryViewHolder) target;
                HistoryAdapterHolder adapterHolder = holder.adapterHolder;
                int position = holder.getAdapterPosition();
                HistoryFragment.HistoryAdapter adapter = adapterHolder.adapter;
                HistoryActions actions = adapter.actions;
                HistoryItem item = (HistoryItem) adapter.getCurrentList().get(position);
                // Opens the entry with the same two steps as a favourite: the destination id
                // first, then the entry's URL.
                HistoryFragment.HistoryActionsHandler handler = (HistoryFragment.HistoryActionsHandler) actions;
                ((HtmlViewModel) handler.fragment.htmlViewModel.getValue()).setDestinationId(R.id.htmlFragment);
                ((HtmlViewModel) handler.fragment.htmlViewModel.getValue()).setUrl(item.url);
                return;
            }
            default: {
                // Only the WebviewActivity constructor sets actionId 5, so this branch closes that
                // activity.
                WebviewActivity activity = (WebviewActivity) target;
                activity.finish();
                return;
            }
        }
    }

    public OptionClickListener(RatingNudgeDialog ratingNudgeDialog) {
        this.actionId = 0;
        target = ratingNudgeDialog;
    }

    public OptionClickListener(SharingNudgeDialog sharingNudgeDialog) {
        this.actionId = 1;
        target = sharingNudgeDialog;
    }

    public OptionClickListener(FileBrowserFragment fileBrowserFragment) {
        this.actionId = 2;
        target = fileBrowserFragment;
    }

    public OptionClickListener(FileViewHolder fileItemHolder) {
        this.actionId = 3;
        target = fileItemHolder;
    }

    public OptionClickListener(HistoryFragment.HistoryViewHolder historyViewHolder) {
        this.actionId = 4;
        target = historyViewHolder;
    }

    public OptionClickListener(WebviewActivity webviewActivity) {
        this.actionId = 5;
        target = webviewActivity;
    }
}

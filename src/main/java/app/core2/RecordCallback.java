/*
 * A single LiveData observer class that serves five screens. Each constructor stores one UI object
 * in target and fixes kind, and onChanged() casts both target and the emitted value to the types
 * that kind expects, so each instance must observe LiveData of the matching value type or the cast
 * fails. Depending on kind it refreshes the file explorer list, applies a directory filter and
 * reloads the root, picks a purchasable product, schedules a scroll-state restore on the web view,
 * or submits history items.
 */
package app.core2;

import android.util.Log;

import in.sytatra.htmlreader.MainActivity2;
import in.sytatra.htmlreader.fragments.HtmlFragment;
import in.sytatra.htmlreader.fragments.history.HistoryFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.billing2.AugmentedSkuDetails;
import kotlin.jvm.internal.Intrinsics;
import explorer.ui.FileBrowserFragment;
import file.browser.FileAdapter;
import file.browser.FileExplorerFragment;

public final class RecordCallback implements androidx.lifecycle.Observer<Object> {
    // Selects what onChanged() does with the captured target.
    public final int kind;
    /**
     * Its runtime type always matches kind, because each constructor sets both together.
     */
    public final Object target;

    public RecordCallback(MainActivity2 mainActivity) {
        this.kind = 5;
        this.target = mainActivity;
    }

    public RecordCallback(HtmlFragment htmlFragment) {
        this.kind = 6;
        this.target = htmlFragment;
    }

    public RecordCallback(HistoryFragment.HistoryAdapter historyAdapter) {
        this.kind = 7;
        this.target = historyAdapter;
    }

    public RecordCallback(FileExplorerFragment fileExplorerFragment) {
        this.kind = 3;
        this.target = fileExplorerFragment;
    }

    public RecordCallback(FileBrowserFragment fileBrowserFragment) {
        this.kind = 4;
        this.target = fileBrowserFragment;
    }


    @Override
    public void onChanged(Object obj) {
        // Kind 7 has no case label of its own and is handled by the default branch.
        switch (this.kind) {
            case 3:
                FileExplorerFragment fileExplorerFragment = (FileExplorerFragment) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(fileExplorerFragment, "this$0");
                // Clearing and refilling keeps the fragment's own list instance, and that same
                // instance is then handed to the adapter, so both share one list.
                fileExplorerFragment.files.clear();
                fileExplorerFragment.files.addAll(list);
                FileAdapter fileAdapter = fileExplorerFragment.adapter;
                // If the adapter is not assigned yet this throws, but the files list has already
                // been replaced by then.
                if (fileAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mItemAdapter");
                    throw null;
                }
                ArrayList newItems = fileExplorerFragment.files;
                Intrinsics.checkNotNullParameter(newItems, "newItems");
                fileAdapter.items = newItems;
                fileAdapter.notifyDataSetChanged();
                return;
            case 4:
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) this.target;
                Boolean filterDirs = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fileBrowserFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(filterDirs, "filterDirs");
                // The flag is stored first and then the root directory is reopened, and a null
                // root path throws instead.
                fileBrowserFragment.filterByExtensions = filterDirs;
                String rootDir = fileBrowserFragment.getRootDir();
                if (rootDir != null) {
                    fileBrowserFragment.changeDirectory(new File(rootDir));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rootDirPath");
                    throw null;
                }
            case 5:
                MainActivity2 mainActivity2 = (MainActivity2) this.target;
                List<AugmentedSkuDetails> list2 = (List) obj;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // Every entry is logged. If several entries have sku remove_ads and can be
                // purchased, the last one wins. An empty list or a list with no match leaves
                // ratingHelper unchanged.
                for (AugmentedSkuDetails augmentedSkuDetails : list2) {
                    Log.d("html reader", "Billing augmented Sku detail: " + augmentedSkuDetails.sku);
                    if (Intrinsics.areEqual("remove_ads", augmentedSkuDetails.sku) && augmentedSkuDetails.canPurchase) {
                        mainActivity2.ratingHelper = augmentedSkuDetails;
                    }
                }
                return;
            case 6:
                HtmlFragment htmlFragment = (HtmlFragment) this.target;
                app.history.ScrollInfoItem pageState = (app.history.ScrollInfoItem) obj;
                Intrinsics.checkNotNullParameter(htmlFragment, "this$0");
                // A state is applied only when its url equals the page currently shown, so a state
                // saved for another page is ignored. The listener runs before the web view's next
                // draw.
                if (Intrinsics.areEqual(pageState.url, htmlFragment.pageUrl)) {
                    htmlFragment.getHtmlWebview().getViewTreeObserver().addOnPreDrawListener(new web.PagePreDrawListener(htmlFragment, pageState));
                    return;
                }
                return;
            default:
                HistoryFragment.HistoryAdapter historyAdapter = (HistoryFragment.HistoryAdapter) this.target;
                List items = (List) obj;
                Intrinsics.checkNotNullParameter(historyAdapter, "$historyAdapter");
                historyAdapter.submitList(items);
                return;
        }
    }
}

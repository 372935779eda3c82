/*
 * Shows one FileBrowserFragment page per storage root in a ViewPager2, with a TabLayout above it
 * and a checkbox for the directory filter. onCreate reads the extension list and the filter and
 * pick-directory flags from the arguments. onCreateView then loads the storage roots, sets the
 * checkbox from default preferences, attaches the pager adapter and sets the tab icons. The inner
 * adapter reads storageRoots and fileExtensions each time it is asked for a page, so both must be
 * set first. FragmentFilterListener keeps filterDirs, the saved preference and the view model in
 * step after the user toggles the checkbox.
 */
package explorer.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import file.browser.FileUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public class FileExplorerFragment extends Fragment {
    /**
     * Stays null until onCreate runs with arguments. The same list object is put into every page's
     * Bundle.
     */
    public ArrayList<String> fileExtensions;
    /**
     * Starts from the argument, is replaced in onCreateView by the preference value (always false
     * when picking a directory), and is later updated by FragmentFilterListener. Each page reads
     * it once, when that page is created.
     */
    public boolean filterDirs;
    /**
     * When true, pages get mode 2 instead of 1, and the filter checkbox is hidden and forced off.
     */
    public boolean pickDirectory;
    public List<String> storageRoots;
    public ViewPager2 viewPager;
    /**
     * Resolved on the first getValue() call, as a FileExplorerViewModel in this fragment's own
     * ViewModelStore.
     */
    public final Lazy viewModel;

    /**
     * FragmentStateAdapter creates pages on demand and can recreate them, so each page must be
     * fully described by its Bundle.
     */
    public final class FileExplorerPagerAdapter extends FragmentStateAdapter {
        @Override
        public int getItemCount() {
            // The page count is the number of storage roots. Calling this before onCreateView has filled
            // storageRoots throws.
            List<String> list = FileExplorerFragment.this.storageRoots;
            if (list != null) {
                return list.size();
            }
            Intrinsics.throwUninitializedPropertyAccessException("storageRoots");
            throw null;
        }

        @Override
        public Fragment createFragment(int position) {
            FileBrowserFragment fragment = new FileBrowserFragment();
            FileExplorerFragment outer = FileExplorerFragment.this;
            Bundle args = new Bundle();
            List<String> list = outer.storageRoots;
            if (list != null) {
                // For roots [internal, sdcard] and position 1, "rootdr" is the sdcard path. The
                // position is always below getItemCount, so get() stays in range.
                args.putString("rootdr", (String) list.get(position));
                ArrayList<String> arrayList = outer.fileExtensions;
                if (arrayList != null) {
                    args.putStringArrayList("flxtnsns", arrayList);
                    args.putBoolean("fltrdrsbyextnsns", outer.filterDirs);
                    // Mode code 2 is for picking a directory and 1 for browsing, e.g.
                    // pickDirectory false gives "flxplrrmd" = 1.
                    args.putInt("flxplrrmd", outer.pickDirectory ? 2 : 1);
                    fragment.setArguments(args);
                    return fragment;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fileExtensions");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("storageRoots");
            throw null;
        }

        public FileExplorerPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }
    }

    public FileExplorerFragment() {
        // ViewModelLazy calls these suppliers only on the first getValue(), so the store is not
        // touched during construction.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(FileExplorerViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // These incoming keys differ from the keys passed down to the pages. A missing
            // extension list becomes empty. With no arguments at all, fileExtensions stays null
            // and createFragment throws.
            ArrayList<String> stringArrayList = arguments.getStringArrayList("flxtnsns");
            this.fileExtensions = stringArrayList == null ? new ArrayList<>() : stringArrayList;
            // onCreateView overwrites this value with the preference-based one.
            this.filterDirs = arguments.getBoolean("kyfltrdrs");
            // Bundle.getBoolean returns false for a missing key, so browsing is the default.
            this.pickDirectory = arguments.getBoolean("pckdrctry");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View parentView = inflater.inflate(in.vineetsirohi.htmlreader.R.layout.fragment_new_file_explorer, container, false);
        // Loaded before the adapter is set, because the adapter's getItemCount reads this list.
        this.storageRoots = FileUtils.getStorageRoots(requireContext());
        CheckBox checkBox = (CheckBox) parentView.findViewById(in.vineetsirohi.htmlreader.R.id.filterDirsChkBx);
        boolean checked = true;
        // The filter checkbox is hidden while picking a directory.
        checkBox.setVisibility(this.pickDirectory ? View.GONE : View.VISIBLE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        Intrinsics.checkNotNullExpressionValue(prefs, "getDefaultSharedPreferences(this)");
        // Trace: pickDirectory true gives false; otherwise the saved preference is used, and true
        // when none is saved. So a first run in browse mode starts checked.
        if (this.pickDirectory || !prefs.getBoolean("FILE_EXPLORER_FRAGMENT_FILTER_DIRS", true)) {
            checked = false;
        }
        this.filterDirs = checked;
        // The state is set before the listener is registered, so this initial value does not
        // trigger a preference write or a view model update.
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new FragmentFilterListener(this, prefs));
        ViewPager2 pagerView = (ViewPager2) parentView.findViewById(in.vineetsirohi.htmlreader.R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(pagerView, "parentView.viewpager");
        this.viewPager = pagerView;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // The child FragmentManager and this fragment's lifecycle tie the pages to this fragment
        // rather than to the activity.
        pagerView.setAdapter(new FileExplorerPagerAdapter(childFragmentManager, lifecycle));
        TabLayout tabLayout = (TabLayout) parentView.findViewById(in.vineetsirohi.htmlreader.R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewPager2 pager = this.viewPager;
        if (pager != null) {
            // attach() creates one tab per adapter item and runs DefaultTabTextSetter on each, so
            // the tabs start without text.
            new TabLayoutMediator(tabLayout, pager, DefaultTabTextSetter.INSTANCE).attach();
            List<String> list = this.storageRoots;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("storageRoots");
                throw null;
            } else if (list.size() > 1) {
                Iterable<String> iterable = this.storageRoots;
                if (iterable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storageRoots");
                    throw null;
                }
                // index counts positions by hand. It can only go negative after int overflow,
                // which the else branch turns into an exception.
                int index = 0;
                for (String path : iterable) {
                    int nextIndex = index + 1;
                    if (index >= 0) {
                        // The first root is internal storage, the others are SD cards.
                        if (index == 0) {
                            // getTabAt returns null when no tab exists at that position, so the
                            // icon is skipped rather than causing a crash.
                            TabLayout.Tab tab = tabLayout.getTabAt(0);
                            if (tab != null) {
                                tab.setIcon(in.vineetsirohi.htmlreader.R.drawable.ic_internal_storage);
                            }
                        } else {
                            TabLayout.Tab tab = tabLayout.getTabAt(index);
                            if (tab != null) {
                                tab.setIcon(in.vineetsirohi.htmlreader.R.drawable.ic_sd_card);
                            }
                        }
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
            } else {
                // With a single root there is nothing to switch between, so the tab strip is
                // hidden.
                tabLayout.setVisibility(View.GONE);
            }
            return parentView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
        throw null;
    }
}

package explorer.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.decor.WebViewUtils;

import file.browser.FileUtils;

import java.util.ArrayList;
import java.util.List;

import y0.r0_2;
import y0.s_2;
import y0.t1_2;

/**
 * Shows one FileBrowserFragment page per storage root, with a checkbox that filters directories by
 * extension.
 */
public class FileExplorerFragment extends s_2 {
    public static final int DEFAULT_FLAGS = 0;
    public ArrayList<String> fileExtensions;
    public boolean filterDirs;
    public boolean pickDirectory;
    public List<String> sdCardPaths;
    public ViewPager2 viewPager;
    public final i9.b_2 viewModel$delegate;

    public final class FileExplorerPagerAdapter extends FragmentStateAdapter {
        @Override
        public int a() {
            // The page count is the number of storage roots. Calling this before T has filled
            // sdCardPaths throws.
            List<String> list = FileExplorerFragment.this.sdCardPaths;
            if (list != null) {
                return list.size();
            }
            u9.j_2.j("sdCardPaths");
            throw null;
        }

        @Override
        public s_2 n(int position) {
            // A page's arguments hold filterDirs as it is when that page is created, so pages
            // built earlier keep their old value.
            FileBrowserFragment fragment = new FileBrowserFragment();
            FileExplorerFragment outer = FileExplorerFragment.this;
            Bundle args = new Bundle();
            List<String> list = outer.sdCardPaths;
            if (list != null) {
                args.putString("ROOT_DIR", (String) list.get(position));
                ArrayList<String> arrayList = outer.fileExtensions;
                if (arrayList != null) {
                    args.putStringArrayList("FILE_EXTENSIONS", arrayList);
                    args.putBoolean("FILTER_DIRS_BY_EXTENSIONS", outer.filterDirs);
                    args.putBoolean("PICK_DIR", outer.pickDirectory);
                    fragment.x0(args);
                    return fragment;
                }
                u9.j_2.j("fileExtensions");
                throw null;
            }
            u9.j_2.j("sdCardPaths");
            throw null;
        }

        public FileExplorerPagerAdapter(r0_2 fragmentManager, androidx.lifecycle.b_2 lifecycle) {
            super(fragmentManager, lifecycle);
        }
    }

    public FileExplorerFragment() {
        this.viewModel$delegate = WebViewUtils.createViewModelLazy(this, u9.p_2.a(FileExplorerViewModel.class), new t1_2(this, 2), new FactoryProducer(this, 1));
    }

    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        Bundle arguments = this.C;
        if (arguments != null) {
            // These incoming keys differ from the keys passed down to the pages. A missing
            // extension list becomes empty. With no arguments at all, fileExtensions stays null
            // and n throws.
            ArrayList<String> stringArrayList = arguments.getStringArrayList("flxtnsns");
            this.fileExtensions = stringArrayList == null ? new ArrayList<>() : stringArrayList;
            // T overwrites this value with the preference-based one.
            this.filterDirs = arguments.getBoolean("kyfltrdrs");
            this.pickDirectory = arguments.getBoolean("pckdrctry");
        }
    }

    @Override
    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        u9.j_2.e(inflater, "inflater");
        View parentView = inflater.inflate(in.vineetsirohi.htmlreader.R.layout.fragment_new_file_explorer, container, false);
        // Roots are loaded here, so the adapter can only be used after the view is created.
        this.sdCardPaths = FileUtils.getStorageRoots(r0());
        CheckBox checkBox = (CheckBox) parentView.findViewById(in.vineetsirohi.htmlreader.R.id.filterDirsChkBx);
        boolean checked = true;
        // 8 is GONE and 0 is VISIBLE. The filter checkbox is hidden while picking a directory.
        checkBox.setVisibility(this.pickDirectory ? 8 : 0);
        SharedPreferences prefs = androidx.preference.c_2.a(r0());
        u9.j_2.d(prefs, "getDefaultSharedPreferences(this)");
        // Picking a directory always turns filtering off. Otherwise the saved preference is used,
        // and it defaults to true when never set.
        if (this.pickDirectory || !prefs.getBoolean("FILE_EXPLORER_FRAGMENT_FILTER_DIRS", true)) {
            checked = false;
        }
        this.filterDirs = checked;
        checkBox.setChecked(checked);
        // The listener is attached after setChecked, so restoring the initial state does not write
        // the preference again.
        checkBox.setOnCheckedChangeListener(new FragmentFilterListener(this, prefs));
        ViewPager2 pagerView = (ViewPager2) parentView.findViewById(in.vineetsirohi.htmlreader.R.id.viewpager);
        u9.j_2.d(pagerView, "parentView.viewpager");
        this.viewPager = pagerView;
        r0_2 childFragmentManager = l();
        u9.j_2.d(childFragmentManager, "childFragmentManager");
        b1.o_2 lifecycle = this.l0;
        u9.j_2.d(lifecycle, "lifecycle");
        // Pages are owned by the child fragment manager and tied to this fragment's lifecycle.
        pagerView.setAdapter(new FileExplorerPagerAdapter(childFragmentManager, lifecycle));
        TabLayout tabLayout = (TabLayout) parentView.findViewById(in.vineetsirohi.htmlreader.R.id.tabLayout);
        // 0 is TabLayout.MODE_SCROLLABLE, so many storage roots do not squeeze the tabs.
        tabLayout.setTabMode(0);
        ViewPager2 pager = this.viewPager;
        if (pager != null) {
            new m6.i_2(tabLayout, pager, DefaultTabTextSetter.INSTANCE).a();
            List<String> list = this.sdCardPaths;
            if (list == null) {
                u9.j_2.j("sdCardPaths");
                throw null;
            } else if (list.size() > 1) {
                Iterable<String> iterable = this.sdCardPaths;
                if (iterable == null) {
                    u9.j_2.j("sdCardPaths");
                    throw null;
                }
                int index = 0;
                for (String path : iterable) {
                    int nextIndex = index + 1;
                    // This only fails if the count overflows int.
                    if (index >= 0) {
                        // The first root is internal storage, the others are SD cards.
                        if (index == 0) {
                            TabLayout.e_2 tab = tabLayout.g(0);
                            if (tab != null) {
                                tab.a(in.vineetsirohi.htmlreader.R.drawable.ic_internal_storage);
                            }
                        } else {
                            TabLayout.e_2 tab = tabLayout.g(index);
                            if (tab != null) {
                                tab.a(in.vineetsirohi.htmlreader.R.drawable.ic_sd_card);
                            }
                        }
                        index = nextIndex;
                    } else {
                        WebViewUtils.throwIndexOverflow();
                        throw null;
                    }
                }
            } else {
                // With a single root there is nothing to switch between, so the tab strip is
                // hidden (8 is GONE).
                tabLayout.setVisibility(8);
            }
            return parentView;
        }
        u9.j_2.j("viewPager");
        throw null;
    }
}

package explorer.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Gives every tab empty text, whatever its position. FileExplorerFragment uses this setter.
 */
public final class DefaultTabTextSetter implements m6.f_2 {
    public static final DefaultTabTextSetter INSTANCE = new DefaultTabTextSetter();

    @Override // m6.f_2
    public final void a(TabLayout.e_2 tab, int position) {
        int defaultFlags = FileExplorerFragment.DEFAULT_FLAGS;
        tab.c("");
    }
}

package explorer.ui;

import com.google.android.material.tabs.TabLayout;

import in.sytatra.file_explorer_2.new_explorer.NewFileExplorerActivity;

/**
 * Gives every tab empty text whatever its position. The single shared instance holds no state.
 */
public final class BlankTabTextSetter implements m6.f_2 {
    public static final BlankTabTextSetter INSTANCE = new BlankTabTextSetter();

    @Override // m6.f_2
    public final void a(TabLayout.e_2 tab, int position) {
        int resultCanceled = NewFileExplorerActivity.RESULT_CANCELED;
        tab.c("");
    }
}

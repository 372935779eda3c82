/*
 * Behaves the same as BlankTabTextSetter: every tab it configures gets empty text.
 * FileExplorerFragment passes INSTANCE to its mediator, so storage tabs show icons only.
 */
package explorer.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class DefaultTabTextSetter implements TabLayoutMediator.TabConfigurationStrategy {
    public static final DefaultTabTextSetter INSTANCE = new DefaultTabTextSetter();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText("");
    }
}

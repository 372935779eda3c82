/*
 * Sets each tab's text to the empty string whatever its position; INSTANCE is a shared, stateless
 * instance to hand to a TabLayoutMediator.
 */
package explorer.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class BlankTabTextSetter implements TabLayoutMediator.TabConfigurationStrategy {
    public static final BlankTabTextSetter INSTANCE = new BlankTabTextSetter();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText("");
    }
}

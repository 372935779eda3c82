/*
 * Carries the history page's views as handed to the constructor: the root layout, the binding of
 * the nested house-ad group and the list. It looks nothing up itself.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import housead.HouseAdViewGroupBinding;

/** View binding of fragment_history. */
public final class FragmentHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HouseAdViewGroupBinding houseAdViewGroup;
    public final RecyclerView recyclerview;

    /**
     * Each argument is stored as given, so a null passed in stays null.
     */
    public FragmentHistoryBinding(ConstraintLayout root, HouseAdViewGroupBinding houseAdViewGroup, RecyclerView recyclerview) {
        this.root = root;
        this.houseAdViewGroup = houseAdViewGroup;
        this.recyclerview = recyclerview;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

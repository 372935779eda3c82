/*
 * Holds one row's views, supplied by the caller, plus a kind value that lets shared code tell the
 * two row layouts apart.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of the rows list_item_favourite (kind 0) and list_item_history (kind 1). */
public final class ListItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View clickView;
    public final Button deleteButton;
    public final TextView summary;
    public final TextView text;
    /**
     * The constructor stores kind as given, without checking that it is 0 or 1.
     */
    public final int kind;

    public ListItemBinding(ConstraintLayout root, View clickView, Button deleteButton, TextView summary, TextView text, ConstraintLayout rootView, int kind) {
        this.root = root;
        this.clickView = clickView;
        this.deleteButton = deleteButton;
        this.summary = summary;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

/*
 * Because both checks use equals, a changed item counts as one removal and one insertion, never as
 * an in-place update.
 */
package ui;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Help list items are the same item, with the same contents, when they are equal.
 */
public final class HelpDiffCallback extends DiffUtil.ItemCallback<Object> {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}

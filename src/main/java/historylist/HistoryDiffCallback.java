/*
 * Lets RecyclerView's DiffUtil match history rows by url, and redraw a matched row in place when
 * its item no longer equals the old one.
 */
package historylist;

import androidx.recyclerview.widget.DiffUtil;

import app.history.HistoryItem;

/** A history row is the same row while its url is the same. */
public final class HistoryDiffCallback extends DiffUtil.ItemCallback<HistoryItem> {
    @Override
    public boolean areItemsTheSame(HistoryItem oldItem, HistoryItem newItem) {
        return oldItem.url.equals(newItem.url);
    }

    @Override
    public boolean areContentsTheSame(HistoryItem oldItem, HistoryItem newItem) {
        return oldItem.equals(newItem);
    }
}

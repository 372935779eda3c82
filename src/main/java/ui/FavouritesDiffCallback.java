/*
 * Lets DiffUtil match favourite rows by url. A matched row is rebound in place when equals reports
 * a change, rather than being removed and inserted again.
 */
package ui;

import androidx.recyclerview.widget.DiffUtil;

import app.history.FavouriteItem;

/** A favourite row is the same row while its url is the same. */
public final class FavouritesDiffCallback extends DiffUtil.ItemCallback<FavouriteItem> {
    @Override
    public boolean areItemsTheSame(FavouriteItem oldItem, FavouriteItem newItem) {
        return oldItem.url.equals(newItem.url);
    }

    @Override
    public boolean areContentsTheSame(FavouriteItem oldItem, FavouriteItem newItem) {
        return oldItem.equals(newItem);
    }
}

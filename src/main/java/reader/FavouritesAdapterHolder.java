/*
 * Wraps one FavouritesAdapter in a final field, so listeners built with it always reach that
 * adapter.
 */
package reader;

import in.sytatra.htmlreader.fragments.FavouritesFragment;

/** Lets a favourite row's click listeners reach its adapter. */
public final class FavouritesAdapterHolder {
    public final FavouritesFragment.FavouritesAdapter adapter;

    public FavouritesAdapterHolder(FavouritesFragment.FavouritesAdapter adapter) {
        this.adapter = adapter;
    }
}

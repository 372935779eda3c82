package reader;

/** The Favourites screen's row actions, handed to its adapter (FavouritesFragment.FavouriteActionsHandler). */
public interface FavouritesActions {
}

package app.history

class ToggleFavouriteAction(
    private val viewModel: HistoryViewModel,
    private val url: String,
    private val title: String,
) {
    suspend operator fun invoke() {
        val cur = viewModel.favouriteDao.findByUrl(url) as FavouriteItem? ?: FavouriteItem(url, title, 0)
        // Only a stored value of 0 counts as "not favourite"; anything else is switched off.
        val next = if (cur.isFavourite == 0) 1 else 0
        // Switching off deletes the row instead of storing 0, so a missing row reads as not
        // favourite.
        if (next == 1) viewModel.favouriteDao.insert(FavouriteItem(cur.url, cur.title, next))
        else viewModel.favouriteDao.deleteItem(url)
        viewModel.favouriteState.postValue(next == 1)
    }
}

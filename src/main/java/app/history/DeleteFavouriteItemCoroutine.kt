/*
 * Removes the favourite stored for a URL through the view model's favourite DAO.
 */
package app.history

    suspend fun HistoryViewModel.deleteFavouriteItem(url: String) {
    favouriteDao.deleteItem(url)
}

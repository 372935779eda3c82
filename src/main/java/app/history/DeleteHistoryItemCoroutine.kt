/*
 * Removes the history row stored for a URL through the view model's history DAO.
 */
package app.history

    suspend fun HistoryViewModel.deleteHistoryItem(url: String) {
    historyDao.deleteItem(url)
}

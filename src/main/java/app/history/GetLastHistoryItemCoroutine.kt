/*
 * Posts the most recent stored history item to historyState, if one exists.
 */
package app.history

    suspend fun HistoryViewModel.getLastHistoryItem() {
    val lastHistoryItem = historyDao.getLastHistoryItemSuspend()
    if (lastHistoryItem != null) {
        historyState.postValue(lastHistoryItem)
    }
}

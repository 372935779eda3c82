package app.history

import app.decor.Logger

class SaveCurrentPageInfoAction(
    private val url: String,
    private val title: String?,
    private val viewModel: HistoryViewModel,
    private val scrollY: Float
) {
    suspend operator fun invoke() {
        // The history row is stamped with wall-clock milliseconds; the scroll position is saved
        // separately under the same url.
        viewModel.historyDao.insert(HistoryItem(url, title, System.currentTimeMillis()))
        val scrollInfo = ScrollInfoItem(url, scrollY)
        Logger.log(viewModel.logTag, "HistoryViewModel:saveCurrentPageInfo scrollInfo: $scrollInfo")
        viewModel.scrollDao.save(scrollInfo)
    }
}

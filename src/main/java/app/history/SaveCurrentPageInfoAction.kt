/*
 * Records a visited page: it inserts a history entry timestamped now, then logs and saves the
 * page's scroll position keyed by the same URL.
 */
package app.history

import logging.LogUtils

class SaveCurrentPageInfoAction(
    private val url: String,
    private val title: String?,
    private val viewModel: HistoryViewModel,
    private val scrollY: Float
) {
    suspend operator fun invoke() {
        // A null title is stored as an empty string.
        viewModel.historyDao.insert(HistoryItem(url, title ?: "", System.currentTimeMillis()))
        val scrollInfo = ScrollInfoItem(url, scrollY)
        LogUtils.log(viewModel.app, "HistoryViewModel:saveCurrentPageInfo scrollInfo: $scrollInfo")
        viewModel.scrollDao.save(scrollInfo)
    }
}

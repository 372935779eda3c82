package app.history

import app.debug.DebugLog
import app.history.ScrollInfoItem

    suspend fun HistoryViewModel.getPageInfoFromDatabase(url: String) {
    // Each lookup has its own try, so a scroll failure still lets back and forward info load.
    // Errors are dropped silently.
    try {
        val scrollInfo = scrollDao.getScrollInfoSuspend(url)
        DebugLog.log(logContext, "HistoryViewModel:getPageInfoFromDatabase scrollInfo: $scrollInfo")
        if (scrollInfo != null) {
            scrollState.g(ScrollInfoItem(url, scrollInfo.scrollPos))
        }
    } catch (ignored: Exception) {
    }

    try {
        val backForwardInfo = favouriteDao.getBackForwardInfoSuspend(url)
        // Only a stored value of 1 counts as true; a missing row gives false.
        backForwardState.g(backForwardInfo != null && backForwardInfo.backForward == 1)
    } catch (ignored: Exception) {
    }
}

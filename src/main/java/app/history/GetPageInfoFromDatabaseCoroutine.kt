package app.history

import logging.LogUtils

    suspend fun HistoryViewModel.getPageInfoFromDatabase(url: String) {
    // Each lookup has its own try, so a scroll failure still lets the favourite flag load.
    // Errors are dropped silently.
    try {
        val scrollInfo = scrollDao.getScrollInfoSuspend(url) as ScrollInfoItem?
        LogUtils.log(app, "HistoryViewModel:getPageInfoFromDatabase scrollInfo: $scrollInfo")
        if (scrollInfo != null) {
            scrollState.postValue(ScrollInfoItem(url, scrollInfo.scrollPos))
        }
    } catch (ignored: Exception) {
    }

    try {
        val favourite = favouriteDao.findByUrl(url) as FavouriteItem?
        // Only a stored value of 1 counts as true; a missing row gives false.
        favouriteState.postValue(favourite != null && favourite.isFavourite == 1)
    } catch (ignored: Exception) {
    }
}

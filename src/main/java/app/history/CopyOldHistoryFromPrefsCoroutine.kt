/*
 * Moves browsing history, once, from a JSON string in the default shared preferences into the
 * history database, and only while that database holds no rows. Entries are deduplicated by URL,
 * sorted newest first by time, trimmed to at most 100, and inserted with their time set to zero.
 * The preference is then blanked so later runs read nothing.
 */
package app.history

import android.app.Application
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.LinkedList

    suspend fun HistoryViewModel.copyOldHistoryFromPrefs() {
    val historyCount = historyDao.getHistoryCount()
    if (historyCount != 0) {
        return
    }

    // load the old json data from prefs and insert into new db
    val prefs = PreferenceManager.getDefaultSharedPreferences(getApplication<Application>())
    val old = prefs.getString("webview_history_prefs", "")
    val oldHistory: ArrayList<HistoryItem> =
            if (old == null || old.isEmpty()) {
                ArrayList<HistoryItem>()
            } else {
                val type =
                    object : TypeToken<ArrayList<HistoryItem?>?>() {}.type
                Gson().fromJson<ArrayList<HistoryItem>>(old, type)
            }

    val filteredList = oldHistory
        .distinctBy { s -> s.url }
        .sortedWith(compareByDescending<HistoryItem> { it.time })

    // only insert the most recent 100 items, if we can
    val list = LinkedList<HistoryItem>()
    // The upper bound caps the range at 100 items. With 150 items it is 0..99. With 40 it is
    // 0..39. With none it is 0..-1, which adds nothing.
    for (i in 0..if (filteredList.size > 100) 99 else filteredList.size - 1) {
        list.add(i, filteredList[i])
    }

    for (item in list) {
        val itemNoTime = HistoryItem(item.url, item.title, 0L)
        historyDao.insert(itemNoTime)
    }

    prefs.edit().putString("webview_history_prefs", "").apply()
}

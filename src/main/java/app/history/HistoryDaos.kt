/*
 * Each suspend function compiles to a JVM method that takes a trailing Continuation and returns
 * Object, which is the shape HistoryDao_Impl implements in Java.
 */
package app.history

/**
 * The DAO roles that the view model calls: history in HistoryDao_Impl, favourites in FavouriteDao and
 * scroll positions in ScrollDataDao_Impl (MyDatabase creates each with the database).
 */
interface HistoryDao {
    suspend fun getHistoryCount(): Int?
    suspend fun insert(item: HistoryItem)
    suspend fun deleteItem(url: String)
    /**
     * Null when the history table is empty.
     */
    suspend fun getLastHistoryItemSuspend(): HistoryItem?
}

interface FavouritesDao {
    suspend fun findByUrl(url: String): FavouriteItem?
    suspend fun insert(item: FavouriteItem)
    suspend fun deleteItem(url: String)
}

interface ScrollDataDao {
    suspend fun getScrollInfoSuspend(url: String): ScrollInfoItem?
    suspend fun save(item: ScrollInfoItem)
}

/*
 * Android view model that owns the history, favourites and scroll DAOs of the shared Room
 * database. It exposes table-backed LiveData for favourites sorted by title and history newest
 * first, plus four MutableLiveData channels that background jobs post to. Each public action
 * launches a coroutine on viewModelScope with Dispatchers.IO, so callers return at once, results
 * arrive through LiveData, and pending jobs are cancelled when the view model is cleared. The
 * back/forward list lives only in memory.
 */
package app.history;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.core.BackForwardList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import in.sytatra.htmlreader.fragments.database.MyDatabase;

import navigation.NavigationEntry;

import query.FavouritesCallable;

import results.HistoryCallable;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViewModel extends AndroidViewModel {
    
    /**
     * Kept alongside the AndroidViewModel base so the constructor can reach the application
     * context for the database builder.
     */
    public final Application app;
    
    public final HistoryDao_Impl historyDao;
    
    public final FavouriteDao favouriteDao;
    
    public final ScrollDataDao_Impl scrollDao;
    
    public final LiveData favouriteItems;
    
    public final LiveData historyItems;
    
    public final MutableLiveData favouriteState;
    
    public final MutableLiveData historyState;
    
    public final MutableLiveData scrollState;
    
    public final MutableLiveData backForwardState;
    
    /**
     * Mutated only from AddBackForwardItemContinuation, which then posts its flags to
     * backForwardState.
     */
    public final BackForwardList backForwardInfo;

    public HistoryViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
        MyDatabase.Companion companion = MyDatabase.companion;
        MyDatabase database = MyDatabase.instance;
        // When no database is stored yet, a Room database named html_database is built and stored
        // in MyDatabase.instance for later view models.
        if (database == null) {
           synchronized(companion) {
              database = (MyDatabase) Room.databaseBuilder(app.getApplicationContext(), MyDatabase.class, "html_database").build();
              MyDatabase.instance = database;
           }
        }

        this.historyDao = database.historyDao();
        this.favouriteDao = database.favouritesDao();
        this.scrollDao = database.scrollDataDao();
        // getClass() throws NullPointerException if the DAO is null, before its database field is
        // read below.
        favouriteDao.getClass();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from favourites ORDER BY title ASC", 0);
        // The invalidation tracker re-runs the FavouritesCallable query whenever the favourites
        // table changes while the LiveData is observed; false means the query does not run inside
        // a transaction.
        this.favouriteItems = ((RoomDatabase) favouriteDao.database).getInvalidationTracker().createLiveData(new String[]{"favourites"}, false, new FavouritesCallable(favouriteDao, _statement));
        historyDao.getClass();
        RoomSQLiteQuery _statement2 = RoomSQLiteQuery.acquire("SELECT * from history ORDER BY time DESC", 0);
        // Same wiring for history, with the query sorted by time DESC so the newest visit comes
        // first.
        this.historyItems = ((RoomDatabase) historyDao.database).getInvalidationTracker().createLiveData(new String[]{"history"}, false, new HistoryCallable(historyDao, _statement2)); 
        this.favouriteState = new MutableLiveData();
        this.historyState = new MutableLiveData();
        this.scrollState = new MutableLiveData();
        this.backForwardState = new MutableLiveData();
        this.backForwardInfo = new BackForwardList(4);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // These two start-up jobs run concurrently on the IO pool, with no ordering between them
        // or the user actions below.
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, (s, c) -> GetLastHistoryItemCoroutineKt.getLastHistoryItem(this, c));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, (s, c) -> CopyOldHistoryFromPrefsCoroutineKt.copyOldHistoryFromPrefs(this, c));
    }

    public final void addToBackForwardItems(NavigationEntry newItem) {
       // launch builds its own copy through create with a real completion, so the null
       // continuation passed here is never resumed.
       BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AddBackForwardItemContinuation(this, newItem, null));
    }

    /** Loads the page's saved scroll position into scrollState and its favourite flag into favouriteState. */
    public final void getPageInfo(String url) {
       BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> GetPageInfoFromDatabaseCoroutineKt.getPageInfoFromDatabase(this, url, c));
    }

    /** Records the page in history and saves its scroll position. */
    public final void savePageInfo(String url, String title, float scrollY) {
       // scrollY travels with url and title into SaveCurrentPageInfoAction, which does the
       // database writes off the main thread.
       BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> new SaveCurrentPageInfoAction(url, title, this, scrollY).invoke(c));
    }

    /** Adds the page to the favourites or removes it; favouriteState follows. */
    public final void toggleFavourite(String url, String title) {
       // A null title becomes the empty string before it reaches ToggleFavouriteAction.
       BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> new ToggleFavouriteAction(this, url, title == null ? "" : title).invoke(c));
    }

    public final void deleteHistory(String url) {
       // Runs on the IO pool like the other actions; the history LiveData refreshes through the
       // invalidation tracker once the row changes.
       BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> DeleteHistoryItemCoroutineKt.deleteHistoryItem(this, url, c));
    }

    public final void deleteFavourite(String url) {
       BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> DeleteFavouriteItemCoroutineKt.deleteFavouriteItem(this, url, c));
    }
}

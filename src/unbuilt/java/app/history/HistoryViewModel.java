package app.history;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.core.SampleTable;

import app.core2.SqlDatabase;
import app.core2.SqlQuery;

import coroutines.TaskDispatcher;
import coroutines.TaskDispatchers;
import coroutines.TaskScope;

import helpers.DatabaseFactory;

import in.sytatra.htmlreader.fragments.database.MyDatabase;

import navigation.NavigationEntry;

import query.FavouritesCallable;

import results.HistoryCallable;

import scopes.ScopeProvider;

import tasks.TaskUtils;

import util.KotlinUtils;

import viewmodel.AppViewModel;
import viewmodel.ObserverRegistry;

public final class HistoryViewModel extends AppViewModel {
    
    public final Application app;
    
    public final AdLoader historyDao;
    
    public final FavouriteDao favouriteDao;
    
    public final Environment2 scrollDao;
    
    public final LiveData favouriteItems;
    
    public final LiveData historyItems;
    
    public final ObserverRegistry favouriteState;
    
    public final ObserverRegistry historyState;
    
    public final ObserverRegistry scrollState;
    
    public final ObserverRegistry backForwardState;
    
    public final SampleTable backForwardInfo;

    public HistoryViewModel(Application app) {
        super(app);
        KotlinUtils.checkParameterNotNull(app, "app");
        this.app = app;
        MyDatabase.Companion companion = MyDatabase.companion;
        MyDatabase database = MyDatabase.instance;
        // The database is built on first use and stored in MyDatabase.instance, so later view
        // models reuse the same one.
        if (database == null) {
           synchronized(companion) {
              database = (MyDatabase) DatabaseFactory.builder(app.getApplicationContext(), MyDatabase.class, "html_database").build();
              MyDatabase.instance = database;
           }
        }

        this.historyDao = database.favouritesDao();
        this.favouriteDao = database.historyDao();
        this.scrollDao = database.scrollDataDao();
        favouriteDao.getClass();
        // Favourites are ordered by title from A to Z. Each LiveData is registered with the
        // tracker under its table name.
        SqlQuery _statement = SqlQuery.acquire("SELECT * from favourites ORDER BY title ASC", 0);
        this.favouriteItems = ((SqlDatabase) favouriteDao.database).tracker.createLiveData(new String[]{"favourites"}, false, new FavouritesCallable(favouriteDao, _statement));
        historyDao.getClass();
        // History is ordered newest first by time.
        SqlQuery _statement2 = SqlQuery.acquire("SELECT * from history ORDER BY time DESC", 0);
        this.historyItems = ((SqlDatabase) historyDao.activity).tracker.createLiveData(new String[]{"history"}, false, new HistoryCallable(historyDao, _statement2)); 
        this.favouriteState = new ObserverRegistry();
        this.historyState = new ObserverRegistry();
        this.scrollState = new ObserverRegistry();
        this.backForwardState = new ObserverRegistry();
        this.backForwardInfo = new SampleTable(4);
        // Both start-up tasks run on the background dispatcher. The constructor returns without
        // waiting for either one.
        TaskScope scope = ScopeProvider.scopeOf(this);
        TaskDispatcher dispatcher = TaskDispatchers.background;
        TaskUtils.launch(scope, dispatcher, null, new GetLastHistoryItemCoroutine(this, null), 2, null);
        TaskUtils.launch(ScopeProvider.scopeOf(this), dispatcher, null, new CopyOldHistoryFromPrefsCoroutine(this, null), 2, null);
    }

    /**
     * Returns at once. The list update and the backForwardState post happen later, on the
     * background dispatcher.
     */
    public final void addToBackForwardItems(NavigationEntry newItem) {
       TaskUtils.launch(ScopeProvider.scopeOf(this), TaskDispatchers.background, null, new AddBackForwardItemContinuation(this, newItem, null), 2, null);
    }


}

package app.core;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.billing2.RemoveAds;
import app.billing2.ImageTintHelper;
import app.core2.Database;
import app.core2.Query;
import app.history.AdLoader;
import app.history.Environment2;
import app.history.ScrollInfoItem;
import helpers.CursorHelper;
import registry.ServiceRegistry;
import storage.QueryRunner;
import timing.SystemReporter;

import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Callable with six variants (kind 0–5); first and second hold different types per kind and are
 * set only by the constructors.
 */
public class ContentLoadTask implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContentLoadTask(ContextCache cache, Context context) {
        this.kind = 0;
        this.first = cache;
        this.second = context;
    }

    public ContentLoadTask(ContextProcessor processor, Context context) {
        this.kind = 1;
        this.first = processor;
        this.second = context;
    }

    public ContentLoadTask(AsyncResult jsonResult, AsyncResult extrasResult) {
        this.kind = 2;
        // The JSON result goes in second and the extras in first; the casts in case 2 depend on
        // this.
        this.second = jsonResult;
        this.first = extrasResult;
    }

    public ContentLoadTask(ImageTintHelper imageTintHelper, RoomSQLiteQuery query) {
        this.kind = 3;
        this.first = imageTintHelper;
        this.second = query;
    }

    public ContentLoadTask(AdLoader adLoader, Query query) {
        this.kind = 4;
        this.first = adLoader;
        this.second = query;
    }

    public ContentLoadTask(Environment2 adLoader, Query query) {
        this.kind = 5;
        this.first = adLoader;
        this.second = query;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        int kind = this.kind;
        String string = null;
        Object result = null;
        final boolean entitled;
        DeviceInfo info;
        switch (kind) {
            case 0: {
                CachedInfo cached = (CachedInfo) ((WeakHashMap) ((ContextCache) this.first).entries).get((Context) this.second);
                // Reuse the cached info while it has not expired, otherwise load it fresh.
                load: {
                    if (cached != null) {
                        final long timestamp = cached.timestamp;
                        // Example: stored at 1000 ms with MAX_AGE 500, the entry counts as fresh
                        // until the clock passes 1500.
                        final long expiry = (Long) CacheSettings.MAX_AGE.value() + timestamp;
                        ((SystemReporter) ServiceRegistry.INSTANCE.reporter).getClass();
                        if (expiry >= System.currentTimeMillis()) {
                            // A fresh entry seeds a new loader with the cached info; it is not
                            // returned directly.
                            info = new InfoLoader((Context) this.second, cached.info).load();
                            break load;
                        }
                    }
                    info = new InfoLoader((Context) this.second).load();
                }
                ((WeakHashMap) ((ContextCache) this.first).entries).put((Context) this.second, new CachedInfo(info));
                return info;
            }
            case 1: {
                return ((ContextProcessor) this.first).delegate.apply((Context) this.second);
            }
            case 2: {
                // The JSON result is awaited first, then the extras; either get() may throw out of
                // call().
                return new ParsedResponse((JSONObject) ((AsyncResult) this.second).get(), (ResponseExtras) ((AsyncResult) this.first).get());
            }
            case 3: {
                final Cursor c = DBUtil.query((RoomDatabase) ((ImageTintHelper) this.first).imageView, (RoomSQLiteQuery) this.second, false, null);
                try {
                    // kind is reused here to hold the index of the entitled column.
                    kind = CursorUtil.getColumnIndexOrThrow(c, "entitled");
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    // Only the first row is read; with no rows the result stays null.
                    if (c.moveToFirst()) {
                        // Any nonzero value counts as entitled.
                        if (c.getInt(kind) != 0) {
                            entitled = true;
                        }
                        else {
                            entitled = false;
                        }
                        final RemoveAds entitlement = new RemoveAds(entitled);
                        result = entitlement;
                        entitlement.id = c.getInt(idIndex);
                    }
                }
                finally {
                    // The cursor is closed even when reading throws; this kind does not release
                    // its query here.
                    c.close();
                }
                return result;
            }
            case 4: {
                final Cursor c2 = QueryRunner.query((Database) ((AdLoader) this.first).database, (Query) this.second, false, null);
                try {
                    if (c2.moveToFirst()) {
                        Integer value = null;
                        // A NULL first column gives null rather than 0.
                        if (!c2.isNull(0)) {
                            value = c2.getInt(0);
                        }
                        return value;
                    }
                    // An empty result set gives null.
                    return null;
                }
                finally {
                    // The cursor is closed before the query is released, on both the normal and
                    // the exception path.
                    c2.close();
                    ((Query) this.second).release();
                }
            }
            default: {
                final Cursor c3 = QueryRunner.query((Database) ((Environment2) this.first).database, (Query) this.second, false, null);
                try {
                    final int urlIndex = CursorHelper.columnIndex(c3, "url");
                    // kind is reused here to hold the index of the scrollPos column.
                    kind = CursorHelper.columnIndex(c3, "scrollPos");
                    if (c3.moveToFirst()) {
                        String string2 = (String) result;
                        // A NULL url stays null in the item; scrollPos is read either way.
                        if (!c3.isNull(urlIndex)) {
                            string = c3.getString(urlIndex);
                            string2 = string;
                        }
                        final float float1 = c3.getFloat(kind);
                        result = new ScrollInfoItem(string2, float1);
                    }
                }
                finally {
                    // The cursor is closed before the query is released, even when reading throws.
                    c3.close();
                    ((Query) this.second).release();
                }
                return result;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            // Only kind 3 releases its query here; kinds 4 and 5 release theirs in call, and kinds
            // 0–2 hold no query.
            case 3: {
                ((RoomSQLiteQuery) this.second).release();
                return;
            }
            default: {
                super.finalize();
            }
        }
    }
}

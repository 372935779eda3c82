/*
 * Runs one of several loading jobs chosen by the kind each constructor fixes, with first and
 * second holding that job's inputs. Kind 0 returns device information for a context, reusing a
 * per-context cache entry until it expires and then storing a fresh entry. Kind 1 passes the
 * context to a processor's delegate function, and kind 2 waits on two asynchronous results and
 * combines them into a ParsedResponse.
 */
package app.core;

import android.content.Context;
import registry.ServiceRegistry;
import timing.SystemReporter;

import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

/**
 * Kinds 3 to 5 (remove_ads, history count, scroll_data queries), the fields and finalize are built from src/main/java/app/core/ContentLoadTask.java.
 * Callable with six variants (kind 0–5); first and second hold different types per kind and are
 * set only by the constructors.
 */
public class ContentLoadTask implements Callable {

    /**
     * The cache's entries map is a WeakHashMap keyed by context, so a stored entry does not by
     * itself keep the context alive.
     */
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

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        int kind = this.kind;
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
                        // The getClass() call just above only throws NullPointerException when the
                        // registry holds no reporter. The comparison is inclusive: with expiry
                        // 1500 the entry is still used when the clock reads exactly 1500.
                        if (expiry >= System.currentTimeMillis()) {
                            // A fresh entry seeds a new loader with the cached info; it is not
                            // returned directly.
                            info = new InfoLoader((Context) this.second, cached.info).load();
                            break load;
                        }
                    }
                    // Both this path and the fresh-cache path then store a new CachedInfo for the
                    // context, replacing any earlier entry.
                    info = new InfoLoader((Context) this.second).load();
                }
                ((WeakHashMap) ((ContextCache) this.first).entries).put((Context) this.second, new CachedInfo(info));
                return info;
            }
            case 1: {
                // Whatever the delegate returns, including null, becomes the result of call().
                return ((ContextProcessor) this.first).delegate.apply((Context) this.second);
            }
            case 2: {
                // The JSON result is awaited first, then the extras; either get() may throw out of
                // call().
                return new ParsedResponse((JSONObject) ((AsyncResult) this.second).get(), (ResponseExtras) ((AsyncResult) this.first).get());
            }
        }
    }
}

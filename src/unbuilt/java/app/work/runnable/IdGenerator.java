/*
 * The preferences and initializedPreferences fields change role with kind. Preferences holds the
 * stored SharedPreferences, the loader callbacks, the listener queue or the disk cache. The flag
 * records whether preferences are opened, a first result was delivered, the cache was built here,
 * or a drain is under way. Id methods lock on the class and listener methods lock on the context
 * object.
 */
package app.work.runnable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StatFs;

import file.browser.FileIconAdapter;

import http.DiskCache;
import http.HttpClient;
import http.HttpClientBuilder;

import in.sytatra.file_explorer_2.FileExplorerActivity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import livedata.DataObserver;

import loaders.LoaderHost;

import loading.DataLoader;

import taskqueue.QueuedTask;
import taskqueue.TaskListener;

/**
 * Multi-purpose holder; {@link #kind} selects how the other fields are used:
 * 1 observes loader results, 2 queues task listeners, 3 wraps an HTTP client with a
 * disk cache, and the (Context, kind) constructor with any other kind hands out ids
 * stored in shared preferences.
 */
public class IdGenerator implements DataObserver {

    private static final String NEXT_JOB_SCHEDULER_ID = "next_job_scheduler_id";

    public Object preferences;
    public final Object context;
    public boolean initializedPreferences;
    public int kind;

    /**
     * The plain Object stored as context serves only as the lock for addListener and
     * flushListeners.
     */
    public IdGenerator() {
        kind = 2;
        context = new Object();
    }

    /**
     * For kind 3 the Context is used only to find the cache directory and is not kept; the HTTP
     * client takes its place.
     */
    public IdGenerator(Context context, int kind) {
        this.kind = kind;
        if (kind != 3) {
            this.context = context;
            return;
        }
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        HttpClient client = newClient(cacheDir, cacheSizeFor(cacheDir));
        this.context = client;
        this.preferences = client.cache;
        this.initializedPreferences = false;
    }

    public IdGenerator(DataLoader loader, LoaderHost.Callbacks callbacks) {
        kind = 1;
        initializedPreferences = false;
        this.context = loader;
        this.preferences = callbacks;
    }

    public IdGenerator(HttpClient client) {
        kind = 3;
        initializedPreferences = true;
        this.context = client;
        preferences = client.cache;
    }

    public IdGenerator(File cacheDir) {
        this(cacheDir, cacheSizeFor(cacheDir));
    }

    public IdGenerator(File cacheDir, long maxSize) {
        this(newClient(cacheDir, maxSize));
        // this(client) set the flag to true, so it is reset here to match the kind 3 Context
        // constructor, which also leaves it false after building its own client.
        initializedPreferences = false;
    }

    // A fiftieth of the volume, kept between 5 MB and 50 MB.
    private static long cacheSizeFor(File cacheDir) {
        long size = 5242880L;
        try {
            StatFs fs = new StatFs(cacheDir.getAbsolutePath());
            int sdk = Build.VERSION.SDK_INT;
            // API levels below 18 use the int block getters, later ones the long getters.
            size = (sdk < 18 ? fs.getBlockCount() : fs.getBlockCountLong())
                    * (sdk < 18 ? fs.getBlockSize() : fs.getBlockSizeLong()) / 50L;
        } catch (IllegalArgumentException ignored) {
        }
        // A 64 GB volume gives about 1.3 GB, clamped down to 50 MB; a 100 MB volume gives 2 MB,
        // raised to 5 MB; if StatFs throws, the 5 MB default stands.
        return Math.max(Math.min(size, 52428800L), 5242880L);
    }

    private static HttpClient newClient(File cacheDir, long maxSize) {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.cache = new DiskCache(cacheDir, maxSize);
        return new HttpClient(builder);
    }

    @Override
    public void onChanged(Object data) {
        // The stored callbacks must be the FileExplorerActivity and data the loaded file list;
        // each change replaces the whole adapter.
        LoaderHost.Callbacks callbacks = (LoaderHost.Callbacks) this.preferences;
        FileExplorerActivity activity = (FileExplorerActivity) callbacks;
        List files = (List) data;
        activity.listView.setAdapter(new FileIconAdapter(activity, files, activity.displayOptions));
        if (activity.listView.getAdapter().isEmpty()) {
            activity.emptyView.setText("");
        }
        initializedPreferences = true;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return ((LoaderHost.Callbacks) preferences).toString();
            default:
                return super.toString();
        }
    }

    public void initPreferences() {
        // Takes no lock itself; nextJobSchedulerIdInRange calls it inside the class lock.
        if (!initializedPreferences) {
            preferences = ((Context) context).getSharedPreferences(
                    "androidx.work.util.id", Context.MODE_PRIVATE);
            initializedPreferences = true;
        }
    }

    public int nextJobSchedulerIdInRange(int start, int end) {
        synchronized (IdGenerator.class) {
            initPreferences();
            int nextId = nextIdFor(NEXT_JOB_SCHEDULER_ID);
            // With range 1 to 100 and a stored 101, nextIdFor returns 101 and stores 102. Since
            // that is out of range, the id becomes 1 and 2 is stored, so the next call yields 2.
            if (nextId < start || nextId > end) {
                nextId = start;
                ((SharedPreferences) preferences).edit().putInt(NEXT_JOB_SCHEDULER_ID, nextId + 1).apply();
            }

            return nextId;
        }
    }

    public int nextIdFor(String key) {
        // A missing key reads as 0, so the first id handed out is 0.
        int nextId = ((SharedPreferences) preferences).getInt(key, 0);

        int storedId;
        // At Integer.MAX_VALUE the stored value wraps to 0 instead of overflowing to a negative
        // number.
        if (nextId == Integer.MAX_VALUE) {
            storedId = 0;
        } else {
            storedId = nextId + 1;
        }
        ((SharedPreferences) preferences).edit().putInt(key, storedId).apply();
        return nextId;
    }

    public void addListener(TaskListener listener) {
        synchronized (context) {
            if (preferences == null) {
                preferences = new ArrayDeque<>();
            }
            ((Queue) preferences).add(listener);
        }
    }

    public void flushListeners(QueuedTask task) {
        synchronized (context) {
            // With no queue yet, or a drain already under way, this returns at once. Setting the
            // flag lets only one thread drain at a time.
            if (preferences == null || initializedPreferences) {
                return;
            }
            initializedPreferences = true;
        }
        while (true) {
            TaskListener listener;
            synchronized (context) {
                listener = (TaskListener) ((Queue) preferences).poll();
                if (listener == null) {
                    initializedPreferences = false;
                    return;
                }
            }
            // Listeners run outside the lock, so one may add more listeners, which this loop picks
            // up before the flag is cleared.
            listener.onComplete(task);
        }
    }
}

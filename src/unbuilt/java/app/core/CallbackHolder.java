/*
 * Bundles two untyped slots, primary and secondary, with a kind number fixed by whichever
 * constructor ran. Most methods cast those slots to the types their kind stores, so calling a
 * method on a holder of another kind typically fails with ClassCastException. The callback methods
 * e, g, j and k branch on kind: 3 and 4 relay mediation ad loads and failures to remote listeners,
 * 6 releases a SignalTracker before forwarding, and other kinds take the default branch. Further
 * kinds back map filling (9), task loading (10), caption tracks (15), text splitting (12) and
 * keyed stream creation (5). Every RemoteException from a remote call is logged, never rethrown.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import adapters.LoadedAd;
import adapters.ViewAd;
import app.decor.AdLog;
import app.decor.HolderRunnable;
import banners.FrameViewAd;
import connection.ConnectionFailureListener;
import errors.LoadError;
import futures.CallbackRunnable;
import keys.KeyMaterial;
import status.ConnectionStatus;
import text.CharPattern;
import wrappers.ContextHolder;

/** Multi-purpose holder whose behaviour depends on {@code kind}. */
@TargetApi(24)
public class CallbackHolder implements ConnectionFailureListener, com.google.android.gms.ads.mediation.b_2,
        DataStreamFactory, com.google.android.gms.internal.ads.p8_2 {
    /**
     * The type of both slots depends on kind, e.g. primary is a RemoteAdListener for kind 3 but a
     * RemoteBannerCallback for kind 4, while secondary is a MediationAdapterWrapper for kind 3 and
     * a RemoteAdListener for kind 4.
     */
    public final Object primary;
    public Object secondary;
    /**
     * Set once by each constructor and only read by the switch statements; the constructors use
     * every value from 0 to 15 except 13.
     */
    public final int kind;

    /**
     * Kind 3 receives a LoadedAd and kind 4 (the default branch) a ViewAd; the returned bridge is
     * what the caller uses for later events, and it is null when the banner ad is null.
     */
    @Override
    public Object e(Object obj) {
        switch (this.kind) {
            case 3: {
                LoadedAd loadedAd = (LoadedAd) obj;
                // The ad is stored on the wrapper before onAdLoaded fires; a RemoteException from
                // the listener is logged and the bridge is still returned.
                try {
                    ((MediationAdapterWrapper) this.secondary).loadedAd = loadedAd;
                    ((RemoteAdListener) this.primary).onAdLoaded();
                }
                catch(RemoteException e) {
                    AdLog.warn("", e);
                }
                return new LoadedCallbackBridge(((RemoteAdListener) this.primary));
            }
            default: {
                BannerCallbackBridge bridge = null;
                ViewAd viewAd = (ViewAd) obj;
                // A null ad counts as a failure: the banner callback gets reportFailure and the
                // method returns null instead of a bridge.
                if(viewAd == null) {
                    AdLog.error("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        ((RemoteBannerCallback) this.primary).reportFailure("Adapter returned null.");
                    }
                    catch(RemoteException e) {
                        AdLog.warn("", e);
                    }
                }
                else {
                    try {
                        RemoteBannerCallback callback = (RemoteBannerCallback) this.primary;
                        // The cast requires every non-null ViewAd here to be a FrameViewAd; its
                        // frame is wrapped in a ContextHolder for the remote callback.
                        FrameLayout frame = ((FrameViewAd) viewAd).frame;
                        callback.reportView(new ContextHolder(frame));
                    }
                    catch(RemoteException e) {
                        AdLog.warn("", e);
                    }
                    // The bridge is built even when reportView threw, since the catch only logs.
                    bridge = new BannerCallbackBridge(((RemoteAdListener) this.secondary));
                }
                return bridge;
            }
        }
    }

    /**
     * Produces a kind-12 holder whose primary is CharFilter.DEFAULT and whose binder is then used
     * by split and iterateSplits.
     */
    public static CallbackHolder wrap(CharPattern pattern) {
        return new CallbackHolder(new SessionBinder(pattern), null);
    }

    @Override
    public void onConnectionFailed(ConnectionStatus status) {
        // Kind 2 only: the new RuntimeException is handed to primary's c while the monitor of the
        // secondary object's d field is held.
        synchronized(((com.google.android.gms.internal.ads.u_2) this.secondary).d) {
            ((com.google.android.gms.internal.ads.z1_2) this.primary).c(new RuntimeException("Connection failed."));
        }
    }

    /**
     * Kind 9: every call writes under the same key, so a later call replaces the earlier value,
     * and a null value throws NullPointerException because ConcurrentHashMap rejects nulls;
     * returns this for chaining.
     */
    public CallbackHolder addBundleValue(ResultMeta rs) {
        ((Map) this.primary).put("", rs.value);
        return this;
    }

    /**
     * Kind 10: the LoadTask is wrapped in a LoadCall and passed to the executor's b, and the
     * resulting PendingResult gets a CallbackRunnable that relays to flowCallback through a
     * ForwardingCallback, run on the same executor.
     */
    public void loadAd(FlowCallback flowCallback) {
        ListeningExecutor executor = (ListeningExecutor) this.secondary;
        LoadTask task = (LoadTask) this.primary;
        LoadCall call = new LoadCall(task);
        PendingResult result = ((com.google.android.gms.internal.ads.e8_2) executor).b(call);
        ForwardingCallback forwarding = new ForwardingCallback(flowCallback);
        result.addListener(new CallbackRunnable(result, forwarding), (ListeningExecutor) this.secondary);
    }

    public void createTracks(TrackSinkProvider provider, TrackIdAllocator idAllocator) {
        // Kind 15: one pass per slot, and the slot count was fixed from the list size at
        // construction, so the list must still hold at least that many formats.
        for (int i = 0; i < ((TrackSink[]) this.secondary).length; i++) {
            // A fresh id must be generated before getTrackId and getFormatId are read for this
            // track.
            idAllocator.generateNewId();
            TrackSink sink = provider.track(idAllocator.getTrackId(), 3);
            TrackFormat format = (TrackFormat) ((List) this.primary).get(i);
            String mimeType = format.mimeType;
            // Only CEA-608 and CEA-708 caption formats pass; any other mime type, null included,
            // throws IllegalArgumentException, leaving earlier slots filled and later ones null.
            boolean isCaption = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            String message = "Invalid closed caption mime type provided: " + mimeType;
            if (!isCaption) {
                throw new IllegalArgumentException(message);
            }
            String id = format.id;
            // A format without an id takes the allocator's format id for the track just generated.
            if (id == null) {
                id = idAllocator.getFormatId();
            }
            // Only these six fields are set on the builder for the new format handed to the sink.
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.id = id;
            builder.mimeType = mimeType;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            sink.format(new TrackFormat(builder));
            ((TrackSink[]) this.secondary)[i] = sink;
        }
    }

    /**
     * Kind 12; the byte[] argument only selects this overload and is not stored.
     */
    public CallbackHolder(SessionBinder binder, byte[] unused) {
        this.kind = 12;
        this.secondary = binder;
        this.primary = CharFilter.DEFAULT;
    }

    /**
     * Kind 4: banner callback in primary and listener in secondary, as e and j expect.
     */
    public CallbackHolder(RemoteBannerCallback callback, RemoteAdListener listener) {
        this.kind = 4;
        this.primary = callback;
        this.secondary = listener;
    }

    /**
     * Kind 5: the factory and key bytes used by createStream.
     */
    public CallbackHolder(DataStreamFactory factory, byte[] bytes) {
        this.kind = 5;
        this.primary = factory;
        this.secondary = bytes;
    }

    /**
     * Kind 9: the map starts empty and is filled by addBundleValue and put2, while runTask uses
     * the queue.
     */
    public CallbackHolder(TaskQueue queue) {
        this.kind = 9;
        this.secondary = queue;
        this.primary = new ConcurrentHashMap();
    }

    /**
     * Kind 3 stores the wrapper in secondary and the listener in primary, the reverse of the
     * parameter order.
     */
    public CallbackHolder(MediationAdapterWrapper adapterWrapper, RemoteAdListener listener) {
        this.kind = 3;
        this.secondary = adapterWrapper;
        this.primary = listener;
    }

    /**
     * Kind 6: g and k release this tracker before forwarding to the callback.
     */
    public CallbackHolder(SignalTracker tracker, com.google.android.gms.internal.ads.p8_2 callback) {
        this.kind = 6;
        this.secondary = tracker;
        this.primary = callback;
    }

    /**
     * Kind 2, used by onConnectionFailed.
     */
    public CallbackHolder(com.google.android.gms.internal.ads.u_2 connection, com.google.android.gms.internal.ads.z1_2 result) {
        this.kind = 2;
        this.secondary = connection;
        this.primary = result;
    }

    /**
     * Kind 10, used by loadAd.
     */
    public CallbackHolder(LoadTask task, ListeningExecutor executor) {
        this.kind = 10;
        this.primary = task;
        this.secondary = executor;
    }

    public CallbackHolder(ServingSession session, com.google.android.gms.internal.ads.f2_2 handler) {
        this.kind = 7;
        this.primary = session;
        this.secondary = handler;
    }

    /**
     * Kind 8: the string and handler that the default branch of g passes on.
     */
    public CallbackHolder(String s, ResponseHandler handler) {
        this.kind = 8;
        this.primary = s;
        this.secondary = handler;
    }

    public CallbackHolder(String s, String[] values) {
        this.kind = 14;
        this.primary = s;
        this.secondary = values;
    }

    /**
     * Kind 15: the sink array is sized to the list and holds nulls until createTracks fills it.
     */
    public CallbackHolder(List list) {
        this.kind = 15;
        this.primary = list;
        this.secondary = new TrackSink[list.size()];
    }

    public CallbackHolder(Context context, LoadSettings settings) {
        this.kind = 11;
        this.primary = context;
        this.secondary = settings;
    }

    /**
     * Kind 1: primary collects wrapped items and secondary holds the text.
     */
    public CallbackHolder(RemoteAdContent content) {
        this.kind = 1;
        this.primary = new ArrayList();
        // If getText fails, secondary becomes an empty string, so a remote error does not leave it
        // null.
        try {
            this.secondary = content.getText();
        }
        catch(RemoteException e) {
            AdLog.warn("", e);
            this.secondary = "";
        }
        try {
            // Only entries that are an IBinder and yield a non-null RemoteItem are wrapped, and
            // others are skipped; a RemoteException is logged and leaves primary with the items
            // collected so far.
            for(Object item: content.getItems()) {
                RemoteItem remoteItem = item instanceof IBinder ? RemoteItemStub.asInterface(((IBinder) item)) : null;
                if(remoteItem != null) {
                    ((List) this.primary).add(new ItemWrapper(remoteItem));
                }
            }
        }
        catch(RemoteException e) {
            AdLog.warn("", e);
        }
    }

    /**
     * Kind 0 keeps the CryptoInfo and a Pattern whose encrypt and skip block counts are both zero.
     */
    public CallbackHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 0;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /**
     * Returns a one-element set pairing the future with AdExecutors.DEFAULT; it reads no holder
     * state, so the kind does not matter.
     */
    public Set wrapTimeoutSetAlt(TimeoutFuture future) {
        ListeningExecutor executor = AdExecutors.DEFAULT;
        return Collections.singleton(new ListenerPair(future, executor));
    }

    /**
     * Gives the same result as wrapTimeoutSetAlt.
     */
    public Set wrapTimeoutSet(TimeoutFuture future) {
        ListeningExecutor executor = AdExecutors.DEFAULT;
        return Collections.singleton(new ListenerPair(future, executor));
    }

    /**
     * Kind 9: runs a HolderRunnable built around this holder on the queue's executor.
     */
    public void runTask() {
        ((TaskQueue) this.secondary).executor.execute(new HolderRunnable(this));
    }

    /**
     * Kind 15: the sink array holds null until createTracks has filled it, so createTracks must
     * run first.
     */
    public void writeSample(long timeUs, ParsableBuffer buffer) {
        SeiConsumer.consume(timeUs, buffer, ((TrackSink[]) secondary));
    }

    /**
     * Kind 9: stores the pair in the ConcurrentHashMap, so null keys or values throw; returns this
     * for chaining.
     */
    public CallbackHolder put2(String entry, String platformValue) {
        ((Map) this.primary).put(entry, platformValue);
        return this;
    }

    /**
     * Kind 6 receives a SignalResult; every other kind takes the default branch, which expects the
     * kind-8 string and handler in its slots.
     */
    @Override
    public void g(Object result) {
        switch(this.kind) {
            case 6: {
                SignalResult signalResult = (SignalResult) result;
                // The tracker is released before the callback runs, so the release happens even if
                // the callback throws.
                SignalTracker.release(((SignalTracker) this.secondary));
                ((com.google.android.gms.internal.ads.p8_2) this.primary).g(signalResult);
                return;
            }
            default: {
                ((com.google.android.gms.internal.ads.f2_2) result).k0(((String) this.primary), ((ResponseHandler) this.secondary));
                return;
            }
        }
    }

    /**
     * Kind 3 logs the error and notifies the mediation listener; every other kind reports to the
     * banner callback.
     */
    @Override
    public void j(LoadError error) {
        switch(this.kind) {
            case 3: {
                try {
                    String canonicalName = ((MediationAdapterWrapper) this.secondary).adapter.getClass().getCanonicalName();
                    int code = error.code;
                    String message = error.message;
                    String domain = error.domain;
                    // Three listener calls follow in order; a RemoteException from any of them
                    // skips the remaining ones and is only logged.
                    AdLog.info(canonicalName + "failed to load mediation ad: ErrorCode = " + code + ". ErrorMessage = "
                            + message + ". ErrorDomain = " + domain);
                    ((RemoteAdListener) this.primary).onAdFailedWithError(error.toRemoteError());
                    ((RemoteAdListener) this.primary).onAdFailedWithCode(error.code, error.message);
                    ((RemoteAdListener) this.primary).onAdFailedToLoad(error.code);
                }
                catch(RemoteException e) {
                    AdLog.warn("", e);
                }
                return;
            }
            default: {
                // Default branch, kind 4: the error is converted with toRemoteError and sent to
                // the banner callback.
                try {
                    ((RemoteBannerCallback) this.primary).reportError(error.toRemoteError());
                }
                catch(RemoteException e) {
                    AdLog.warn("", e);
                }
                return;
            }
        }
    }

    @Override
    public void k(Throwable throwable) {
        // Only kind 6 reacts; every other kind ignores the failure.
        switch(this.kind) {
            case 6: {
                SignalTracker.release(((SignalTracker) this.secondary));
                ((com.google.android.gms.internal.ads.p8_2) this.primary).k(throwable);
                return;
            }
            default: {
                return;
            }
        }
    }

    public Iterable split(CharSequence charSequence) {
        // getClass() serves as a null check, so a null sequence throws NullPointerException here
        // rather than during iteration.
        charSequence.getClass();
        return new SplitIterable(this, charSequence);
    }

    /**
     * Kind 12: the iterator is built from the binder in secondary together with this holder.
     */
    public Iterator iterateSplits(CharSequence charSequence) {
        SessionBinder binder = (SessionBinder) this.secondary;
        return new SplitIterator(binder, this, charSequence);
    }

    /**
     * Kind 5: each call opens a new upstream from the factory and wraps it in a KeyedDataStream
     * keyed by the stored bytes, whose length is passed along.
     */
    @Override
    public DataStream createStream() {
        DataStreamFactory factory = (DataStreamFactory) this.primary;
        byte[] bytes = (byte[]) this.secondary;
        int constant = StreamConstants.DEFAULT_VALUE;
        DataStream upstream = factory.createStream();
        KeyMaterial keyMaterial = new KeyMaterial(bytes);
        return new KeyedDataStream(keyMaterial, bytes.length, upstream);
    }
}

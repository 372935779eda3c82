/*
 * Packs many unrelated callbacks into one class: each constructor records a type tag and stores
 * its arguments in the two untyped slots first and second, and each interface method casts those
 * slots back to the types its matching constructor stored. A method is therefore only meaningful
 * on a holder built for it; calling bind on a holder made for offline pings, for example, fails
 * with ClassCastException. Only toString, onComplete and zza_4 read type to choose a branch; the
 * other methods assume the right constructor was used. The int constructor prepares slots for tags
 * 5, 7, 18 and 20 and otherwise builds an observed state holder.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

import app.ads.AdServices;
import app.analytics.AdContext;
import app.analytics.AdFlags;
import app.analytics.DelayedTask;
import app.collect.LinkedMap;
import app.core2.TrackedGroup;
import app.decor.AdLog;
import app.errors.LoadError;
import app.events.Subscriber;
import app.futures.CompositeStore;
import app.history.Environment2;
import app.insets.InsetsListener;
import app.insets.WindowInsets;
import app.layout.InsetUtils;
import app.live.ObserverRegistry;
import app.measurement.ServiceBinder;
import app.measurement.Validator;
import app.measurement.Wrapper;
import app.mediation.NativeAdListener;
import app.messaging.MessengerHub;
import app.messaging.ResponseMapper;
import app.operation.CompletedEvent;
import app.operation.FailedEvent;
import app.operation.ManagedListener;
import app.owner.SavedStateOwner;
import app.padding.ViewState;
import app.pings.PingScheduler;
import app.reflect.ConstructorHolder;
import app.report.Reporter;
import app.state.AppEvent;
import app.tasks.ActionListener;
import app.tasks.TaskResult;
import app.wrap.ContextHolder;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class DispatchHolder implements ManagedListener, FacebookAdapter.g_2, ActionListener, ValueProvider, FrameSource, Observer, com.google.android.gms.internal.ads.p8_2, FlowCallback, Interceptor, Validator, InsetsListener, Subscriber {
    /**
     * Set once by a constructor and tells which pair of objects the slots hold; for example, 7
     * means a byte buffer in first and a Base64 stream writing into it in second.
     */
    public final int type;
    /**
     * Content and type depend on type; several constructors store their second argument here and
     * their first in second, so check the matching constructor before casting.
     */
    public Object first;
    public Object second;

    /**
     * For this constructor, 5 fills only second with a HashMap; 7 sets up Base64 encoding into an
     * in-memory buffer; 18 leaves both slots null; 20 stores a ConcurrentHashMap and a
     * ReferenceQueue; every other value gets an ObserverRegistry and a CompositeStore and
     * publishes the initial state.
     */
    public DispatchHolder(int type) {
        this.type = type;
        if (type != 5) {
            if (type != 7) {
                if (type != 18) {
                    if (type != 20) {
                        this.first = new ObserverRegistry();
                        this.second = new CompositeStore();
                        // Runs only after both slots are filled, because setState posts to first
                        // and may settle the store in second.
                        this.setState(ManagedListener.INITIAL_STATE);
                        return;
                    }
                    this.first = new ConcurrentHashMap(16, 0.75F, 10);
                    this.second = new ReferenceQueue();
                    return;
                }
                return;
            }
            // The buffer is created first so the Base64 stream in second can write into it;
            // toString for tag 7 closes that stream and then reads this buffer.
            this.first = new ByteArrayOutputStream(4096);
            this.second = new Base64OutputStream((ByteArrayOutputStream)this.first, 10);
            return;
        }
        this.second = new HashMap();
    }

    /**
     * Tag 19 keeps the given crypto info together with a pattern of zero encrypted and zero
     * skipped blocks.
     */
    public DispatchHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.type = 19;
        this.first = cryptoInfo;
        this.second = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public DispatchHolder(CdnSource cdnSource, ResultHandler resultHandler) {
        this.type = 0;
        this.first = cdnSource;
        this.second = resultHandler;
    }

    public DispatchHolder(MessageHub messageHub, Map map) {
        this.type = 12;
        this.first = messageHub;
        this.second = map;
    }

    public DispatchHolder(ValidatorController validatorController, com.google.android.gms.internal.ads.f2_2 validator) {
        this.type = 17;
        this.first = validatorController;
        this.second = validator;
    }

    public DispatchHolder(OfflinePing offlinePing, PingData pingData) {
        this.type = 15;
        this.first = offlinePing;
        this.second = pingData;
    }

    public DispatchHolder(InterstitialSession interstitialSession, SessionHolder sessionHolder) {
        this.type = 16;
        this.first = interstitialSession;
        this.second = sessionHolder;
    }

    public DispatchHolder(ResultData resultData, ResultMeta resultMeta) {
        this.type = 14;
        this.first = resultData;
        this.second = resultMeta;
    }

    /**
     * The slots are reversed here: the Constructor goes in first, which newInstance2 invokes, and
     * the holder goes in second.
     */
    public DispatchHolder(ConstructorHolder constructorHolder, Constructor constructor) {
        this.type = 25;
        this.second = constructorHolder;
        this.first = constructor;
    }

    public DispatchHolder(Executor executor, BatchExecutor batchExecutor) {
        this.type = 13;
        this.first = executor;
        this.second = batchExecutor;
    }

    /**
     * The set is backed by an IdentityHashMap, so members are matched by reference rather than by
     * equals.
     */
    public DispatchHolder(TrackedGroup trackedGroup) {
        this.type = 1;
        this.first = Collections.newSetFromMap(new IdentityHashMap());
        this.second = trackedGroup;
    }

    /**
     * Tag 2 pairs the owner with a new registry; restore and save work on these two objects.
     */
    public DispatchHolder(SavedStateOwner owner) {
        this.type = 2;
        this.first = owner;
        this.second = new androidx.savedstate.a_2();
    }

    public DispatchHolder(AdSession adSession, FrameSource frameSource) {
        this.type = 10;
        this.first = adSession;
        this.second = frameSource;
    }

    public DispatchHolder(ProcessFn processFn, Runnable runnable) {
        this.type = 11;
        this.first = processFn;
        this.second = runnable;
    }

    public DispatchHolder(MessengerHub messengerHub, Bundle bundle) {
        this.type = 6;
        this.first = messengerHub;
        this.second = bundle;
    }

    public DispatchHolder(Reporter reporter, CallbackInfo callbackInfo) {
        this.type = 9;
        this.first = reporter;
        this.second = callbackInfo;
    }

    public DispatchHolder(Environment2 environment2, String s) {
        this.type = 21;
        this.first = environment2;
        this.second = s;
    }

    /**
     * Tag 4 stores the native ad in first and the load listener in second, which is how l and h
     * read them.
     */
    public DispatchHolder(FacebookAdapter.i_2 nativeLoadListener, FacebookAdapter.j_2 nativeAd) {
        this.type = 4;
        this.second = nativeLoadListener;
        this.first = nativeAd;
    }

    /**
     * Tag 8: the loader in second supplies the lock and the field set by zza_4, and the engine
     * holder in first is released there.
     */
    public DispatchHolder(com.google.android.gms.internal.ads.y0_2 engineLoader, EngineHolder engineHolder) {
        this.type = 8;
        this.second = engineLoader;
        this.first = engineHolder;
    }

    public DispatchHolder(AppMeasurementDynamiteService appMeasurementDynamiteService, ServiceBinder serviceBinder) {
        this.type = 23;
        this.second = appMeasurementDynamiteService;
        this.first = serviceBinder;
    }

    public DispatchHolder(InsetUtils.InsetCallback insetCallback, ViewState viewState) {
        this.type = 24;
        this.first = insetCallback;
        this.second = viewState;
    }

    /**
     * Tag 22 leaves first null, which zza_4 treats as no delayed task to cancel.
     */
    public DispatchHolder(AdContext adContext) {
        this.type = 22;
        this.second = adContext;
    }

    /**
     * For tag 15, writes one buffered ping row and then asks for the sender to be scheduled. The
     * stored event_state is one less than pingData.eventState, so an eventState of 1 is written as
     * 0.
     */
    @Override
    public Object apply(Object database) {
        OfflinePing offlinePing = (OfflinePing)this.first;
        PingData pingData = (PingData)this.second;
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(pingData.timestamp));
        contentValues.put("gws_query_id", (String)pingData.queryId);
        contentValues.put("url", (String)pingData.url);
        contentValues.put("event_state", pingData.eventState - 1);
        ((SQLiteDatabase)database).insert("offline_buffered_pings", null, contentValues);
        com.google.android.gms.ads.internal.util.g_2 adUtil = AdServices.instance.util;
        // When no scheduler is returned, nothing is scheduled; a RemoteException from scheduling
        // is only logged, and the method returns null in every case.
        PingScheduler pingScheduler = com.google.android.gms.ads.internal.util.g_2.c(offlinePing.context);
        if(pingScheduler != null) {
            try {
                pingScheduler.scheduleSender(new ContextHolder(offlinePing.context));
            }
            catch(RemoteException remoteException) {
                AdLog.reportWarning("Failed to schedule offline ping sender.", remoteException);
            }
        }
        return null;
    }

    /**
     * For tag 21, defines the name held in second with the given wrapper on the environment in
     * first, then returns that same environment so calls can be chained.
     */
    @Override
    public Environment2 bind(Wrapper wrapper) {
        ((Environment2)this.first).define(((String)this.second), wrapper);
        return (Environment2)this.first;
    }

    /**
     * For tag 2, sets up restoration; it may run only while the owner's lifecycle is still
     * INITIALIZED and only once per registry, otherwise it throws IllegalStateException.
     */
    public void restore(Bundle bundle) {
        androidx.lifecycle.b_2 lifecycle = ((SavedStateOwner)this.first).getLifecycle();
        if(lifecycle.b() != androidx.lifecycle.b_2.b_3.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(((SavedStateOwner)this.first)));
        androidx.savedstate.a_2 registry = (androidx.savedstate.a_2)this.second;
        if(registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves any earlier restored state in place; otherwise the nested bundle
        // under the key that save writes becomes the restored state, or null if that key is
        // missing.
        if(bundle != null) {
            registry.b_4 = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        // Set last, so the flag marks only a restore that got past both checks.
        registry.c = true;
    }

    /**
     * For tag 14, hands the stored result data and meta to the incoming result, which must be of
     * the f2_2 type or the cast fails.
     */
    @Override
    public void onSuccess(Object result) {
        ((com.google.android.gms.internal.ads.f2_2)result).p0(((ResultData)this.first), ((ResultMeta)this.second));
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    /**
     * Tag 7 turns the encoded bytes into text; every other tag uses Object's default string.
     */
    @Override
    public String toString() {
        switch(this.type) {
            case 7: {
                // Closing the Base64 stream first writes its final encoded bytes into the buffer,
                // so reading the buffer before this would miss the tail.
                try {
                    ((Base64OutputStream)this.second).close();
                }
                catch(IOException closeException) {
                    AdLog.reportError("HashManager: Unable to convert to Base64.", closeException);
                }
                // If closing or reading the buffer fails, the error is logged and the result stays
                // empty.
                String s = "";
                try {
                    try {
                        ((ByteArrayOutputStream)this.first).close();
                        s = ((ByteArrayOutputStream)this.first).toString();
                    }
                    catch(IOException convertException) {
                        AdLog.reportError("HashManager: Unable to convert to Base64.", convertException);
                    }
                }
                finally {
                    // Both slots are cleared even after a failure, so the encoder and buffer are
                    // dropped after this one conversion.
                    this.second = null;
                    this.first = null;
                }
                return s;
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * For tag 4, logs the load error's message under the adapter's tag and forwards the error,
     * together with the outer adapter, to that adapter's native listener.
     */
    @Override
    public void l(LoadError loadError) {
        Log.w(FacebookMediationAdapter.TAG, loadError.message);
        ((com.google.android.gms.internal.ads.h1_2)((FacebookAdapter.i_2)this.second).this$0.mNativeListener).m(((FacebookAdapter.i_2)this.second).this$0, loadError);
    }

    /**
     * For tag 10, builds a FrameImpl from the owner session's host, options and extras, the
     * session built by the wrapped FrameSource and a SessionBinder on the owner; the inner source
     * is asked to build on every call.
     */
    @Override
    public Frame buildSession() {
        AdSession ownerSession = (AdSession)this.first;
        return new FrameImpl(ownerSession.host, ((FrameSource)this.second).buildSession(), ownerSession.options, ownerSession.extras, ownerSession, new SessionBinder(ownerSession));
    }

    /**
     * For tag 6, continues a task: when it succeeded and its result bundle has the
     * "google.messenger" key, the stored request is sent again through the hub and the reply is
     * mapped by ResponseMapper, with the continuation run inline through Runnable::run. A failed
     * task, a null result or a result without the key is returned unchanged.
     */
    @Override
    public Object chainMessengerResult(TaskResult taskResult) {
        MessengerHub messengerHub = (MessengerHub)this.first;
        Bundle request = (Bundle)this.second;
        if(taskResult.isSuccessful()) {
            Bundle result = (Bundle)taskResult.getResult();
            if(result != null && result.containsKey("google.messenger")) {
                taskResult = messengerHub.send(request).continueWith(Runnable::run, ResponseMapper.INSTANCE);
            }
        }
        return taskResult;
    }

    /**
     * Observers receive every event first, and only then is the store settled: a CompletedEvent
     * completes it, a FailedEvent fails it with its cause, and any other event is only posted.
     */
    public void setState(AppEvent appEvent) {
        ((ObserverRegistry)this.first).post(appEvent);
        if(!(appEvent instanceof CompletedEvent)) {
            if(appEvent instanceof FailedEvent) {
                ((CompositeStore)this.second).fail(((FailedEvent)appEvent).cause);
            }
            return;
        }
        ((CompositeStore)this.second).complete(((CompletedEvent)appEvent));
    }

    /**
     * For tag 4, reports the loaded native ad held in first to the outer adapter's native
     * listener.
     */
    @Override
    public void h() {
        NativeAdListener nativeAdListener = ((FacebookAdapter.i_2)this.second).this$0.mNativeListener;
        FacebookAdapter facebookAdapter = ((FacebookAdapter.i_2)this.second).this$0;
        ((com.google.android.gms.internal.ads.h1_2)nativeAdListener).r(facebookAdapter, ((FacebookAdapter.j_2)this.first));
    }

    /**
     * For tag 2, writes the registry's state under the key restore reads. It starts from the
     * restored bundle, so keys no provider claims again survive, then each registered provider's
     * bundle overwrites its own key: restored {x: A, y: B} plus a provider for x giving C saves
     * {x: C, y: B}.
     */
    public void save(Bundle bundle) {
        androidx.savedstate.a_2 registry = (androidx.savedstate.a_2)this.second;
        Bundle state = new Bundle();
        Bundle restoredState = registry.b_4;
        if(restoredState != null) {
            state.putAll(restoredState);
        }
        LinkedMap.EntryIterator iterator = registry.a.iterate();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            state.putBundle(((String)((Map.Entry)entry).getKey()), ((androidx.savedstate.a_2.b_2)((Map.Entry)entry).getValue()).a());
        }
        bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
    }

    /**
     * For tag 25, calls the stored constructor with no arguments; passing null as the argument
     * array counts as an empty argument list.
     */
    @Override
    public Object newInstance2() {
        try {
            return ((Constructor)this.first).newInstance(null);
        }
        catch(InstantiationException instantiationException) {
            // Failures of the constructor call are rethrown as RuntimeException; for
            // InvocationTargetException the exception the constructor itself threw becomes the
            // cause instead of the wrapper.
            throw new RuntimeException("Failed to invoke " + this.first + " with no args", instantiationException);
        }
        catch(InvocationTargetException invocationTargetException) {
            throw new RuntimeException("Failed to invoke " + this.first + " with no args", invocationTargetException.getTargetException());
        }
        catch(IllegalAccessException illegalAccessException) {
            // An access failure is raised as AssertionError rather than as a RuntimeException.
            throw new AssertionError(illegalAccessException);
        }
    }

    /**
     * For tag 24, forwards each insets change to the callback with a new ViewState built from the
     * one stored at construction, so the callback is not handed the stored object itself.
     */
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return ((InsetUtils.InsetCallback)this.first).onApply(view, windowInsets, new ViewState(((ViewState)this.second)));
    }

    /**
     * The boolean argument is not read. Tag 12 sends a validatorHtmlLoaded message carrying the
     * stored map's entry for the same key; every other tag takes the tag 17 branch, so it must
     * hold a ValidatorController and a validator.
     */
    @Override
    public void onComplete(boolean z) {
        switch(this.type) {
            case 12: {
                MessageHub messageHub = (MessageHub)this.first;
                Map map = (Map)this.second;
                HashMap message = new HashMap();
                message.put("messageType", "validatorHtmlLoaded");
                message.put("", ((String)map.get("")));
                messageHub.bridge.invoke("sendMessageToNativeJs", message);
                return;
            }
            default: {
                ValidatorController validatorController = (ValidatorController)this.first;
                com.google.android.gms.internal.ads.f2_2 validator = (com.google.android.gms.internal.ads.f2_2)this.second;
                // The controller is marked ready before the validator is called, then A runs on
                // the validator and o on the object its O0 returns, in that order.
                validatorController.markReady();
                validator.A();
                ((com.google.android.gms.internal.ads.g2_2)validator.O0()).o();
            }
        }
    }

    /**
     * Tag 8 handles a failed engine load; every other tag takes the tag 22 branch.
     */
    @Override
    public void zza_4() {
        switch(this.type) {
            case 8: {
                // Setting the loader's g field and releasing the engine both happen while holding
                // the loader's lock a, so code that synchronizes on that lock sees them together.
                synchronized(((com.google.android.gms.internal.ads.y0_2)this.second).a) {
                    ((com.google.android.gms.internal.ads.y0_2)this.second).g = 1;
                    AdLog.logInfo("Failed loading new engine. Marking new engine destroyable.");
                    ((EngineHolder)this.first).release();
                    return;
                }
            }
            // Resets the context first, then cancels the delayed task if one is stored, then
            // clears the pending preference only when the reset flag is enabled.
            default: {
                ((AdContext)this.second).reset();
                DelayedTask delayedTask = (DelayedTask)this.first;
                if(delayedTask != null) {
                    ((AdContext)this.second).handler.removeCallbacks(delayedTask);
                }
                if(((AdContext)this.second).host.settings.isEnabled(null, AdFlags.RESET_PENDING_FLAG)) {
                    ((AdContext)this.second).host.preferences().pendingFlag.set(false);
                }
            }
        }
    }

    /**
     * For tag 16, prepares the controller and shows the ad through its delegate; any Throwable
     * from show or showWithContext becomes a ShowException, which is logged and rethrown as
     * ShowFailure carrying the original Throwable.
     */
    @Override
    public void showInterstitial(boolean z, Context context) throws ShowFailure {
        InterstitialSession interstitialSession = (InterstitialSession)this.first;
        SessionHolder sessionHolder = (SessionHolder)this.second;
        try {
            ((InterstitialController)sessionHolder.controller).prepare(z);
            // Older ad configs show without a context; newer ones get the caller's context.
            if(((AdConfig)interstitialSession.adConfig).versionCode < ((Integer)ConfigRegistry.instance.flags.get(ConfigKeys.MIN_VERSION_FOR_CONTEXT_SHOW)).intValue()) {
                InterstitialController controller = (InterstitialController)sessionHolder.controller;
                try {
                    controller.delegate.show();
                }
                catch(Throwable throwable) {
                    throw new ShowException(throwable);
                }
            }
            else {
                InterstitialController controller = (InterstitialController)sessionHolder.controller;
                try {
                    controller.delegate.showWithContext(new ContextHolder(context));
                }
                catch(Throwable throwable) {
                    throw new ShowException(throwable);
                }
            }
        }
        catch(ShowException showException) {
            AdLog.logMessage("Cannot show interstitial.");
            throw new ShowFailure(showException.getCause());
        }
    }
}

/*
 * Reacts to ad events according to config.signalMode: modes 0 and 1 signal the listener as soon as
 * the ad loads, while mode 2 waits from the impression for a click, a failure or a timeout. Clicks
 * and failures pass a value or an exception to resultFuture under the object lock and cancel any
 * pending timeout task. Once resultFuture reports done, later clicks and failures return without
 * effect. The other events do nothing.
 */
package app.core;

import timing.TimeoutCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import futures.CallbackRunnable;

/** Tracks ad signals and reports them to a listener, optionally after a timeout. */
public final class TimeoutFuture implements AdSignalListener, AdStateListener, AdResultListener, AdActionListener {
    public final SignalListener listener;

    public final ResultData config;
    public final Executor executor;
    public ScheduledFuture timeoutTask;
    public final ScheduledExecutorService scheduler;

    public final com.google.android.gms.internal.ads.t8_2 resultFuture = new com.google.android.gms.internal.ads.t8_2();

    public TimeoutFuture(
            SignalListener listener, ResultData config, ScheduledExecutorService scheduler, Executor executor) {
        this.listener = listener;
        this.config = config;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final void onRewarded(RewardInfo reward, String value, String placement) {}

    /** In signal mode 2, reports at once without a timeout, else waits for the result or the timeout. */
    @Override
    public final void onAdImpression() {
        // Nothing happens unless the TIMEOUT_SIGNAL_ENABLED flag is on and signalMode is 2; a
        // timeout of 0 signals at once without touching resultFuture.
        if (!((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.TIMEOUT_SIGNAL_ENABLED)).booleanValue()
                || config.signalMode != 2) return;

        if (config.timeoutMillis == 0) {
            listener.onSignal();
            return;
        }

        com.google.android.gms.internal.ads.d8_2 future = resultFuture;
        com.google.android.gms.internal.ads.v2_2 callback = new com.google.android.gms.internal.ads.v2_2(this);
        Executor executor = this.executor;
        // The completion callback is registered on executor before the timeout is scheduled for
        // timeoutMillis, and the scheduled task is kept so a click or failure can cancel it.
        future.a(new CallbackRunnable(future, callback), executor);
        timeoutTask = scheduler.schedule(new TimeoutCallback(this), config.timeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public final synchronized void onAdClicked() {
        // Shares the lock with onAdFailed; cancel(true) may interrupt a timeout callback that is
        // already running.
        if (resultFuture.isDone()) return;

        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }

        resultFuture.k(Boolean.TRUE);
    }

    @Override
    public final void onAdClosed() {}

    @Override
    public final void onAdLoaded() {
        // Modes 0 and 1 signal on load without waiting; mode 2 is handled in onAdImpression.
        if (config.signalMode == 0 || config.signalMode == 1) listener.onSignal();
    }

    @Override
    public final void onRewardedVideoStarted() {}

    @Override
    public final void onVideoCompleted() {}

    @Override
    public final void onAdLeftApplication() {}

    @Override
    public final void onVideoStarted() {}

    @Override
    public final void onAdOpened() {}

    @Override
    public final synchronized void onAdFailed(AdErrorParcel error) {
        if (resultFuture.isDone()) return;

        if (timeoutTask != null) {
            timeoutTask.cancel(true);
        }
        // The error parcel is not passed on; resultFuture receives a plain new Exception.
        resultFuture.l(new Exception());
    }
}

/*
 * Fans rewarded-ad events out to listeners held in atomic references, one reference per kind of
 * listener, by handing each reference and an action to Listeners.dispatch. Once setDelegate has
 * stored another instance, each forwarding method passes the event to that delegate instead, so a
 * chain of delegates ends at the first instance that has none. The paused and resumed video
 * callbacks are dropped either way. A load event also marks the adapter handle as loaded before
 * any listener hears of it.
 */
package app.core;

import android.os.RemoteException;

import app.common.ErrorAction;
import app.logging.AdLog;
import app.overlay.AdLifecycleListener;

import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.w2_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards ad callbacks to the registered listeners, or to a delegate once one has been set.
 */
public final class DelegatingRewardListener implements OnCompleteListener,
        VideoCompletionListener, ClientConfig,
        AdLifecycleListener, w2_2 {
    /**
     * Each reference holds the listener for one group of events; the methods below read them
     * through Listeners.dispatch, and notifyReward also reads videoListener directly with get().
     */
    public final AtomicReference videoListener = new AtomicReference();
    public final AtomicReference startedListener = new AtomicReference();
    public final AtomicReference rewardListener = new AtomicReference();
    public final AtomicReference completionListener = new AtomicReference();
    public final AtomicReference lifecycleListener = new AtomicReference();
    public final AtomicReference rewardItemListener = new AtomicReference();

    // When a delegate is set, every call is forwarded to it instead of the listeners above.

    public final AdapterHandle adapter;
    public DelegatingRewardListener delegate = null;

    public DelegatingRewardListener(AdapterHandle adapter) {
        this.adapter = adapter;
    }

    /**
     * The argument must be a DelegatingRewardListener, or the cast throws ClassCastException;
     * passing null clears the delegate and brings back local dispatch.
     */
    @Override
    public final void setDelegate(ClientConfig rewardListenerBackend) {
        delegate = (DelegatingRewardListener) rewardListenerBackend;
    }

    public final void setVideoListener(DataHolder listener) {
        if (delegate != null) {
            delegate.setVideoListener(listener);
        } else {
            Listeners.dispatch(videoListener, new SessionBinder(listener));
        }
    }

    @Override
    public final void notifyAdLeftApp() {
        if (delegate != null) {
            delegate.notifyAdLeftApp();
        } else {
            Listeners.dispatch(lifecycleListener, listener -> ((AdLifecycleListener) listener).notifyAdLeftApp());
        }
    }

    public final void notifyLoaded() {
        if (delegate != null) {
            delegate.notifyLoaded();
        } else {
            // The adapter is marked loaded first, before the started and reward listeners are
            // notified.
            adapter.markLoaded();
            Listeners.dispatch(startedListener, StartedAction.INSTANCE);
            Listeners.dispatch(rewardListener, listener -> ((RewardedAdCallback) listener).onAdLoaded());
        }
    }

    @Override
    public final void notifyAdOpened() {
        if (delegate != null) {
            delegate.notifyAdOpened();
        } else {
            Listeners.dispatch(lifecycleListener, listener -> ((AdLifecycleListener) listener).notifyAdOpened());
            // Opening reports onAdOpened and then onAdStarted to the same reward listener, always
            // in that order.
            Listeners.dispatch(rewardListener, listener -> ((RewardedAdCallback) listener).onAdOpened());
            Listeners.dispatch(rewardListener, listener -> ((RewardedAdCallback) listener).onAdStarted());
        }
    }

    /**
     * Neither pause nor resume is forwarded, even when a delegate is set.
     */
    @Override
    public final void onVideoPaused() {
        // Not forwarded.
    }

    @Override
    public final void onVideoResumed() {
        // Not forwarded.
    }

    @Override
    public final void notifyVideoError(int code) {
        if (delegate != null) {
            delegate.notifyVideoError(code);
        } else {
            Listeners.dispatch(lifecycleListener, new ErrorAction(code, 6));
        }
    }

    @Override
    public final void notifyVideoCompleted() {
        if (delegate != null) {
            delegate.notifyVideoCompleted();
        } else {
            Listeners.dispatch(completionListener, listener -> ((VideoCompletionListener) listener).notifyVideoCompleted());
        }
    }

    @Override
    public final void notifyReward(StatusModel mask) {
        if (delegate != null) {
            delegate.notifyReward(mask);
        } else {
            // The status is first dispatched as a StatusAction; then the same listener, if one is
            // present, gets onStatus with mask.x directly, and a RemoteException or
            // NullPointerException from that call is logged and not rethrown.
            Listeners.dispatch(videoListener, new StatusAction(mask, 1));
            ServiceCallback cb = (ServiceCallback) videoListener.get();
            if (cb != null) {
                try {
                    cb.onStatus(mask.x);
                } catch (RemoteException e) {
                    AdLog.error("#007 Could not call remote method.", e);
                } catch (NullPointerException npe) {
                    AdLog.warn("NullPointerException occurs when invoking a method from a delegating listener.", npe);
                }
            }
        }
    }

    /**
     * Forwards the event to the reward-item listener, wrapped in a RewardItemAction.
     */
    @Override
    public final void k(g0_2 event) {
        if (delegate != null) {
            delegate.k(event);
        } else {
            Listeners.dispatch(rewardItemListener, new RewardItemAction(event));
        }
    }
}

/*
 * Adapts one wrapped object to many callback interfaces: each constructor stores its argument, or
 * an object built from it, in target, and each interface method casts target to the type it needs
 * and forwards the call. The constructor used therefore fixes which methods work, and calling a
 * method meant for another target type throws ClassCastException. The behaviours cover list change
 * forwarding, latch release on task outcome, task result parsing, scheduler configuration,
 * preference flag reads, screen size bucketing and toolbar menu events.
 */
package app.decor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.j2_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.access.CommandArguments;
import app.access.NodeInfo;
import app.access.NodeProviderApi19;
import app.access.NodeProviderApi26;
import app.access.NodeProviderLegacy;
import app.access.ViewCommand;
import app.ads.MediaContent;
import app.analytics.AnalyticsClient;
import app.analytics.EventTask;
import app.core.CompletionCallback;
import app.core.DispatchHolder;
import app.core.NativeAdViewDelegate;
import app.flags.FlagSupplier;
import app.flags.FlagValues;
import app.inject.Provider;
import app.listen.ResultListener;
import app.listen.StatusListener;
import app.lists.ListUpdateListener;
import app.menu.MenuElement;
import app.metrics.UploadCallback;
import app.metrics.UploadHandler;
import app.priority.Priority;
import app.remote.ContextResolver;
import app.requests.RequestTimer;
import app.rpc.ReplyParser;
import app.state.StateHolder;
import app.supply.Supplier;
import app.tasks.ActionListener;
import app.tasks.Task;
import app.tasks.TaskExecutionException;
import app.tasks.TaskImpl;
import app.telemetry.RequestTracker;
import app.time.Clock;
import app.transport.ConfigValue;
import app.transport.ConfigValueBuilder;
import app.transport.SchedulerConfig;
import app.view.CompletionHandler;
import app.view.Controller;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class CompositeAdapter implements androidx.appcompat.view.menu.a_2.a_3, RequestTimer.Listener, ListUpdateListener,
      ViewCommand, Provider, CompletionCallback, UploadCallback, Supplier, StatusListener, ResultListener, ActionListener {
   /**
    * Holds the single wrapped object; its runtime type decides which methods run without a
    * ClassCastException, and some constructors leave it null.
    */
   public Object target;
   
   public CompositeAdapter(Controller target) {
      this.target = target;
   }

   public CompositeAdapter(CompletionHandler param) {
      this.target = param;
   }

   public CompositeAdapter(RequestTracker target) {
      this.target = target;
   }

   public CompositeAdapter(ToolbarPanelState target) {
      this.target = target;
   }

   public CompositeAdapter(MenuElement x) {
      this.target = x;
   }
   
   public CompositeAdapter(Field x) {
      this.target = x;
   }
   
   /**
    * Kind 14 stores an empty HashMap and kind 18 leaves target null; any other kind picks a node
    * provider by SDK level and passes this adapter to it, so kind 0 on SDK 23 yields a
    * NodeProviderApi19.
    */
   public CompositeAdapter(int kind) {
      if (kind != 14) {
         if (kind != 18) {
            if (Build.VERSION.SDK_INT >= 26) {
               this.target = new NodeProviderApi26(this);
            } else if (Build.VERSION.SDK_INT >= 19) {
               this.target = new NodeProviderApi19(this);
            } else {
               this.target = new NodeProviderLegacy(this);
            }
         }
         return;
      }
      this.target = new HashMap();
   }

   public CompositeAdapter(AnalyticsClient client) {
      this.target = client;
   }

   public CompositeAdapter(Provider validationEnforcer) {
      this.target = validationEnforcer;
   }

   public CompositeAdapter(StateHolder target) {
      this.target = target;
   }

   public CompositeAdapter(WebkitToCompatConverterBoundaryInterface converter) {
      this.target = converter;
   }

   /**
    * Only kind 11 replaces the context: it stores the named preferences of the context from
    * ContextResolver.resolve, or null when that context is null or the lookup throws.
    */
   public CompositeAdapter(Context c, int kind) {
      if (kind != 11) {
         this.target = c;
         return;
      }
      try {
         Context remoteContext = ContextResolver.resolve(c);
         this.target = remoteContext == null ? null : remoteContext.getSharedPreferences("google_ads_flags", 0);
      } catch (Throwable th) {
         Log.w("GmscoreFlag", "Error while getting SharedPreferences ", th);
         this.target = null;
      }
   }

   /**
    * The target is a new latch of count 1; the first onSuccess or onFailure call opens it for
    * every waiter, and later calls leave the count at zero.
    */
   public CompositeAdapter(byte[] b) {
      this.target = new CountDownLatch(1);
   }

   public CompositeAdapter(ReplyParser param) {
      this.target = param;
   }

   public CompositeAdapter(UploadHandler handler) {
      this.target = handler;
   }

   public CompositeAdapter(RecyclerView.e_2 adapter) {
      this.target = adapter;
   }

   public CompositeAdapter(ViewPager2.f_2 pager) {
      this.target = pager;
   }

   public CompositeAdapter(NativeAdView adView) {
      this.target = adView;
   }

   public CompositeAdapter(Object target) {
      this.target = target;
   }

   public CompositeAdapter(Supplier supplier) {
      this.target = supplier;
   }

   /**
    * Passes kind 1, so target is the context itself, as getScreenSizeBucket needs.
    */
   public static CompositeAdapter forContext(Context context) { 
      return new CompositeAdapter(context, 1);
   }

   /**
    * The list change callbacks hand their arguments unchanged to the wrapped RecyclerView
    * adapter's a field, so they need the adapter constructor.
    */
   @Override
   public void onInserted(int i, int i2) {
      ((RecyclerView.e_2) this.target).a.f(i, i2);
   }

   /**
    * Failure and success count down the same latch, so a waiter learns only that the task
    * finished, not how.
    */
   @Override
   public void onFailure(Exception exc) {
      ((CountDownLatch) this.target).countDown();
   }

   /**
    * Needs a target that is both a Supplier and a FlagSupplier; the supplied value goes through
    * FlagValues.wrap.
    */
   @Override
   public Object supply() {
      return FlagValues.wrap(((FlagSupplier) ((Supplier) this.target)).supply());
   }
   
   public NodeInfo createNodeInfo(int viewId) {
      return null;
   }

   public NodeInfo findFocus(int focus) {
      return null;
   }

   /**
    * Needs the ViewPager2 constructor and a ViewPager2 view; the current item plus one, so item 2
    * gives 3, goes to the pager target's c, and the command is always reported handled.
    */
   @Override
   public boolean perform(View view, CommandArguments arguments) {
      ViewPager2 viewPager2 = (ViewPager2) view;
      ((ViewPager2.f_2) target).c(viewPager2.getCurrentItem() + 1);
      return true;
   }

   @Override
   public void onSuccess(Object obj) {
      ((CountDownLatch) this.target).countDown();
   }

   @Override
   public void onRemoved(int i, int i2) {
      ((RecyclerView.e_2) this.target).a.c(i, i2);
   }

   @Override
   public void onUploadComplete(String j, int i, Throwable throwable, byte[] bArr, Map map) {
      ((UploadHandler) this.target).onUploadComplete(j, i, throwable, bArr, map);
   }

   @Override
   public void onComplete() {
      ((CompletionHandler) this.target).handleCompletion();
   }

   /**
    * Checks run under the task's lock in a fixed order: a canceled task throws
    * CancellationException even if it also holds an exception, an IOException is rethrown as is,
    * any other exception is wrapped in TaskExecutionException, and only then is the result read.
    */
   @Override
   public Object then(Task taskHolder) throws IOException {
      ReplyParser parser = (ReplyParser) this.target;
      TaskImpl task = (TaskImpl) taskHolder;
      Object result;
      synchronized (task.lock) {
         com.google.android.gms.common.internal.b_2.j(task.complete, "Task is not yet complete");
         if (task.canceled) {
            throw new CancellationException("Task is already canceled.");
         } else if (IOException.class.isInstance(task.exception)) {
            throw IOException.class.cast(task.exception);
         } else if (task.exception != null) {
            throw new TaskExecutionException(task.exception);
         } else {
            result = task.result;
         }
      }
      // Parsing runs after the lock is released; a result that is not a Bundle makes the cast
      // throw ClassCastException.
      return parser.parse((Bundle) result);
   }
   
   @Override
   public boolean j(androidx.appcompat.view.menu.a_2 menu, MenuItem menuItem) {
      return false;
   }
   
   @Override
   public void onMoved(int i, int i2) {
      ((RecyclerView.e_2) this.target).a.e(i, i2);
   }

   @Override
   public void onChanged(int i, int i2, Object obj) {
      ((RecyclerView.e_2) this.target).a.d(i, i2, obj);
   }

   /**
    * With no window callback nothing happens. Otherwise the toolbar's a.o() result chooses between
    * reporting the panel closed and, when onPreparePanel(0, null, menu) returns true, reporting
    * the menu opened, both with feature id 108.
    */
   @Override
   public void m(androidx.appcompat.view.menu.a_2 menu) {
      ToolbarPanelState toolbarPanelState = (ToolbarPanelState) target;
      Window.Callback callback = toolbarPanelState.windowCallback;
      if (callback != null) {
         if (((j2_2) toolbarPanelState.toolbar).a.o()) {
            ((ToolbarPanelState) target).windowCallback.onPanelClosed(108, menu);
         } else if (((ToolbarPanelState) target).windowCallback.onPreparePanel(0, null, menu)) {
            ((ToolbarPanelState) target).windowCallback.onMenuOpened(108, menu);
         }
      }
   }

   /**
    * The elapsed time is the current wall clock time minus j, so j must be a
    * System.currentTimeMillis() start time; onRequestFinished computes it the same way.
    */
   @Override
   public void onRequestFailed(int i, long j, String str) {
      ((RequestTracker) target).reporter.reportFailure(i, System.currentTimeMillis() - j, null, null, null, str);
   }

   /**
    * Builds a SchedulerConfig from the target provider's Clock with three priorities: DEFAULT with
    * delta 30000, HIGHEST with delta 1000, and VERY_LOW with delta 86400000 plus the
    * NETWORK_UNMETERED and DEVICE_IDLE flags, all with a maximum delay of 86400000.
    */
   @Override
   public SchedulerConfig get() {
      Clock clock = (Clock) ((Provider) target).get();
      DispatchHolder holder = new DispatchHolder(5);
      Priority defaultPriority = Priority.DEFAULT;
      ConfigValueBuilder defaultBuilder = ConfigValue.builder();
      defaultBuilder.setDelta(30000L);
      defaultBuilder.setMaxAllowedDelay(86400000L);
      ConfigValue defaultValue = defaultBuilder.build();
      ((Map) holder.second).put(defaultPriority, defaultValue);
      Priority highestPriority = Priority.HIGHEST;
      ConfigValueBuilder highestBuilder = ConfigValue.builder();
      highestBuilder.setDelta(1000L);
      highestBuilder.setMaxAllowedDelay(86400000L);
      ConfigValue highestValue = highestBuilder.build();
      ((Map) holder.second).put(highestPriority, highestValue);
      Priority veryLowPriority = Priority.VERY_LOW;
      ConfigValueBuilder veryLowBuilder = ConfigValue.builder();
      veryLowBuilder.setDelta(86400000L);
      veryLowBuilder.setMaxAllowedDelay(86400000L);
      com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2[] flags = {
            com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2.NETWORK_UNMETERED,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2.DEVICE_IDLE};
      Set set = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
      if (set == null) {
         throw new NullPointerException("Null flags");
      }
      veryLowBuilder.flags = set;
      ConfigValue veryLowValue = veryLowBuilder.build();
      ((Map) holder.second).put(veryLowPriority, veryLowValue);
      holder.first = clock;
      if (clock == null) {
         throw new NullPointerException("missing required property: clock");
      }
      // Every Priority constant needs an entry, so a constant added to Priority but not configured
      // above makes this throw IllegalStateException.
      if (((Map) holder.second).keySet().size() < Priority.values().length) {
         throw new IllegalStateException("Not all priorities have been configured");
      }
      Map values = (Map) holder.second;
      // The holder gets a fresh map, so the map handed to the config is no longer reachable
      // through the holder.
      holder.second = new HashMap<>();
      Clock configuredClock = (Clock) holder.first;
      return new SchedulerConfig(configuredClock, values);
   }

   public void logEvent(String s, String k, Bundle b) {
      ((AnalyticsClient) target).logEvent(s, k, b, true, true, null);
   }
   
   /**
    * Unlike logEvent, which calls the client directly, this wraps the event in an EventTask and
    * hands it to the client's executor.
    */
   public void postEvent(String s, String k, Object obj) {
      AnalyticsClient client = (AnalyticsClient) target;
      EventTask task = new EventTask(client, s, k, obj, true);
      client.executor.execute(task);
   }
   
   /**
    * Returns false with a logged warning when no preferences were loaded or anything throws; a
    * target that is a plain Context fails the cast inside the try and also yields false.
    */
   public boolean readFlag(String s) {
      Object obj = target;
      try {
         if ((SharedPreferences) obj == null) {
            return false;
         }
         return ((SharedPreferences) obj).getBoolean(s, false);
      } catch (Throwable th) {
         Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", th);
         return false;
      }
   }

   // Buckets the current screen configuration into sizes 2 to 5.
   public int getScreenSizeBucket() {
      Configuration configuration = ((Context) target).getResources().getConfiguration();
      int screenWidthDp = configuration.screenWidthDp;
      int screenHeightDp = configuration.screenHeightDp;
      // A width of 600 or less already meets both later clauses, so bucket 5 means
      // smallestScreenWidthDp or screenWidthDp above 600, such as a width of 800.
      if (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
            && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)) {
         // Widths under 500 reach the small buckets only when the width is at most 480 or the
         // height at most 640; a 490 by 800 screen fails this and gets 4.
         if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
               && (screenWidthDp <= 480 || screenHeightDp <= 640)) {
            // A 411 by 731 screen reaches here and gets 3; a width of 320 gets 2.
            if (screenWidthDp >= 360) {
               return 3;
            }
            return 2;
         }
         return 4;
      }
      return 5;
   }
   
   public void setMediaContent(MediaContent mediaContent) {
      // Does nothing without a delegate. Null content clears the delegate's media, and non-null
      // content is passed on to it.
      NativeAdViewDelegate delegate = ((NativeAdView) target).y;
      if (delegate != null) {
         try {
				if (false) {
					throw (RemoteException) null;
				}
            if (mediaContent == null) {
               delegate.setMediaContent(null);
            } else {
               delegate.setMediaContent(mediaContent);
            }
         } catch (RemoteException e) {
            // The failure is reported and not rethrown, so the caller never sees the exception.
            AdLogger.reportFailure("Unable to call setMediaContent on delegate", e);
         }
      }
   }

   public boolean performAction(int viewId, int action, Bundle arguments) {
      return false;
   }
   
   @Override
   public void onRequestFinished(int i, long j) {
      ((RequestTracker) target).reporter.reportDuration(i, System.currentTimeMillis() - j);
   }

}

/*
 * Each constructor records kind and stores its role's three collaborators in primary, secondary
 * and tertiary. The interface methods read these back through casts. Roles include AES-CMAC
 * tagging, with subkeys derived once in the byte[] constructor. Another role picks and initialises
 * a stream extractor, then keeps it across calls. Others finish banner or interstitial loads,
 * where g and k take the same loader object's lock, or relay mediation results and start one
 * connect task per connection. The rest build helpers, stores and constructors on demand, and keep
 * a deep-cloneable entry list or a map from names to resources.
 */
package app.billing2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.e1_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.core.AdEventListener;
import app.core.AdExecutors;
import app.core.AdFailureEvent;
import app.core.AdListenerDispatcher;
import app.core.AdLoadListener;
import app.core.AdRequestState;
import app.core.AdapterInfo;
import app.core.BannerAd;
import app.core.BannerComponent;
import app.core.ConfigKeys;
import app.core.ConfigRegistry;
import app.core.CryptoEngines;
import app.core.DataSourceInput;
import app.core.EmptyCallable;
import app.core.ErrorMapper;
import app.core.ErrorReporter;
import app.core.EventRelay;
import app.core.EventTarget;
import app.core.ImpressionReporter;
import app.core.InterstitialComponent;
import app.core.InterstitialListener;
import app.core.InterstitialLoadNotifier;
import app.core.KeySizeValidator;
import app.core.ListenableTask;
import app.core.LoadedAd;
import app.core.MacFunction;
import app.core.MediationAdHolder;
import app.core.MediationAdapterListener;
import app.core.MediationCallbackWrapper;
import app.core.MediationConfig;
import app.core.Platform;
import app.core.ResultConsumer;
import app.core.ResultData;
import app.core.ResultMeta;
import app.core.ServiceClient;
import app.core.ServiceRequest;
import app.core.StatusModel;
import app.core.StreamExtractor;
import app.core.StreamExtractorFactory;
import app.core.StreamInput;
import app.core.StreamOutput;
import app.core.StreamSource;
import app.core.TaskContext;
import app.core.UnsupportedStreamException;

import json.ConstructorFactory;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.c3_2;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.gms.internal.ads.e8_2;
import com.google.android.gms.internal.ads.j4_2;
import com.google.android.gms.internal.ads.p8_2;
import com.google.android.gms.internal.ads.q8_2;
import com.google.android.gms.internal.ads.s4_2;
import com.google.android.gms.internal.ads.u_2;
import com.google.android.gms.internal.ads.y2_2;
import com.google.android.gms.internal.ads.z1_2;

import events.Subscriber;

import inject.Provider;

import adsupport.AdLog;
import adsupport.FutureCombiner;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.core2.InterceptingOpenHelper;
import app.core2.StringListListener;

import storage.VersionedStore;

import adcallbacks.AdCallback;
import callbacks.ConsumeCallback;
import connect.ConnectTask;
import connection.ConnectionCallbacks;
import customevent.CustomEventListener;
import errors.LoadError;
import futures.FutureListener;
import helpers.ByteHelpers;
import helpers.MiscHelpers;
import loaders.InterstitialLoadedTask;
import mediation.MediationLoadCallback;
import mediationads.MediationAd;
import pager.PagerCallback;
import records.Entry;
import reflection.ConstructorHolder;
import reporting.Reporter;
import sqlite.OpenHelper;
import tasks.BannerFailureTask;
import tasks.InterstitialFailureTask;

/**
 * The SKU-details DAO role (fields, insert, findBySku, Database constructor) is built from src/main/java/app/billing2/AugmentedSkuDao.java.
 * One class serving many unrelated roles. kind records which constructor built the instance and
 * selects behaviour in clone, k and g. primary, secondary and tertiary hold role-specific objects,
 * so every method casts them to what its constructor stored, and calling it on another kind throws
 * ClassCastException.
 */
public class AugmentedSkuDao implements OpenHelper.Factory, ConnectionCallbacks, Provider, MediationLoadCallback, AdCallback, com.google.android.gms.ads.mediation.b_2, ResultConsumer, p8_2, MacFunction, Subscriber {

  /**
   * Works only for kind 14, whose constructor puts the TaskContext in tertiary and the list in
   * secondary.
   */
  public PurchaseDatabase createTask(Callable callable) {
    // Both tasks come from the same combiner over the list in secondary: an empty callable on the
    // UI executor, and the given callable on the context's own executor.
    FutureCombiner combiner = q8_2.k((List) secondary);
    ListenableTask task = combiner.call(EmptyCallable.INSTANCE, AdExecutors.uiExecutor);
    TaskContext context = (TaskContext) tertiary;
    return new PurchaseDatabase(context, primary,
      task,(List) secondary,
      combiner.call(callable, context.executor));
  }

  /**
   * Works for kind 10. It reads meta from the result of the AdRequestState in primary and throws
   * NullPointerException if result is null.
   */
  public ResultMeta getAdConfig() {
    return (ResultMeta) ((AdRequestState) primary).result.meta;
  }

  @Override
  public OpenHelper create(OpenHelper.Configuration configuration) {
    // Wraps the helper made by the factory in primary, handing it the listener and executor held
    // in secondary and tertiary.
    return new InterceptingOpenHelper(((OpenHelper.Factory)primary).create(configuration),(StringListListener) secondary,(Executor) tertiary);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Only kind 19 gets a custom copy. Every other kind falls through to Object.clone, which
    // copies fields shallowly or throws CloneNotSupportedException.
    switch (kind) {
      case 19:
        // Deep copy: the entry and every list element are cloned. The copy's secondary is a fresh
        // clone of the cloned primary, not of this instance's secondary.
        AugmentedSkuDao dao = new AugmentedSkuDao(((Entry) primary).clone());
        // The Entry constructor gives the new dao an empty ArrayList in tertiary. Appending a
        // clone of each element yields a list of the same length and order that shares no
        // elements.
        for (Entry client : (List<Entry>) tertiary) {
          ((List) dao.tertiary).add(client.clone());
        }
        return dao;
      default:
        return super.clone();
    }
  }

  @Override
  public Object get() {
    // Builds a new store from the three providers on every call.
    return new VersionedStore((Context) ((Provider) primary).get(),(String) ((Provider) secondary).get(),(Integer) ((Provider) tertiary).get());
  }

  @Override
  public Object e(Object object) {
    // A null ad is reported as a failure and null is returned. Otherwise the ad is stored in the
    // holder before onLoaded fires, and a wrapper is returned. RemoteException is only logged, so
    // the wrapper is returned even if onLoaded fails.
    MediationAd ad = (MediationAd) object;
    MediationCallbackWrapper adapter = null;
    if (ad == null) {
      AdLog.warn("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
      try {
        ((MediationAdapterListener) primary).onFailedWithMessage("Adapter returned null.");
      } catch (RemoteException e) {
        AdLog.error("", e);
      }
    } else {
      try {
        ((MediationAdHolder) tertiary).ad = ad;
        ((MediationAdapterListener) primary).onLoaded();
      } catch (RemoteException e) {
        AdLog.error("", e);
      }
      // The wrapper is built from the MediationConfig in secondary, and only on the non-null path.
      adapter = new MediationCallbackWrapper((MediationConfig) secondary);
    }
    return adapter;
  }

  // AES-CMAC tag of data, truncated to outputLength bytes.
  @Override
  public byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException {
    // Tags are at most one AES block long. A negative length makes Arrays.copyOf throw; zero
    // yields an empty tag.
    if (outputLength > 16) {
      throw new InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes");
    }
    // The cipher is fetched and initialised with the key from primary on every call, so no cipher
    // state carries over between tags.
    Cipher cipher = (Cipher) CryptoEngines.cipher.get("AES/ECB/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) primary);
    int n = data.length;
    // Block count, at least 1, so empty input still processes one padded block. For example, 32
    // bytes give m=2 with a complete last block, 20 bytes give m=2 with 4 bytes padded, and 0
    // bytes give m=1.
    int m = Math.max(1, (int) Math.ceil(n / 16.0));
    byte[] xLast;
    if (m * 16 == n) {
      // The last block is complete.
      xLast = ByteHelpers.xor(data, (m - 1) * 16, (byte[]) secondary, 0, 16);
    } else {
      // A partial or empty last block is padded and mixed with the second subkey instead of the
      // first.
      xLast = ByteHelpers.xor(MiscHelpers.padBlock(Arrays.copyOfRange(data, (m - 1) * 16, n)), (byte[]) tertiary);
    }
    byte[] y = new byte[16];
    // Chains every block but the last through the cipher, starting from an all-zero block.
    for (int i = 0; i < m - 1; i++) {
      // Each earlier block is XORed into the running value and then encrypted. For 32 bytes, this
      // loop runs once, over bytes 0 to 15.
      byte[] block = ByteHelpers.xor(y, 0, data, i * 16, 16);
      y = cipher.doFinal(block);
    }
    // The prepared last block enters the chain only here, followed by one final encryption.
    y = ByteHelpers.xor(xLast, y);
    y = cipher.doFinal(y);
    // Truncation keeps the leading bytes of the 16-byte result.
    return Arrays.copyOf(y, outputLength);
  }

  public long getDuration() {
    // The value returned is a read position, not a duration, and it changes whenever
    // selectExtractor stores a new input.
    StreamInput extractorInput = (StreamInput) tertiary;
    // Position of the input set by the last selectExtractor call, or -1 before any call.
    return extractorInput != null ? extractorInput.getPosition() : -1L;
  }

  @Override
  public Object construct() {
    // Works for kind 20. The factory in primary is asked for the Type in secondary, and the holder
    // in tertiary is not read here.
    return ((ConstructorFactory) primary).forType((Type) secondary);
  }


  @Override
  public void accept(Object value) {
    AdEventListener listener = (AdEventListener) value;
  }

  /**
   * Builds an empty kind-19 record from two separately created blank entries. The Entry
   * constructor, by contrast, makes secondary a clone of primary.
   */
  public AugmentedSkuDao() {
    kind = 19;
    primary = new Entry("", 0L, null);
    secondary = new Entry("", 0L, null);
    tertiary = new ArrayList<>();
  }

  public AugmentedSkuDao(ViewPager2 viewPager,PagerCallback transform,RecyclerView recyclerView) {
    kind = 2;
    primary = viewPager;
    secondary = transform;
    tertiary = recyclerView;
  }

  /**
   * kind 16, used by compute: primary will hold the AES key, and secondary and tertiary the two
   * derived subkeys.
   */
  public AugmentedSkuDao(byte[] key) throws GeneralSecurityException {
    kind = 16;
    // The key size is checked before any cipher use.
    KeySizeValidator.validateAesKeySize(key.length);
    this.primary = new SecretKeySpec(key, "AES");

    Cipher cipher = (Cipher) CryptoEngines.cipher.get("AES/ECB/NoPadding");
    cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) primary);
    // Subkeys are derived once per key: secondary is the doubled encryption of a zero block, and
    // tertiary is that value doubled again.
    byte[] subkey1 = MiscHelpers.doubleBlock(cipher.doFinal(new byte[16]));
    secondary = subkey1;
    tertiary = MiscHelpers.doubleBlock(subkey1);
  }

  /**
   * kind 4: the providers are stored without being read, so each get() call sees whatever values
   * they supply at that moment.
   */
  public AugmentedSkuDao(Provider context,Provider secretId,Provider minimumVersion) {
    kind = 4;
    primary = context;
    secondary = secretId;
    tertiary = minimumVersion;
  }

  /**
   * Argument order differs from field order: the first adapter goes to tertiary and the second to
   * primary.
   */
  public AugmentedSkuDao(CustomEventAdapter customEventAdapter,CustomEventAdapter customEventAdapter1,CustomEventListener listener) {
    kind = 5;
    tertiary = customEventAdapter;
    primary = customEventAdapter1;
    secondary = listener;
  }

  /**
   * kind 6 for onConnected. tertiary supplies the lock d, the flag b and the client a; primary is
   * the request; secondary receives the task listener.
   */
  public AugmentedSkuDao(u_2 u_,ServiceRequest traineeConfig,z1_2 config) {
    kind = 6;
    tertiary = u_;
    primary = traineeConfig;
    secondary = config;
  }

  /**
   * kind 7 for e and j: the ad is stored in the holder in tertiary, and the listener in primary
   * receives the outcome.
   */
  public AugmentedSkuDao(MediationAdHolder ks1,MediationAdapterListener bs1,MediationConfig invokeAd) {
    kind = 7;
    tertiary = ks1;
    primary = bs1;
    secondary = invokeAd;
  }

  public AugmentedSkuDao(AdRequestState primary, ResultData config, String classname) {
    // kind 10 for getAdConfig. tertiary holds the adapter class name.
    kind = 10;
    this.primary = primary;
    this.secondary = config;
    // A null classname falls back to the AdMob adapter class.
    this.tertiary = classname == null ? "com.google.ads.mediation.admob.AdMobAdapter" : classname;
  }

  /**
   * kind 14, whose fields createTask reads.
   */
  public AugmentedSkuDao(TaskContext tu0,Object primary, List list) {
    kind = 14;
    tertiary = tu0;
    this.primary = primary;
    secondary = list;
  }

  /**
   * kind 15 for addMapping. The reporter is kept in primary.
   */
  public AugmentedSkuDao(Reporter reporter) {
    kind = 15;
    primary = reporter;
    // secondary maps a service name to its resources, filled by addMapping.
    secondary = new HashMap();
    tertiary = new HashMap();
  }

  public AugmentedSkuDao(EventTarget ug) {
    // kind 17. secondary is an EventRelay built from this object and the same target.
    kind = 17;
    tertiary = ug;
    // new Handler() binds to the calling thread's Looper and throws on a thread without one.
    primary = new Handler();
    secondary = new EventRelay(this, ug);
  }

  /**
   * kind 18, whose fields selectExtractor and getDuration read.
   */
  public AugmentedSkuDao(StreamExtractorFactory primary) {
    kind = 18;
    // secondary and tertiary stay null until selectExtractor sets them.
    this.primary = primary;
  }

  public AugmentedSkuDao(Entry entry) {
    kind = 19;
    primary = entry;
    // secondary starts as an independent copy of the entry.
    secondary = entry.clone();
    // tertiary starts empty. clone fills the copy's list with cloned elements.
    tertiary = new ArrayList();
  }

  /**
   * kind 12 sends k and g down the banner branch, and the s4_2 object in tertiary serves as their
   * lock.
   */
  public AugmentedSkuDao(s4_2 banneLoaded, AdLoadListener loader, BannerComponent bannerLoader) {
    kind = 12;
    tertiary = banneLoaded;
    primary = loader;
    secondary = bannerLoader;
  }

  /**
   * kind 13 sends k and g down the interstitial branch, which every kind other than 12 also takes.
   * The lock is the d5_2 object in tertiary.
   */
  public AugmentedSkuDao(d5_2 i,AdLoadListener zn0, InterstitialComponent iLoader) {
    kind = 13;
    tertiary = i;
    primary = zn0;
    secondary = iLoader;
  }

  /**
   * kind 20, used by construct.
   */
  public AugmentedSkuDao(ConstructorHolder holder,ConstructorFactory factory,Type type) {
    kind = 20;
    tertiary = holder;
    primary = factory;
    secondary = type;
  }

    @Override
    public void j(LoadError loadAdError) {
        // Forwards the load error to the listener in primary; a RemoteException is only logged.
        try {
            ((MediationAdapterListener) primary).onFailed(loadAdError.toInternal());
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

  public void selectExtractor(StreamSource dataSource, Uri uri, Map responseHeaders, long position, long length, StreamOutput output) throws IOException {
    DataSourceInput extractorInput = new DataSourceInput(dataSource, position, length);
    // A fresh input is stored on every call, even when an extractor is already chosen.
    tertiary = extractorInput;
    // Once chosen, an extractor is reused and is not initialised again.
    if ((StreamExtractor) secondary != null) {
      return;
    }
    StreamExtractor[] extractors = ((StreamExtractorFactory) primary).createExtractors(uri, responseHeaders);
    // A single candidate is taken without sniffing.
    if (extractors.length == 1) {
      // With one candidate, init runs on it even if that extractor cannot read the stream.
      StreamExtractor extractor = extractors[0];
      secondary = extractor;
    } else {
      for (StreamExtractor extractor : extractors) {
        try {
          // Candidates are tried in array order; the first that accepts the input wins.
          if (extractor.sniff(extractorInput)) {
            secondary = extractor;
            break;
          }
        } catch (EOFException e) {
          // The input ended while sniffing; try the next extractor.
        } finally {
          com.google.android.gms.internal.ads.c_2.c((StreamExtractor) secondary != null || extractorInput.position == position);
          // Resets peeking so the next candidate sniffs from the start.
          extractorInput.peekPosition = 0;
        }
      }
      if ((StreamExtractor) secondary == null) {
        int sdkInt = Platform.sdkInt;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < extractors.length; i++) {
          names.append(extractors[i].getClass().getSimpleName());
          if (i < extractors.length - 1) {
            names.append(", ");
          }
        }
        // Also reached with an empty array, listing "()". Names are simple class names joined by
        // ", ", e.g. "(A, B)".
        throw new UnsupportedStreamException(
            "None of the available extractors ("
                + names
                + ") could read the stream.",
            uri);
      }
    }
    ((StreamExtractor) secondary).init(output);
  }

  @Override
    public void k(Throwable throwable) {
        // kind 12 takes the banner path; every other kind takes the interstitial path.
        switch (kind) {
            case 12:
                // The error is mapped from the banner component's request source before the lock
                // is taken.
                final StatusModel bannerError = ErrorMapper.toError(throwable, ((BannerComponent) secondary).getRequestConfig().requestSource);
                // Clearing the pending field, dispatching the failure and notifying the loader all
                // happen under the loader's lock, so they cannot interleave with g.
                synchronized ((s4_2) tertiary) {
                    ((s4_2) tertiary).j = null;
                    ((AdListenerDispatcher) ((BannerComponent) secondary).listenerProvider.get()).dispatch(new AdFailureEvent(bannerError, 0));
                    // The failure task goes to b.execute only when the banner flag is on. The
                    // listener dispatch above happens either way.
                    if ((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.BANNER_FLAG)) {
                        ((s4_2) tertiary).b.execute(new BannerFailureTask(this, bannerError));
                    }

                    ((s4_2) tertiary).h.n0(60);
                    // The mapped code and the original throwable are reported first, and the
                    // loader listener in primary is told of the failure last.
                    ErrorReporter.report(bannerError.code, throwable, "BannerAdLoader.onFailure");
                    ((AdLoadListener) primary).onFailed();
                }
                return;
            default:
                // Follows the same order as the banner branch. Two tasks are queued when the
                // interstitial flag is on, and there is no n0 call.
                final StatusModel interstitialError = ErrorMapper.toError(throwable, ((InterstitialComponent) secondary).getRequestConfig().requestSource);
                synchronized ((d5_2) tertiary) {
                    ((d5_2) tertiary).h = null;
                    ((AdListenerDispatcher) ((InterstitialComponent) secondary).listenerProvider.get()).dispatch(new AdFailureEvent(interstitialError, 0));
                    if ((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.INTERSTITIAL_FLAG)) {
                        ((d5_2) tertiary).b.execute(new InterstitialFailureTask(this, interstitialError));
                        ((d5_2) tertiary).b.execute(new ConsumeCallback(this, interstitialError));
                    }

                    ErrorReporter.report(interstitialError.code, throwable, "InterstitialAdLoader.onFailure");
                    ((AdLoadListener) primary).onFailed();
                }
        }
  }

    @Override
    public void g(Object o) {
        // kind 12 handles a BannerAd. Any other kind casts the object to c3_2 and follows the
        // interstitial path.
        switch (kind) {
            case 12:
                final BannerAd banner = (BannerAd) o;
                // This is the same lock k takes, so a load result and a failure for one loader
                // cannot run at the same time.
                synchronized ((s4_2) tertiary) {
                    ((s4_2) tertiary).j = null;

                    ((s4_2) tertiary).f.removeAllViews();
                    // An Android view that already has a parent cannot be added to another
                    // ViewGroup, so it is detached first. The log uses "" when adapterInfo is
                    // null.
                    if (banner.getView() != null) {
                        final ViewParent parent = banner.getView().getParent();
                        if (parent instanceof ViewGroup) {
                            final AdapterInfo config = banner.adapterInfo;
                            final String adAgent = config != null ? config.adapterName : "";
                            AdLog.warn(("Banner view provided from " + adAgent + " already has a parent view. Removing its old parent.").toString());
                            ((ViewGroup) parent).removeView(banner.getView());
                        }
                    }

                    // Reporter wiring happens before onLoaded, so the listener is in place when
                    // the ad is handed out.
                    if ((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.BANNER_FLAG)) {
                        final ImpressionReporter uploadJson = banner.state.reporter;
                        uploadJson.setListener(((s4_2) tertiary).d);
                        final j4_2 adEntity = ((s4_2) tertiary).e;
                        ((y2_2) uploadJson.delegate).z = adEntity;
                    }

                    ((s4_2) tertiary).f.addView(banner.getView());
                    ((AdLoadListener) primary).onLoaded(banner);
                    // A task built from field d is queued only after onLoaded, and only when the
                    // banner flag is on.
                    if ((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.BANNER_FLAG)) {
                        ((s4_2) tertiary).b.execute(new e1_2(((s4_2) tertiary).d));
                    }

                    ((s4_2) tertiary).h.n0(banner.getRefreshInterval());
                }
                return;
            default:
                final LoadedAd interstitial = (c3_2) o;
                synchronized ((d5_2) tertiary) {
                    ((d5_2) tertiary).h = null;

                    // Wires the reporter the same way as the banner path, but stores e into B
                    // instead of z.
                    if ((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.INTERSTITIAL_FLAG)) {
                        final ImpressionReporter uploadJson = interstitial.state.reporter;
                        uploadJson.setListener(((d5_2) tertiary).d);
                        final InterstitialListener adEntity = ((d5_2) tertiary).e;
                        ((y2_2) uploadJson.delegate).B = adEntity;
                    }

                    ((AdLoadListener) primary).onLoaded(interstitial);
                    // Both follow-up tasks are queued after onLoaded, and only when the
                    // interstitial flag is on.
                    if ((Boolean) ConfigRegistry.instance.flags.get(ConfigKeys.INTERSTITIAL_FLAG)) {
                        ((d5_2) tertiary).b.execute(new InterstitialLoadedTask(this));
                        ((d5_2) tertiary).b.execute(new InterstitialLoadNotifier(this));
                    }
                }
        }
    }

  @Override
  public void onConnected(Bundle bundle) {
    // The flag makes this run once per instance; later calls return at once. It is set even when
    // there is no client, so no task is ever started for that connection.
    synchronized (((u_2) tertiary).d) {
      if (((u_2) tertiary).b) {
        return;
      }
      ((u_2) tertiary).b = true;
      ServiceClient client = ((u_2) tertiary).a;
      if (client != null) {
        // The connect task goes to the background executor. A FutureListener for it is then passed
        // to secondary's x.a along with the UI executor.
        ListenableTask task = ((e8_2) AdExecutors.backgroundExecutor).a(new ConnectTask(this, client, (ServiceRequest) primary, (z1_2) secondary));
        ((z1_2) secondary).x.a(new FutureListener((z1_2) secondary, task), AdExecutors.uiExecutor);
      }
    }
  }

  /**
   * Works for kind 15, whose constructor created the map in secondary.
   */
  public void addMapping(String serviceName, String resource) {
    // Creates the list on first use; duplicate resources are kept.
    if (!((Map) secondary).containsKey(serviceName)) {
      ((Map) secondary).put(serviceName, new ArrayList());
    }

    ((List) ((Map) secondary).get(serviceName)).add(resource);
  }
}

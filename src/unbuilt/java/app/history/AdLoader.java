/*
 * Requests an ad for an activity, sets up and runs a small script interpreter, or holds pools or
 * lists, depending on which constructor filled its four untyped fields. The Activity constructor
 * pairs with loadAd. The mode-3 int constructor builds a root Environment2 with a child scope and
 * a module registry, which evaluate relies on. Methods called on an instance built another way
 * fail on their casts.
 */
package app.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import ads.ConsentState;
import ads.RewardedLoadCallback;

import app.core.AdLoadService;
import app.core.AdRequestParcel;
import app.core.LoadCallbackWrapper;
import app.core.RequestConverter;

import app.decor.ErrorLogger;
import app.decor.ModuleRegistry;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.n1_2;

import convert.StatementConverter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import lists.EmptyItems;

import pool.ObjectPool;
import pool.PooledItem;

import request.LoadRequest;

import runtime.ConstructorHolder;

import script.CallValue;
import script.NumberValue;
import script.PlatformModule;
import script.RequireFunction;
import script.Statement;
import script.StatementValue;
import script.Wrapper;

import tasks.TaskUtils;

// The history DAO role (SqlDatabase constructor, fields) is built from src/main/java/app/history/AdLoader.java.
public class AdLoader {

	/**
	 * Mode 2 fills every field with the empty list, mode 3 builds the interpreter, and any other
	 * value builds three object pools and a PooledItem array.
	 */
	public AdLoader(int mode) {
		if (mode != 2) {
			if (mode != 3) {
				activity = new ObjectPool(256, 0);
				param = new ObjectPool(256, 0);
				adUnitId = new ObjectPool(256, 0);
				this.values = new PooledItem[32];
				return;
			}
			// The ConstructorHolder goes into activity, the root scope into adUnitId, and a child
			// of that root into param, so evaluate can find them there.
			ConstructorHolder holder = new ConstructorHolder(5);
			activity = holder;
			Environment2 environment = new Environment2(null, holder);
			adUnitId = environment;
			param = environment.createChild();
			ModuleRegistry registry = new ModuleRegistry(14);
			this.values = registry;
			((Environment2) adUnitId).assign("require", new RequireFunction(registry));
			ModuleRegistry modules = (ModuleRegistry) this.values;
			// The registry stores a factory, so PlatformModule is only created when
			// internal.platform is requested.
			Callable callable = PlatformModule::new;
			((Map) modules.factories).put("internal.platform", callable);
			((Environment2) adUnitId).assign("runtime.counter", new NumberValue(0.0));
			return;
		}
		// Same as the four-list constructor with empty lists
		EmptyItems empty = EmptyItems.INSTANCE;
		this.activity = empty;
		this.param = empty;
		this.adUnitId = empty;
		this.values = empty;
	}
	
    /**
     * The ad unit id is taken from the third argument and stored in adUnitId, which loadAd reads.
     */
    public AdLoader(Activity context, String url, String title) {
        activity = context;
        param = url;
        adUnitId = title;
    }
    
    public void loadAd() {
        // TextUtils.isEmpty is true for null or empty, so in both cases no request is built.
        if (TextUtils.isEmpty((String)adUnitId))
            return;

        Activity context = (Activity) activity;
        String unitId = (String) adUnitId;
        LoadRequest.Builder builder = new LoadRequest.Builder();
        builder.params.requestAgent = "android_studio:ad_template";
        // With non-personalized consent, the extras bundle npa=1 is attached to AdMobAdapter so
        // the request asks for non-personalized ads.
        if (ConsentState.nonPersonalized) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addExtras(AdMobAdapter.class, bundle);
        }
        LoadRequest request = new LoadRequest(builder);
        RewardedLoadCallback callback = new RewardedLoadCallback(this);
        // Each check throws NullPointerException with its message, before any loader is created.
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(unitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        Preconditions.checkNotNull(callback, "LoadCallback cannot be null.");
        n1_2 loader = new n1_2(context, unitId);
        AdRequestParcel parcel = request.parcel;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            AdLoadService service = loader.a;
            // When the service read from the loader is null, no request is sent and the callback
            // is not registered.
            if (service != null) {
                service.load(RequestConverter.INSTANCE.convert(loader.b, parcel), new LoadCallbackWrapper(callback, loader));
            }
        } catch (RemoteException e) {
            // A RemoteException is logged and swallowed, so loadAd returns normally.
            ErrorLogger.logError("#007 Could not call remote method.", e);
        }
    }
    
    /**
     * Stores the four lists as given, in order, in activity, param, adUnitId and values.
     */
    public AdLoader(List callback, List eventHandlerProxy, List eventHandler, List adContentInfo) {
    	this.activity = callback;
        this.param = eventHandlerProxy;
        this.adUnitId = eventHandler;
        this.values = adContentInfo;
    }
    
    /**
     * Requires an instance from the mode-3 constructor, since it casts adUnitId to Environment2
     * and activity to ConstructorHolder.
     */
    public Wrapper evaluate(Environment2 environment, Statement... s) {
        Wrapper last = Wrapper.DEFAULT;

        // Statements run in order and each result replaces the last, so only the final value is
        // returned; no statements returns Wrapper.DEFAULT.
        for (Statement statement : s) {
            last = StatementConverter.toValue(statement);
            // The check runs on the root scope after every conversion, not on the environment
            // argument.
            TaskUtils.validateEnvironment((Environment2) adUnitId);
            
            // Only statement and call values are evaluated further; other values are returned as
            // converted.
            if (last instanceof StatementValue || last instanceof CallValue) {
                last = ((ConstructorHolder) activity).evaluate(environment, last);
            }
        }
        return last;
    }
}

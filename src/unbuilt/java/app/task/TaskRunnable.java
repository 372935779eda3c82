/*
 * Bundles one of several deferred actions into a Runnable. Each constructor stores a kind code and
 * its three arguments in firstArg, secondArg and thirdArg, in an order that varies by constructor,
 * and run() switches on kind to cast them back. The actions include loading persisted ad settings
 * from the "admob" SharedPreferences file, and starting an ad fetch whose response is forwarded on
 * a callback executor. They also include filtering app events and passing them through an EES
 * config before the event host handles them. Kind 8 has no case of its own; the default branch
 * handles it by finishing an upload job.
 */
package app.task;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.view.View;

import app.core.AdLoader;
import app.core.AdMetadata;
import app.core.AdRequest;
import app.core.AdRequester;
import app.core.AdResponse;
import app.core.AdSession;
import app.core.AppSettings;
import app.core.BuildInfo;
import app.core.ConfigKey;
import app.core.ConfigKeys;
import app.core.ConfigRegistry;
import app.core.EventSink;
import app.core.MetadataHandler;
import app.core.PendingFuture;
import app.core.PipelineCallback;
import app.core.PipelineState;
import app.core.ResultData;
import app.core.SessionHolder;
import app.core.SlotInfo;
import app.core.TaskExecutor;
import app.core.ValidatorController;

import app.decor.Logs;

import com.google.android.gms.ads.internal.util.f_2;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.q8_2;
import com.google.android.gms.internal.ads.r1_2;

import ees.ConfigLoader;
import ees.EesConfig;
import ees.EesEvent;
import ees.EesException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lifecycle.LifecycleState;

import measurement.AdFlags;
import measurement.AppEvent;
import measurement.EesConfigs;
import measurement.EventContext;
import measurement.EventHost;
import measurement.EventMapper;
import measurement.EventParams;
import measurement.EventProcessor;
import measurement.FeatureConfig;
import measurement.FlagDefinition;
import measurement.JobHostService;
import measurement.NameRules;
import measurement.UploadJobHandler;

import org.json.JSONException;
import org.json.JSONObject;

import support.ResponseForwarder;
import support.TrackedView;
import support.ViewTracker;

/**
 * Runs one of several deferred actions; the constructor used decides which one.
 */
public class TaskRunnable implements Runnable
{
    /**
     * Kind 5: the state supplies the requester and both executors, while the request and result
     * data feed the fetch; the result data also supplies the timeout.
     */
    public TaskRunnable(PipelineState x, AdRequest firstArg, ResultData secondArg)
    {
        this.kind      = 5;
        this.firstArg    = x;
        this.secondArg   = firstArg;
        this.thirdArg = secondArg;
    }

    /**
     * Kind 2: firstArg is fixed to "admob", and run() opens the preferences file of that name from
     * this context.
     */
    public TaskRunnable(f_2 settings, Context firstArg)
    {
        this.kind      = 2;
        this.secondArg   = settings;
        this.thirdArg = firstArg;
        this.firstArg    = "admob";
    }

    /**
     * Kind 1: thirdArg keeps the tracker, but run() uses only the list and the view.
     */
    public TaskRunnable(ViewTracker x, List firstArg, TrackedView secondArg)
    {
        this.kind      = 1;
        this.thirdArg = x;
        this.firstArg    = firstArg;
        this.secondArg   = secondArg;
    }

    public TaskRunnable(r1_2 fileAppeared, AdLoader firstArg, String secondArg)
    {
        this.kind      = 4;
        this.secondArg   = fileAppeared;
        this.thirdArg = firstArg;
        this.firstArg    = secondArg;
    }

    /**
     * Kind 7: the event may be renamed or replaced during run(), but every event handed on shares
     * this same context.
     */
    public TaskRunnable(EventProcessor x, AppEvent firstArg, EventContext secondArg)
    {
        this.kind      = 7;
        this.thirdArg = x;
        this.firstArg    = firstArg;
        this.secondArg   = secondArg;
    }

    public TaskRunnable(ValidatorController x, AdMetadata firstArg, SlotInfo secondArg)
    {
        this.kind      = 6;
        this.firstArg    = x;
        this.secondArg   = firstArg;
        this.thirdArg = secondArg;
    }

    /**
     * Kind 8, which run() handles in its default branch.
     */
    public TaskRunnable(JobHostService initialUrlHolder, com.google.android.gms.measurement.internal.b_2 firstArg, JobParameters secondArg)
    {
        this.kind      = 8;
        this.firstArg    = initialUrlHolder;
        this.secondArg   = firstArg;
        this.thirdArg = secondArg;
    }

    @Override
    public void run()
    {
        switch (this.kind)
        {
            case 1:
                // The view is removed and its effect applied to its host's view only while the
                // list still contains it.
                if (((List) this.firstArg).contains((TrackedView) this.secondArg))
                {
                    ((List) this.firstArg).remove((TrackedView) this.secondArg);
                    TrackedView trackedView = (TrackedView) this.secondArg;
                    View view = trackedView.host.view;
                    trackedView.effect.applyTo(view);
                }

                return;

            case 2:
            {
                f_2 settings = (f_2) this.secondArg;
                Context context = (Context) this.thirdArg;
                // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
                SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // The preferences and editor are stored, and every field is reloaded, while
                // holding the monitor of settings.a.
                synchronized (settings.a)
                {
                    settings.f = sharedPreferences;
                    settings.g = editor;
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                    }
                    // Each read passes the field's current value as its default, so a key absent
                    // from the file leaves that field unchanged.
                    settings.h = settings.f.getBoolean("use_https", settings.h);
                    settings.s = settings.f.getBoolean("content_url_opted_out", settings.s);
                    settings.i_3 = settings.f.getString("content_url_hashes", settings.i_3);
                    settings.k = settings.f.getBoolean("gad_idless", settings.k);
                    settings.t = settings.f.getBoolean("content_vertical_opted_out", settings.t);
                    settings.j = settings.f.getString("content_vertical_hashes", settings.j);
                    settings.p = settings.f.getInt("version_code", settings.p);
                    // The JSON and its update time are read separately, each defaulting to the
                    // current AppSettings value, then combined into a fresh AppSettings.
                    String appSettingsJson = settings.f.getString("app_settings_json", settings.l.json);
                    long appSettingsUpdatedAt = settings.f.getLong("app_settings_last_update_ms", settings.l.updatedAtMs);
                    settings.l = new AppSettings(appSettingsJson, appSettingsUpdatedAt);
                    settings.m = settings.f.getLong("app_last_background_time_ms", settings.m);
                    settings.o = settings.f.getInt("request_in_session_count", settings.o);
                    settings.n = settings.f.getLong("first_ad_req_time_ms", settings.n);
                    settings.q = settings.f.getStringSet("never_pool_slots", settings.q);
                    settings.u = settings.f.getString("display_cutout", settings.u);
                    settings.y = settings.f.getInt("app_measurement_npa", settings.y);
                    settings.z = settings.f.getInt("sd_app_measure_npa", settings.z);
                    settings.A = settings.f.getLong("sd_app_measure_npa_ts", settings.A);
                    settings.v = settings.f.getString("inspector_info", settings.v);
                    settings.w = settings.f.getBoolean("linked_device", settings.w);
                    settings.x = settings.f.getString("linked_ad_unit", settings.x);
                    try
                    {
                        // A missing key yields an empty JSONObject parsed from "{}"; malformed
                        // stored JSON is logged and leaves r as it was.
                        settings.r = new JSONObject(settings.f.getString("native_advanced_settings", "{}"));
                    }
                    catch (JSONException e)
                    {
                        Logs.logError("Could not convert native advanced settings to json object", e);
                    }
                    settings.h();
                }

                return;
            }

            case 3:
            {
                LifecycleState state = (LifecycleState) this.thirdArg;

                if (state.stage > 0)
                {
                    Bundle bundle = state.bundle;
                    if (bundle != null)
                    {
                        bundle.getBundle((String) this.firstArg);
                    }
                }

                // a() is called only at stage 4 or higher; at stage 3 it is skipped.
                if (state.stage >= 4)
                {
                    ((LifecycleCallback) this.secondArg).a();
                }

                return;
            }

            case 4:
                // The loader receives the value in j only when that value is non-null; if
                // setResponse throws, a is called with the stored string and false instead.
                if (((r1_2) this.secondArg).j.get() != null)
                {
                    try
                    {
                        ((AdLoader) this.thirdArg).setResponse((AdResponse) ((r1_2) this.secondArg).j.get());
                    }
                    catch (Exception e)
                    {
                        ((r1_2) this.secondArg).a((String) this.firstArg, false);
                    }
                }

                return;

            case 5:
            {
                // The fetch future is passed to q8_2.g along with timeoutSeconds, TimeUnit.SECONDS
                // and the pipeline's scheduled executor. A listener on the returned future then
                // runs on the callback executor and hands the future to a PipelineCallback through
                // a ResponseForwarder.
                PendingFuture responseFuture = q8_2.g(((AdRequester) ((PipelineState) this.firstArg).requester).fetch((AdRequest) this.secondArg, (ResultData) this.thirdArg), ((ResultData) this.thirdArg).timeoutSeconds, TimeUnit.SECONDS, (ScheduledExecutorService) ((PipelineState) this.firstArg).executor);

                PipelineCallback callback = new PipelineCallback((PipelineState) this.firstArg);

                TaskExecutor taskExecutor = ((PipelineState) this.firstArg).callbackExecutor;

                responseFuture.addListener(new ResponseForwarder(responseFuture, callback), taskExecutor);

                return;
            }

            case 6:
            {
                ValidatorController validator = (ValidatorController) this.firstArg;
                AdMetadata metadata = (AdMetadata) this.secondArg;
                int buildVersion = BuildInfo.version;
                EventSink sink = (MetadataHandler) ((AdSession) (SessionHolder) validator.sessionHolder).metadataHandler.get();
                ConfigKey metadataEventsKey = ConfigKeys.METADATA_EVENTS;

                // The config flag is read first; the event is sent only when the flag is true and
                // both the sink and the metadata exist. It carries the three audio fields under
                // fixed keys.
                if ((Boolean) ConfigRegistry.instance.values.read(metadataEventsKey) && sink != null && metadata != null)
                {
                    HashMap map = new HashMap<>();
                    map.put("audioMime", metadata.mimeType);
                    map.put("audioSampleMime", metadata.sampleMimeType);
                    map.put("audioCodec", metadata.codecs);
                    sink.sendEvent("onMetadataEvent", map);
                }

                return;
            }

            case 7:
            {
                EventProcessor processor = (EventProcessor) this.thirdArg;
                AppEvent event = (AppEvent) this.firstArg;
                EventContext eventContext = (EventContext) this.secondArg;

                // Campaign events coming from the install referrer are renamed so they are not counted twice
                if ("_cmp".equals(event.name))
                {
                    EventParams params = event.params;
                    // The rename keeps params, origin and timestamp, and applies only to a
                    // non-empty param bundle whose "_cis" value is one of the two referrer
                    // sources; a verbose log entry is written first.
                    if (params != null && params.bundle.size() != 0)
                    {
                        String campaignSource = event.params.bundle.getString("_cis");
                        if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource))
                        {
                            processor.host.logger().verbose.logValue("Event has been filtered ", event.toString());
                            event = new AppEvent("_cmpx", event.params, event.origin, event.timestamp);
                        }
                    }
                }

                ConfigLoader.ensureLoaded();
                FeatureConfig config = processor.host.config();
                FlagDefinition eesFlag = AdFlags.EES_ENABLED;

                // With EES disabled, the event goes straight to the host. Every other path except
                // a successful evaluation also ends at the prepare and handleEvent pair below this
                // check.
                if (config.isEnabled(null, eesFlag))
                {
                    EesConfigs configs = processor.host.eesConfigs;
                    EventHost.ensureInitialized(configs);

                    if (configs.hasConfig(eventContext.appKey))
                    {
                        processor.host.logger().debug.logValue("EES config found for", eventContext.appKey);
                        EesConfigs loadedConfigs = processor.host.eesConfigs;
                        EventHost.ensureInitialized(loadedConfigs);
                        String appKey = eventContext.appKey;
                        ConfigLoader.ensureLoaded();
                        EesConfig eesConfig = null;
                        // The flag is checked again, and appKey must be non-empty, before the
                        // cache is consulted; otherwise eesConfig stays null and the event is
                        // handled unchanged.
                        if (loadedConfigs.owner.config.isEnabled(null, eesFlag) && !TextUtils.isEmpty(appKey))
                        {
                            eesConfig = (EesConfig) loadedConfigs.configCache.lookup(appKey);
                        }

                        if (eesConfig == null)
                        {
                            processor.host.logger().debug.logValue("EES not loaded for", eventContext.appKey);
                        }
                        else
                        {
                            boolean applied = false;
                            try
                            {
                                Bundle bundle = event.params.toBundle();
                                // Params with null values are left out of the map given to the EES
                                // event.
                                HashMap map = new HashMap<>();
                                for (String paramName : bundle.keySet())
                                {
                                    Object value = bundle.get(paramName);
                                    if (value != null)
                                    {
                                        map.put(paramName, value);
                                    }
                                }
                                // The name is translated from FROM_NAMES to TO_NAMES when a
                                // mapping exists; otherwise the original name is used.
                                String mappedName = Logs.mapName(event.name, NameRules.FROM_NAMES, NameRules.TO_NAMES);
                                String eventName = mappedName == null ? event.name : mappedName;
                                applied = eesConfig.evaluate(new EesEvent(eventName, event.timestamp, map));
                            }
                            catch (EesException e)
                            {
                                // An EesException leaves applied false, so after logging, the
                                // event is handled unchanged below.
                                processor.host.logger().error.logValues("EES error. appId, eventName", eventContext.appId, event.name);
                            }

                            if (!applied)
                            {
                                processor.host.logger().debug.logValue("EES was not applied to event", event.name);
                            }
                            else
                            {
                                // When the config edited the event, the edited version replaces it
                                // before the host sees it.
                                if (eesConfig.wasEdited())
                                {
                                    processor.host.logger().debug.logValue("EES edited event", event.name);
                                    event = EventMapper.toAppEvent((EesEvent) eesConfig.result.editedEvent);
                                }
                                // prepare() precedes every handleEvent call in this case.
                                processor.host.prepare();
                                processor.host.handleEvent(event, eventContext);

                                // Created events are handled after the main event, in list order
                                // and with the same context. The return then skips the fallback
                                // handling below, so the main event is not handled twice.
                                if (!((List) eesConfig.result.createdEvents).isEmpty())
                                {
                                    for (EesEvent createdEvent : (List<EesEvent>) eesConfig.result.createdEvents)
                                    {
                                        processor.host.logger().debug.logValue("EES logging created event", createdEvent.name);
                                        AppEvent created = EventMapper.toAppEvent(createdEvent);
                                        processor.host.prepare();
                                        processor.host.handleEvent(created, eventContext);
                                    }
                                }

                                return;
                            }
                        }
                    }

                    // Fallback reached when the app has no config, none is loaded, or the
                    // evaluation was not applied.
                    processor.host.prepare();
                    processor.host.handleEvent(event, eventContext);
                }
                else
                {
                    processor.host.prepare();
                    processor.host.handleEvent(event, eventContext);
                }

                return;
            }

            default:
            {
                JobHostService service = (JobHostService) this.firstArg;
                com.google.android.gms.measurement.internal.b_2 measurement = (com.google.android.gms.measurement.internal.b_2) this.secondArg;
                JobParameters parameters = (JobParameters) this.thirdArg;

                // The message is logged first; then finishJob is called with the parameters and
                // false on the service's context, cast to UploadJobHandler.
                measurement.n.c("AppMeasurementJobService processed last upload request.");
                ((UploadJobHandler) (Context) service.context).finishJob(parameters, false);

                return;
            }
        }
    }

    /** Selects which action run() performs. */
    public final int kind;

    /**
     * Its meaning depends on kind: for kind 2 it holds "admob", for kind 5 the pipeline state, and
     * for kind 7 the event.
     */
    public final Object firstArg;

    /**
     * For kind 2 it holds the settings object, for kind 4 the r1_2 object, and for kind 8 the
     * measurement object.
     */
    public final Object secondArg;

    /**
     * For kind 1 it holds the tracker, for kind 7 the processor, and for kind 8 the job
     * parameters.
     */
    public final Object thirdArg;
}

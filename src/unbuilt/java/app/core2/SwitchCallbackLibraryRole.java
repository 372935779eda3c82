/*
 * Wraps one target chosen by the constructor, each of which also sets kind, and offers methods
 * that cast the target to the type they need. apply sends a transport request as a gzip-compressed
 * JSON POST and turns the result into a TransportResponse: connection failures become 500,
 * encoding or write failures 400, redirects carry their Location, and a 200 body supplies a wait
 * time. activate reacts to a finished remote-config task by clearing the pending task, deleting
 * the stored file and passing experiments to the updater. Exceptions leaving apply go through
 * rethrow, so checked ones need no declaration.
 */
package app.core2;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Kinds 1, 2 and 4 of SwitchCallback: Firebase remote-config, datatransport and cache internals,
 * moved aside out of the build (the app uses none of these libraries' internals).
 */
public final class SwitchCallbackLibraryRole implements function.Mapper, cache.CacheCallback, tasks.ActionListener {
    public final int kind;
    public final Object target;

    public SwitchCallbackLibraryRole(config.RemoteConfig remoteConfig) {
        this.kind = 4;
        this.target = remoteConfig;
    }

    public SwitchCallbackLibraryRole(transport.TransportConfig cctTransportBackend) {
        this.kind = 2;
        this.target = cctTransportBackend;
    }

    public SwitchCallbackLibraryRole(cache.MemoryCache memoryCache) {
        this.kind = 1;
        this.target = memoryCache;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is erased, so this cast is unchecked and the original throwable propagates unwrapped.
        // The declared return type only lets callers write "throw rethrow(...)".
        throw (T) throwable;
    }

    /**
     * Only for a TransportConfig target (kind 2). Sends the body as gzip-compressed JSON in a POST
     * and maps the outcome to a TransportResponse.
     */
    @Override
    public Object apply(Object obj) {
        // The outer try exists so that IOException and other checked exceptions from the
        // connection can leave apply, whose signature declares none.
        try {
            transport.TransportConfig transportBackend = (transport.TransportConfig) this.target;
            transport.TransportRequest request = (transport.TransportRequest) obj;
            // Throws NullPointerException at once if the target is null.
            transportBackend.getClass();
            logging.Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
            // openConnection only prepares the request; the connection is made when the output
            // stream is first requested below.
            HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
            // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
            // config.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(transportBackend.readTimeout);
            // Output must be enabled before getOutputStream is called, or writing the body would
            // fail.
            httpURLConnection.setDoOutput(true);
            // Redirects are not followed here, so 301, 302 and 307 reach the caller with their
            // Location below.
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
            // Content-Encoding matches the GZIPOutputStream the body is written through, and
            // Accept-Encoding allows a gzip reply, which is handled further down.
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String str = request.apiKey;
            // The API key header is sent only when a key is present.
            if (str != null) {
                httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
            }
            // Only opening and writing the request body map failures to 500/400.
            try {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                try {
                    // Closing the gzip stream after encoding writes its trailer, so the compressed
                    // body is complete before the response code is requested.
                    GZIPOutputStream outputStream2 = new GZIPOutputStream(outputStream);
                    try {
                        transportBackend.dataEncoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(outputStream2)));
                    } catch (Throwable th) {
                        // Errors from close are dropped so that the original encoding failure is
                        // the one that propagates; the outer catch does the same for the raw
                        // stream.
                        try {
                            outputStream2.close();
                        } catch (Throwable unused) {
                        }
                        throw th;
                    }
                    outputStream2.close();
                } catch (Throwable th3) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable unused2) {
                        }
                    }
                    throw th3;
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (ConnectException | UnknownHostException e) {
                // ConnectException and UnknownHostException are IOExceptions but are caught first,
                // so an unresolvable host gives 500 while any other I/O error during the write
                // gives 400.
                logging.Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                return new transport.TransportResponse(500, null, 0L);
            } catch (encoding.EncodeException | IOException e2) {
                logging.Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                return new transport.TransportResponse(400, null, 0L);
            }
            // From here on, any I/O failure is not mapped to a status and propagates through
            // rethrow.
            int responseCode = httpURLConnection.getResponseCode();
            // The status and both content headers are logged before the code is examined, for
            // every outcome that gets this far.
            logging.Logging.info("CctTransportBackend", "Status Code: " + responseCode);
            logging.Logging.info("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
            logging.Logging.info("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
            // A redirect without a Location header makes new URL(null) throw, and that exception
            // propagates.
            if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                // Any other non-200 code returns at once with no body read and a wait of 0.
                if (responseCode != 200) {
                    return new transport.TransportResponse(responseCode, null, 0L);
                }
                InputStream inputStream2 = httpURLConnection.getInputStream();
                transport.TransportResponse hVar;
                try {
                    InputStream inputStream;
                    // Decompresses only when the server marks the body as gzip, even though gzip
                    // was requested.
                    if ("gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))) {
                        inputStream = new GZIPInputStream(inputStream2);
                    } else {
                        inputStream = inputStream2;
                    }
                    try {
                        // Only waitMillis from the parsed body is kept. A 200 response never
                        // carries a redirect URL.
                        hVar = new transport.TransportResponse(responseCode, null, payload.ResponseBody.parse(new BufferedReader(new InputStreamReader(inputStream))).waitMillis);
                    } catch (Throwable th4) {
                        // Same close-and-rethrow pattern as for the request body, applied first to
                        // the decoding stream and then to the raw input stream.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable unused3) {
                            }
                        }
                        throw th4;
                    }
                    if (inputStream != null) {
                        // Closing the GZIPInputStream also closes inputStream2, so the close below
                        // repeats it on the same stream.
                        inputStream.close();
                    }
                } catch (Throwable th5) {
                    if (inputStream2 != null) {
                        try {
                            inputStream2.close();
                        } catch (Throwable unused4) {
                        }
                    }
                    throw th5;
                }
                if (inputStream2 != null) {
                    inputStream2.close();
                }
                // hVar is assigned only when parsing succeeds, so reaching this return means both
                // streams were closed without error.
                return hVar;
            } else {
                String headerField = httpURLConnection.getHeaderField("Location");
                // A relative Location such as a bare path also makes new URL throw, since no base
                // URL is given; only an absolute URL yields a redirect response.
                return new transport.TransportResponse(responseCode, new URL(headerField), 0L);
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw only tells the compiler that apply ends here.
            throw rethrow(throwable);
        }
    }

    /**
     * Only for a RemoteConfig target (kind 4). Returns true exactly when the task succeeded.
     */
    @Override
    public Object activate(tasks.TaskResult task) {
        config.RemoteConfig remoteConfig = (config.RemoteConfig) this.target;
        // getClass() only throws NullPointerException on a null target; its result is unused.
        remoteConfig.getClass();
        // A failed task returns false without touching the pending task, the stored file or the
        // experiments.
        if (task.isSuccessful()) {
            configstore.ConfigCache activatedCache = remoteConfig.activatedConfigs;
            // The pending task is replaced with an already-completed one while holding the cache
            // lock.
            synchronized (activatedCache) {
                activatedCache.pendingTask = taskutil.TaskHelper.completed(null);
            }
            // The storage file is deleted after the pending task is reset, each under its own
            // lock; the two locks are never held together.
            configstore.ConfigStorage storage = activatedCache.storage;
            synchronized (storage) {
                // Deletion happens under the storage lock so it cannot interleave with other
                // synchronized access to the same file.
                storage.context.deleteFile(storage.fileName);
            }
            if (task.getResult() != null) {
                // The result is cast to ConfigContainer, and only its experiments array is used
                // here.
                JSONArray jSONArray = ((configstore.ConfigContainer) task.getResult()).experiments;
                // Parse and update failures are only logged, and activation still returns true.
                if (remoteConfig.experimentUpdater != null) {
                    try {
                        List experiments = config.RemoteConfig.toExperimentList(jSONArray);
                        remoteConfig.experimentUpdater.update(experiments);
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (abt.ExperimentException e2) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e2);
                    }
                }
            } else {
                // A null result is logged but still counts as a successful activation.
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            // Returned as a boxed Boolean because the method's return type is Object.
            return true;
        }
        return false;
    }
}

/*
 * Sends a ping for each given URL. When config.queuePings is off, the URL goes straight to an
 * executor. When it is on, the URL becomes a timestamped PingData tagged with info.requestId and
 * is queued through OfflinePing. The list methods call report once per element, in iteration
 * order.
 */
package app.core;

import events.ConsumeCallback;
import registry.ServiceRegistry;
import timing.SystemReporter;

import java.util.Iterator;
import java.util.List;

public final class AdEventReporter {
    public final ResultData config;
    public final OfflinePing queue;
    public final UrlPinger executor;
    public final ResultMeta info;

    public AdEventReporter(OfflinePing queue, UrlPinger executor, ResultData config, ResultMeta info) {
        this.config = config;
        this.info = info;
        this.queue = queue;
        this.executor = executor;
    }

    public final void report(String url, int type) {
        // On this direct path the type code is dropped, and only the URL reaches ConsumeCallback.
        if (!this.config.queuePings) {
            final UrlPinger executor = this.executor;
            executor.executor.execute(new ConsumeCallback(executor, url));
            return;
        }
        ((SystemReporter) ServiceRegistry.INSTANCE.reporter).getClass();
        // The cast above throws if the registry's reporter is null or not a SystemReporter, before
        // any ping is built.
        final long now = System.currentTimeMillis();
        final String requestId = this.info.requestId;
        final PingData ping = new PingData(now, requestId, url, type);
        final OfflinePing queue = this.queue;
        queue.submit(new DispatchHolder(queue, ping));
    }

    public final void reportAll(List list) {
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Every URL gets type code 2; an empty list sends nothing.
            this.report((String)iterator.next(), 2);
        }
    }

    public final void reportAllWithCode(List list, final int n) {
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            this.report((String)iterator.next(), n);
        }
    }
}

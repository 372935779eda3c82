/*
 * Wraps one HistoryAdapter in a final field, so listeners built with it always reach that adapter.
 */
package recent;

import in.sytatra.htmlreader.fragments.history.HistoryFragment;

/** Lets a history row's click listeners reach its adapter. */
public final class HistoryAdapterHolder {
    public final HistoryFragment.HistoryAdapter adapter;

    public HistoryAdapterHolder(HistoryFragment.HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}

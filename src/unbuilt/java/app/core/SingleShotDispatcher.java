/*
 * Shared stateless consumer that invokes a pending item's callback on its target once; delivered
 * is set only after invoke returns, so a callback that throws leaves the item undelivered.
 */
package app.core;

public final class SingleShotDispatcher implements Consumer {
    public static final Consumer INSTANCE = new SingleShotDispatcher();

    @Override
    public final void accept(Object obj) {
        PendingItem item = (PendingItem) obj;
        boolean delivered = item.delivered;
        if (!delivered) {
            IfaceCallback callback = item.callback;
            EngineWrapper target = item.target;
            callback.invoke(target);
            item.delivered = true;
        }
    }
}

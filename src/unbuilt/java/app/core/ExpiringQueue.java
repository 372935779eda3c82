/*
 * Keeps stamped items in a linked list and, on each size query, drops the items at the head whose
 * age has reached maxAgeMillis, counting every drop in both expiry counters of the stats.
 */
package app.core;

import java.util.LinkedList;

/**
 * Queue that drops expired items before its size is read.
 */
public final class ExpiringQueue {

    public final int maxAgeMillis;
    public final LinkedList items = new LinkedList();
    public final QueueStats stats;
    public final int maxSize;

    public ExpiringQueue(int maxSize, int maxAgeMillis) {
        this.maxSize = maxSize;
        this.maxAgeMillis = maxAgeMillis;
        this.stats = new QueueStats();
    }

    public final void evictExpired() {
        // Stops at the first item that has not expired, so items must be stored oldest first; with
        // maxAgeMillis 1000, an item stamped exactly 1000 ms ago is removed, because the test uses
        // >=.
        while (!items.isEmpty()) {
            StampedItem oldest = ((StampedItem) items.getFirst());
            if (System.currentTimeMillis() - oldest.timestamp >= maxAgeMillis) {
                stats.expired++;
                stats.counters.count++;
                items.remove();
            } else {
                break;
            }
        }
    }

    public final int size() {
        evictExpired();
        return items.size();
    }
}

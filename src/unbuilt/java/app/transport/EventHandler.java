/*
 * Declares how a TransportContext event is dispatched or scheduled for a given attempt number.
 */
package app.transport;

import transport.TransportContext;

public interface EventHandler {
    void dispatchEvent(TransportContext event, int attemptNumber, boolean notify);
    void scheduleEvent(TransportContext event, int attemptNumber);
}

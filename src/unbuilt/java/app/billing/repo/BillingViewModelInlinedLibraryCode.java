/*
 * Tears down a billing client by unregistering its receiver, detaching and flagging the service
 * connection, unbinding, dropping the service reference and stopping the executor. An exception in
 * any of these steps is logged rather than thrown. The client always ends in state 3, whether the
 * steps complete or fail.
 */
package app.billing.repo;

import logging.BillingLog;

import playbilling.BillingServiceConnection;

/**
 * The Play Billing library's connection teardown that the decompiler inlined into
 * BillingViewModel.onCleared, moved aside out of the build: onCleared calls the library's public
 * BillingClient.endConnection() in its place. BillingClient here is the first commit's type.
 */
abstract class BillingViewModelInlinedLibraryCode {

    void endConnection(BillingClient billingClient) {
        try {
            // Teardown order: unregister the receiver, detach the listener, unbind, then stop the
            // executor.
            billingClient.clientContext.unregister();
            if (billingClient.serviceConnection != null) {
                BillingServiceConnection billingServiceConnection = billingClient.serviceConnection;
                // Clearing the listener under the connection's lock keeps a concurrent service
                // callback from reaching the repository during teardown.
                synchronized (billingServiceConnection.lock) {
                    // Sets disconnected in the same locked block as the null listener, so both
                    // changes become visible together.
                    billingServiceConnection.listener = null;
                    billingServiceConnection.disconnected = true;
                }
            }
            // Unbinding happens only when a service was actually connected.
            if (billingClient.serviceConnection != null && billingClient.service != null) {
                BillingLog.debug("BillingClient", "Unbinding from service.");
                billingClient.context.unbindService(billingClient.serviceConnection);
                // Clearing the field means a second endConnection call skips the unbind.
                billingClient.serviceConnection = null;
            }
            // service is cleared even when no unbind happened, for example when serviceConnection
            // was already null.
            billingClient.service = null;
            if (billingClient.executorService != null) {
                // shutdownNow interrupts running billing tasks and drops queued ones.
                billingClient.executorService.shutdownNow();
                // Clearing the field means a later teardown skips the shutdown.
                billingClient.executorService = null;
            }
        } catch (Exception e) {
            // 48 is only the builder's starting capacity; a longer message makes it grow.
            BillingLog.error("BillingClient", new StringBuilder(48).append("There was an exception while ending connection: ").append(e).toString());
        } finally {
            // Runs even if teardown throws. State 3 makes connectToPlayBillingService refuse this
            // client with CLOSED.
            billingClient.state = 3;
        }
    }
}

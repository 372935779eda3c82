/*
 * A single getter returning a support.Connection transport.
 */
package app.core2;

public interface Provider {
    support.Connection getTransport();
}

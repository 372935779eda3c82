/*
 * Chained exception created either around a cause or from an int.
 */
package app.core;

public class CryptoException extends ChainedException {
    public CryptoException(int kind) {
        super();
    }

    public CryptoException(Throwable cause) {
        super(cause);
    }
}

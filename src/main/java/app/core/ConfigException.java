/*
 * Checked, final exception that carries only a message string and no cause.
 */
package app.core;

public final class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}

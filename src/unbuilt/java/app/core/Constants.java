/*
 * Holds one shared Counter built with 0, exposed as DEFAULT_VALUE.
 */
package app.core;

public abstract class Constants {
    public static final Counter DEFAULT_VALUE = new Counter(0);

}

/*
 * Declares one variadic call taking any number of arguments, returning an Object.
 */
package app.dispatch;

public interface Invoker {
    Object invoke(final Object... objects);
}

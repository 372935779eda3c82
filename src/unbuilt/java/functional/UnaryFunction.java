/*
 * Declares a one-argument function from Object to Object, called through apply.
 */
package functional;

public interface UnaryFunction {
    Object apply(Object value);
}

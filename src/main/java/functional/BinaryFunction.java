/*
 * Declares a two-argument function over untyped Objects, called through apply2.
 */
package functional;

public interface BinaryFunction {
    Object apply2(Object first, Object second);
}

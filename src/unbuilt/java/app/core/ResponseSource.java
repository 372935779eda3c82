/*
 * Supplier contract whose fetch returns a ResponseModel.
 */
package app.core;

public interface ResponseSource {
    ResponseModel fetch();
}

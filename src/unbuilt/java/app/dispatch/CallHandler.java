/*
 * Merges the Caller and UnaryFunction contracts into one type, adding no members.
 */
package app.dispatch;

import functional.UnaryFunction;

public interface CallHandler extends Caller, UnaryFunction {}

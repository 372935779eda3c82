/*
 * Joins the Dispatcher and UnaryFunction contracts into one type declaring nothing further.
 */
package app.dispatch;

import functional.UnaryFunction;

public interface DispatchHandler extends Dispatcher, UnaryFunction {}

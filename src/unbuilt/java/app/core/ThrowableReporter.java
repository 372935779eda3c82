/*
 * Prints a throwable's stack trace to standard error or to a given writer, while addSuppressed
 * does nothing.
 */
package app.core;

import java.io.PrintWriter;

public final class ThrowableReporter extends ThrowableSupport {
    @Override
    public final void addSuppressed(Throwable t, Throwable suppressed) {
    }

    @Override
    public final void printTrace(Throwable t) {
        t.printStackTrace();
    }

    @Override
    public final void printTraceTo(Throwable t, PrintWriter writer) {
        t.printStackTrace(writer);
    }
}

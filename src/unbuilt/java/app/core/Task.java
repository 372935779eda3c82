package app.core;

/**
 * Marks a task that may throw a {@link ShowException}.
 */
public interface Task {

    /**
     * ShowException is the only checked exception an implementation may throw.
     */
    void execute() throws ShowException;
}

package app.core2;

public abstract class ScopedRunner extends SharedStatement {

    public ScopedRunner(DatabaseHolder authenticatedData) {
        super(authenticatedData);
    }
    
	public final void run(Object p) {
        support.Statement c = acquire();
        try {
            doWork(c, p);
            c.execute();
        } catch (Throwable e1) {
            release(c);
            throw e1;
        }
        // Frees the shared statement for reuse.
        if (c == this.statement) {
            this.lock.set(false);
        }
	}

	public abstract void doWork(support.Statement c, Object p);

}

/*
 * An abstract SharedStatement subclass that only forwards its holder to super.
 */
package app.core2;

public abstract class ChainedTask extends SharedStatement {

    public ChainedTask(DatabaseHolder authenticatedData) {
        super(authenticatedData);
    }

}

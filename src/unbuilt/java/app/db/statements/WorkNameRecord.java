/*
 * An immutable pair of a name and a workSpecId string, both fixed at construction.
 */
package app.db.statements;

public class WorkNameRecord {
    public final String name;
    
    public final String workSpecId;
    
    public WorkNameRecord(String name, String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}

/*
 * A value key that pairs a String id with a payload. Equality needs the same class, the identical
 * payload object and equal ids.
 */
package app.db.statements;

import androidx.work.d_2;

public class WorkKey {
    public String id;
    
    public d_2 payload;
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && WorkKey.class == o.getClass()) {
            final WorkKey workKey = (WorkKey)o;
            if (payload != workKey.payload)
                return false;
            return id.equals(workKey.id);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // id and payload must be non-null, or hashing throws NullPointerException.
        int result = id.hashCode();
        result = 31 * result + payload.hashCode();
        return result;
    }
}

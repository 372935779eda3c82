/*
 * Implements Transformer and Provider. copyList returns a fresh ArrayList for a list argument, and
 * get returns the constant 4 after reading Defaults. The constructor ignores its variant argument.
 */
package app.db.statements;

import androidx.appcompat.widget.r0_2;

import app.config.Defaults;
import app.provider.Provider;
import app.support.Transformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListCopier implements Transformer, Provider {
    public ListCopier(int variant) {
    }
    
    public int hashCapacity(int num) {
        // Zero and negative inputs count as 1. For example, num=5 gives 15 and highestOneBit
        // yields 8, while num=0 gives 3 and yields 2.
        return Integer.highestOneBit(((num < 1 ? 1 : num)) * 3);
    }
    
    public int bitLength(int val) {
        // For example, val=1 has 31 leading zeros and returns 32, and val=0 returns 33.
        return Integer.numberOfLeadingZeros(val) + 1;
    }
    
    @Override
    public Object copyList(Object list) {
        final List<?> checkedList = (List<?>)list;
        if (checkedList != null) {
            final List<Object> copy = (List<Object>)new ArrayList<Object>(checkedList.size());
            // only an empty list can be copied; any element ends in an exception
            final Iterator<?> iterator = checkedList.iterator();
            if (iterator.hasNext()) {
                r0_2.a(iterator.next());
                throw null;
            }
            return copy;
        }
        // A null argument yields null rather than an empty list.
        return null;
    }
    
    @Override
    public Object get() {
        // reading the field makes sure the Defaults class is initialised
        final List<String> defaultSongStrings = Defaults.items;
        return 4;
    }
}

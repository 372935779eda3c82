/*
 * Keeps navigation entries in a list held in data. currentIndex picks the current entry, and
 * secondValue is the index that canGoForward compares it against.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import navigation.NavigationEntry;

/**
 * The back/forward list role of this class (kind 4). Its sample-size, session and array roles,
 * which nothing in the app uses, stay out of the build in src/unbuilt/java/app/core/SampleTable.java.
 */
public class BackForwardList {
    public Object data;
    public int currentIndex;
    public int secondValue;
    public final int kind;

    public boolean canGoBack() {
        // With three entries, this is true at currentIndex 0 and false at index 2, the last one.
        return ((List) this.data).size() > 1 && this.currentIndex < this.lastIndex();
    }

    public boolean canGoForward() {
        return this.currentIndex > this.secondValue;
    }

    public NavigationEntry currentEntry() {
        return (NavigationEntry) ((List) this.data).get(this.currentIndex);
    }

    public int lastIndex() {
        return ((List) this.data).size() - 1;
    }

    /**
     * Kinds 5 and 6 hold arrays, so the list methods above, which cast data to List, throw
     * ClassCastException for them. Every other kind starts with an empty ArrayList.
     */
    public BackForwardList(int i) {
        this.kind = i;
        switch(i) {
            case 5: {
                this.data = new Object[16];
                return;
            }
            case 6: {
                this.data = new BackForwardList[256];
                this.currentIndex = 0;
                this.secondValue = 0;
                return;
            }
            default: {
                this.data = new ArrayList();
            }
        }
    }
}

/*
 * Walks the leaves of a ByteString tree from left to right, keeping a stack of nodes whose right
 * subtrees are still to be visited. The constructor pushes the left spine and stops at the
 * leftmost leaf; a string that is not a node counts as its own single leaf, with no stack. next
 * returns the leaf found earlier and looks ahead for the following one, so hasNext only checks for
 * null.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class TreeIterator implements Iterator {
    public final ArrayDeque breadCrumbs;
    public ByteStringLeaf nextLeaf;

    public TreeIterator(ByteString byteString, RegistryLite registryLite) {
        ByteStringLeaf byteStringLeaf;
        ByteString byteString2;
        if (byteString instanceof ByteStringNode) {
            ByteStringNode byteStringNode = (ByteStringNode) byteString;
            ArrayDeque arrayDeque = new ArrayDeque(byteStringNode.treeDepth);
            this.breadCrumbs = arrayDeque;
            arrayDeque.push(byteStringNode);
            byteString2 = byteStringNode.left;
            while (byteString2 instanceof ByteStringNode) {
                ByteStringNode byteStringNode2 = (ByteStringNode) byteString2;
                this.breadCrumbs.push(byteStringNode2);
                byteString2 = byteStringNode2.left;
            }
            // The left spine ends in a leaf; any other ByteString type at that point would fail
            // this cast.
            byteStringLeaf = (ByteStringLeaf) byteString2;
        } else {
            this.breadCrumbs = null;
            byteStringLeaf = (ByteStringLeaf) byteString;
        }
        this.nextLeaf = byteStringLeaf;
    }

    @Override
    public final ByteStringLeaf next() {
        ByteStringLeaf byteStringLeaf;
        ByteString byteString;
        ByteStringLeaf current = this.nextLeaf;
        if (current != null) {
            // Walk to the next non-empty leaf, descending the right subtree's left spine.
            do {
                ArrayDeque arrayDeque = this.breadCrumbs;
                byteStringLeaf = null;
                if (arrayDeque == null || arrayDeque.isEmpty()) {
                    break;
                }
                // Example for N(N1(A, B), C): after A, popping N1 gives leaf B; after B, popping N
                // gives C; after C the stack is empty, nextLeaf becomes null and hasNext returns
                // false.
                byteString = ((ByteStringNode) this.breadCrumbs.pop()).right;
                while (byteString instanceof ByteStringNode) {
                    ByteStringNode byteStringNode = (ByteStringNode) byteString;
                    this.breadCrumbs.push(byteStringNode);
                    byteString = byteStringNode.left;
                }
                byteStringLeaf = (ByteStringLeaf) byteString;
            } while (byteStringLeaf.size() == 0);
            this.nextLeaf = byteStringLeaf;
            return current;
        }
        // Reached once the last leaf has already been returned.
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasNext() {
        return this.nextLeaf != null;
    }

    @Override
    public final void remove() {
        // Removal is not supported; the iterator only reads the tree.
        throw new UnsupportedOperationException();
    }
}

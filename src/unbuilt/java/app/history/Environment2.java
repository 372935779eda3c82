/*
 * Keeps four untyped fields whose casts each method relies on, so every method works only on an
 * instance from its matching constructor. In the scope role, variables and readOnlyNames are
 * HashMaps and parent links to the enclosing scope. lookup and isDefined walk up that chain,
 * assign writes to the nearest scope that already holds a name, and define writes locally. In the
 * graph role, addNode registers nodes in a SimpleMap and visit orders them depth-first, while
 * evaluateValue and evaluateBlock hand statements to the shared ConstructorHolder.
 */
package app.history;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.coil.delegate.DelegateDecoder;
import app.coil.delegate.DelegateFilter;

import collections.SimpleMap;

import pool.ObjectPool;

import references.ReferenceCounter;
import references.ReferenceRecords;

import runtime.ConstructorHolder;

import script.ArrayValue;
import script.ControlValue;
import script.Wrapper;

/**
 * The scroll_data DAO role (fields, SqlDatabase constructor) is built from src/main/java/app/history/Environment2.java.
 * Fields change role with the constructor. It can be a dependency graph with a list pool, a DAO, a
 * delegate bundle, or one scope in a chain of variable scopes.
 */
public final class Environment2 {
	
	public Environment2() {
		// Graph role: parent becomes a list pool, and dependencies maps each node to its edge
		// list.
		parent = new ObjectPool(10, 1);
		dependencies = new SimpleMap();
		variables = new ArrayList<>();
		readOnlyNames = new HashSet<>();
	}
	
	public void addNode(Object node) {
		// A node added twice keeps its first entry, so existing edges are not reset to null.
		boolean known = ((SimpleMap) dependencies).indexOfKey(node) >= 0;
		if (!known) {
	          ((SimpleMap) dependencies).put(node, null);
		}
	}
	
	// Depth-first topological sort; nodes still on the path are in visiting
	public void visit(Object node, ArrayList sorted, HashSet visiting) {
	      // A node already placed is skipped, so shared dependencies appear once in sorted.
	      if (sorted.contains(node)) {
	         return;
	      }

	      // Reaching a node still on the current path means a cycle. Example: with a→[b] and
	      // b→[a], visit(a) reaches visit(b), then a again, and throws.
	      if (visiting.contains(node)) {
	         throw new RuntimeException("This graph contains cyclic dependencies");
	      }

	      visiting.add(node);
	      ArrayList edges = (ArrayList) ((SimpleMap) dependencies).getOrDefault(node, null);
	      if (edges != null) {
	         int index = 0;

	         for(int size = edges.size(); index < size; ++index) {
	            visit(edges.get(index), sorted, visiting);
	         }
	      }

	      visiting.remove(node);
	      // A node is appended only after all its edges, so with a→[b] the result is [b, a].
	      sorted.add(node);
	}

	public Environment2(DelegateFilter filter, DelegateDecoder decoder, ReferenceCounter references, ReferenceRecords referenceRecords) {
      this.parent = filter;
      this.dependencies = decoder;
      this.variables = references;
      this.readOnlyNames = referenceRecords;
    }

	public ArrayList acquireList() {
        ArrayList elements = (ArrayList) ((ObjectPool) parent).acquire();
        // acquire returns null when the pool is empty, and a fresh list is then created.
        return elements != null ? elements : new ArrayList<>();
    }

    public void releaseList(ArrayList s1) {
        // Cleared before returning to the pool, so the next acquireList gets an empty list.
        s1.clear();
        ((ObjectPool) parent).release(s1);
    }

    public Wrapper evaluateValue(Wrapper statement) {
        return ((ConstructorHolder) dependencies).evaluate(this, statement);
    }

	/**
	 * Requires the scope role, since dependencies must be the ConstructorHolder.
	 */
	public Wrapper evaluateBlock(ArrayValue block) {
    	
		Iterator indexes = block.indexIterator();
        Wrapper result = Wrapper.DEFAULT;

        while (indexes.hasNext()) {
			int index = (Integer) indexes.next();
	        result = ((ConstructorHolder) dependencies).evaluate(this, block.get(index));
	
	        // The first ControlValue stops the block and is returned as is; an empty block returns
	        // Wrapper.DEFAULT.
	        if (result instanceof ControlValue) {
	            return result;
	        }
		}
	    return result;
	}
	
	public Environment2 createChild() {
		// The child shares this scope's ConstructorHolder and sees its names through the parent
		// link.
		return new Environment2(this, (ConstructorHolder) dependencies);
	}

    /**
     * Scope role: starts with empty maps, and a null parent makes this the root scope.
     */
    public Environment2(Environment2 parent, ConstructorHolder c) {
        this.variables = new HashMap<>();
        this.readOnlyNames = new HashMap<>();
        this.parent = parent;
        this.dependencies = c;
    }
    
    public boolean isDefined(final String name) {
        if(((Map) variables).containsKey(name)){
            return true;
        }
        final Environment2 parentEnv = (Environment2) this.parent;

        return parentEnv != null && parentEnv.isDefined(name);
    }

    public void assign(final String name, final Wrapper value) {
        // A name absent here but defined in an ancestor is written there. Example: with x=1 in the
        // root, assign("x", 2) in a child changes the root's x and adds nothing to the child.
        if (!((Map) variables).containsKey(name) && ((Environment2) this.parent) != null && ((Environment2) parent).isDefined(name)) {
            ((Environment2) parent).assign(name, value);
            return;
        }

        // A read-only name in this scope is ignored without any error.
        if(((Map) readOnlyNames).containsKey(name)){
            return;
        }

        // A null value removes the binding from this scope, so lookup then falls through to the
        // parent.
        if(value == null){
            ((Map) variables).remove(name);
            return;
        }
        ((Map) variables).put(name, value);
    }
    
    /**
     * Unlike assign, it never consults the parent, so it can shadow an ancestor's name.
     */
    public void define(final String name, final Wrapper value) {
        if(((Map) readOnlyNames).containsKey(name)){
            return;
        }

        if(value == null){
            ((Map) variables).remove(name);
            return;
        }
        ((Map) variables).put(name, value);
    }

    public Wrapper lookup(final String name){

        // The local binding wins, so a child's define shadows the same name in any ancestor.
        if(((Map) variables).containsKey(name)) {
            return (Wrapper) ((Map) variables).get(name);
        }

        final Environment2 parentEnv = (Environment2) this.parent;
        if(parentEnv == null){
            // Reached only at the root, when no scope on the chain holds the name.
            throw new IllegalArgumentException(String.format("%s is not defined", name));
        }
        return parentEnv.lookup(name);
    }
}

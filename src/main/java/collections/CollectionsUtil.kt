/*
 * Extension helpers that copy any Iterable into lists and sets, sort a copy, and pick the first or
 * a random element. The copy functions feed each other: a Collection receiver is copied directly
 * into an ArrayList or LinkedHashSet, and any other Iterable is appended item by item through
 * toCollection in iteration order. The sets use LinkedHashSet, so they keep the order in which
 * elements were first seen.
 */
@file:JvmName("CollectionsUtil")

package collections

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.NoSuchElementException

@Suppress("UNCHECKED_CAST")
fun <T> Iterable<T>.toSortedList(comparator: Comparator<in T>): List<T> {
    // The cast throws ClassCastException when the receiver is not a Collection. With 0 or 1
    // elements, an unsorted copy is returned.
    val collection = this as Collection<T>
    if (collection.size <= 1) return this.toList()
    // Sorting happens on a new array, so the receiver is left unchanged. Arrays.sort on objects is
    // stable, and asList returns a fixed-size list backed by that array.
    return (collection.toTypedArray<Any?>() as Array<T>).apply {
        if (size > 1) java.util.Arrays.sort(this, comparator)
    }.asList()
}

fun <T> List<T>.first(): T {
    if (isEmpty()) throw NoSuchElementException("List is empty.")
    return this[DEFAULT_INDEX]
}

fun <T> List<T>.firstOrNull(): T? {
    return if (isEmpty()) null else this[DEFAULT_INDEX]
}

fun <T, C : MutableCollection<in T>> Iterable<T>.toCollection(collection: C): C {
    for (item in this) {
        collection.add(item)
    }
    return collection
}

fun <T> Iterable<T>.toList(): List<T> {
    if (this is Collection<T>) {
        return when (size) {
            0 ->
                emptyList()
            1 ->
                if (this is List<T>) {
                    listOf(this[0])
                } else {
                    listOf(iterator().next())
                }
            else ->
                toMutableList()
        }
    }
    return Collections.unmodifiableList(this.toMutableList())
}

fun <T> Iterable<T>.toMutableList(): MutableList<T> {
    if (this is Collection<T>)
        return this.toMutableList()
    return toCollection(mutableListOf<T>())
}

fun <T> Collection<T>.toMutableList(): MutableList<T> {
    return ArrayList<T>(this)
}

fun <T> Iterable<T>.toMutableSet(): MutableSet<T> {
    if (this is Collection<T>) {
        return LinkedHashSet<T>(this)
    }
    return toCollection(LinkedHashSet<T>())
}

/**
 * The receiver must be a Collection.
 */
fun <T> Iterable<T>.toSet(): Set<T> {
    val collection = this as Collection<T>
    return when (collection.size) {
        0 -> emptySet()
        // A single element gives an immutable singleton set. Larger inputs go into a LinkedHashSet
        // sized to the input, so [b, a, b] becomes {b, a}.
        1 -> setOf(collection.iterator().next())
        else -> toCollection(LinkedHashSet<T>(collection.size))
    }
}

/**
 * One element picked at random; an empty collection throws.
 */
fun <T> Collection<T>.random(): T {
    if (isEmpty()) throw NoSuchElementException("Collection is empty.")
    // nextInt(size) returns a value from 0 to size-1. elementAt reads a List by index but walks
    // the iterator for other collections.
    return elementAt(kotlin.random.Random.nextInt(size))
}

private const val DEFAULT_INDEX = 0

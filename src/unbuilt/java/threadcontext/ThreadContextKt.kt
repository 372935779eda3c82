package threadcontext

import coroutines.ThreadContextElement
import coroutines.ThreadNameElement
import kotlin.coroutines.CoroutineContext
import symbols.Symbol

@JvmField
public val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

/**
 * Restores the thread name saved by [updateThreadContext].
 */
public fun restoreThreadContext(
  context: CoroutineContext,
  oldState: Any?,
) {
  if (oldState === NO_THREAD_ELEMENTS) return // very easy case, nothing to do
  if (oldState is ThreadState) { // slow case
    val values = oldState.values
    val elements = oldState.elements
    // Names are restored in reverse order, so the name saved at index 0 is the one left on the
    // thread.
    for (i in elements.indices.reversed()) {
      val e = elements[i]!!
      Thread.currentThread().name = values[i] as String?
    }
  } else { // fast case
    @Suppress("UNCHECKED_CAST")
    val currentElement = context.fold(null, ThreadElementFinder) as ThreadContextElement<Any?>
    Thread.currentThread().name = oldState as String?
  }
}

public fun countThreadElements(context: CoroutineContext): Any {
  return context.fold(0, ThreadElementCounter)!!
}

/**
 * Updates context of the current thread.
 * Returns the state to pass to [restoreThreadContext].
 */
public fun updateThreadContext(
  context: CoroutineContext,
  oldState: Any?,
): Any? {
  // A non-null oldState is reused as the precomputed state, which skips counting again.
  val state = oldState ?: countThreadElements(context) // precompute count
  return when {
    // The identity check on a boxed 0 relies on the JVM caching small Integer values.
    state === 0 -> NO_THREAD_ELEMENTS // very easy case, nothing to do
    state is Int -> { // slow case
      val threadState = ThreadState(context, state)
      context.fold(
        threadState,
        ThreadElementUpdater,
      )
    }

    else -> { // fast case
      // Any state that is not an Int is treated as the single element, and the cast requires it to
      // be a ThreadNameElement.
      @Suppress("UNCHECKED_CAST")
      val element = state as ThreadContextElement<Any?>
      (element as ThreadNameElement).updateThreadContext(context)
    }
  }
}

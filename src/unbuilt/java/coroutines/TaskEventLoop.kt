package coroutines

import app.core.SampleTable

/**
 * Event loop that counts its users and runs tasks from its own queue.
 */
public abstract class TaskEventLoop : EventLoopBase() {
  public var queue: SampleTable? = null

  /**
   * Counts the number of active users of this event loop.
   */
  public var useCount = 0L

  /**
   * Becomes `true` when [incrementUseCount] is invoked with an argument that is `false`.
   */
  public var shared = false

  public abstract fun getThread(): Thread?

  /**
   * Shuts down this event loop.
   */
  public abstract fun shutdown()

  public fun isUnconfinedLoopActive(): Boolean {
    // Unconfined users add 1 shl 32 and shared users add 1, so this holds only while at least one
    // unconfined user is counted.
    return useCount >= useCountDelta(unconfined = true)
  }

  /**
   * Runs the next queued task; returns `false` when there is none.
   */
  public fun processQueue(): Boolean {
    val queue = queue
    // Returns false both when no task was ever dispatched and when the queue has been drained.
    val task = (queue?.removeOrNull() as QueuedTask?) ?: return false
    task.run()
    return true
  }

  public fun dispatch(block: QueuedTask) {
    // The queue is created on the first dispatch, with an initial capacity of 5.
    val queue = queue ?: SampleTable(5).also { queue = it }
    queue.addLast(block)
  }

  /**
   * Increments active users count of this unconfined event loop.
   */
  public fun incrementUseCount(unconfined: Boolean) {
    useCount += useCountDelta(unconfined)
    if (!unconfined) shared = true
  }

  /**
   * Decrements active users count of this unconfined event loop.
   */
  public fun decrementUseCount(unconfined: Boolean) {
    useCount -= useCountDelta(unconfined)
    // if the loop is shared and its use count reached zero, then shutdown
    if (useCount <= 0) {
      // A loop never used by a shared user is not shut down, even when its count reaches zero.
      if (shared) shutdown()
    }
  }

  // Unconfined users are counted in the upper 32 bits.
  public fun useCountDelta(unconfined: Boolean): Long {
    return if (unconfined) 1L shl 32 else 1L
  }
}

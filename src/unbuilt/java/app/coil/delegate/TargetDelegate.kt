/*
 * Delivers image-load results to a target that is cast to ImageViewTarget. For a result, it either
 * runs the request's transition or passes the drawable straight on. start, error and clear call
 * the target's g, and success calls its f. When the reference counter is not a
 * WeakReferenceCounter, each shown bitmap is counted up and recorded per delegate in the view's
 * request manager through setBitmap. setBitmap counts down whatever bitmap it replaces. With a
 * WeakReferenceCounter, no counting or recording happens.
 */
package app.coil.delegate

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import app.cache.MemoryCache
import app.cache.MemoryCacheEditor
import app.core.ReferenceCounter
import app.core.WeakReferenceCounter
import app.decor.Logger
import app.decor.ViewExtensions
import app.target.ImageViewTarget2
import app.task.ErrorResult
import app.task.SuccessResult
import app.transition.TransitionStrategy
import coil.target.ImageViewTarget

/**
 * memoryCache is cast to MemoryCacheEditor without a check whenever a transition runs on an
 * ImageViewTarget. logger may be null, and then nothing is logged.
 */
public class TargetDelegate(
    override val target: ImageViewTarget2,
    private val referenceCounter: ReferenceCounter,
    private val memoryCache: MemoryCache?,
    private val logger: Logger?
) : TargetDelegateBase() {

    /**
     * Both branches pass null to the target. Outside weak counting, setBitmap with null also
     * removes this delegate's entry and decrements the bitmap recorded by start or success.
     */
    public override fun clear() {
        if (referenceCounter is WeakReferenceCounter) {
            (target as ImageViewTarget).g(null)
        } else {
            (target as ImageViewTarget).g(null)
            setBitmap(this, null)
        }
    }

    public override suspend fun error(result: ErrorResult) {
        // The two branches handle the transition identically. Only the non-weak branch releases
        // the recorded bitmap afterwards.
        if (referenceCounter is WeakReferenceCounter) {
            val target = this.target
            val request = result.request
            val transition = request.transition
            // Only targets that can animate get the transition, the others get the drawable directly
            if (transition !== TransitionStrategy.NONE) {
                if (target is ImageViewTarget) {
                    // The transition call is bracketed by transitionStart with the request and
                    // transitionEnd with the result's request, in that order.
                    val editor = memoryCache as MemoryCacheEditor
                    editor.transitionStart(request)
                    (transition as TransitionStrategy).transition(target, result)
                    editor.transitionEnd(result.request)
                } else {
                    // The message is logged only when the request defined a transition itself and
                    // the logger level is DEBUG or lower.
                    if (request.defined.transition != null && logger != null && logger.level <= Log.DEBUG) {
                        logger.log("TargetDelegate", Log.DEBUG,
                            "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                    }
                    (target as ImageViewTarget).g(result.drawable)
                }
            } else {
                (target as ImageViewTarget).g(result.drawable)
            }
        } else {
            val target = this.target
            val request = result.request
            val transition = request.transition
            if (transition !== TransitionStrategy.NONE) {
                if (target is ImageViewTarget) {
                    val editor = memoryCache as MemoryCacheEditor
                    editor.transitionStart(request)
                    (transition as TransitionStrategy).transition(target, result)
                    editor.transitionEnd(result.request)
                } else {
                    if (request.defined.transition != null && logger != null && logger.level <= Log.DEBUG) {
                        logger.log("TargetDelegate", Log.DEBUG,
                            "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                    }
                    (target as ImageViewTarget).g(result.drawable)
                }
            } else {
                (target as ImageViewTarget).g(result.drawable)
            }
            // Error results release the previously recorded bitmap, and the error drawable's
            // bitmap is never counted.
            setBitmap(this, null)
        }
    }

    /**
     * The bitmap is incremented before setBitmap decrements the one it replaces. So re-showing the
     * same bitmap is safe for its count: a count of 1 goes to 2, then back to 1.
     */
    public override fun start(drawable: Drawable?, bitmap: Bitmap?) {
        val counter = referenceCounter
        if (counter is WeakReferenceCounter) {
            (target as ImageViewTarget).g(drawable)
        } else {
            if (bitmap != null) {
                counter.increment(bitmap)
            }
            (target as ImageViewTarget).g(drawable)
            setBitmap(this, bitmap)
        }
    }

    public override suspend fun success(result: SuccessResult) {
        // Only a BitmapDrawable yields a bitmap to count. Any other drawable leaves bitmap null,
        // so setBitmap removes this delegate's entry and releases the old bitmap.
        val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
        val counter = referenceCounter
        if (counter is WeakReferenceCounter) {
            val target = this.target
            val request = result.request
            val transition = request.transition
            if (transition !== TransitionStrategy.NONE) {
                if (target is ImageViewTarget) {
                    val editor = memoryCache as MemoryCacheEditor
                    editor.transitionStart(request)
                    (transition as TransitionStrategy).transition(target, result)
                    editor.transitionEnd(result.request)
                } else {
                    if (request.defined.transition != null && logger != null && logger.level <= Log.DEBUG) {
                        logger.log("TargetDelegate", Log.DEBUG,
                            "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                    }
                    (target as ImageViewTarget).f(result.drawable)
                }
            } else {
                (target as ImageViewTarget).f(result.drawable)
            }
        } else {
            // The increment happens before the transition and before setBitmap, so a bitmap equal
            // to the recorded one never reaches zero in between.
            if (bitmap != null) {
                counter.increment(bitmap)
            }
            val target = this.target
            val request = result.request
            val transition = request.transition
            if (transition !== TransitionStrategy.NONE) {
                if (target is ImageViewTarget) {
                    val editor = memoryCache as MemoryCacheEditor
                    editor.transitionStart(request)
                    (transition as TransitionStrategy).transition(target, result)
                    editor.transitionEnd(result.request)
                } else {
                    if (request.defined.transition != null && logger != null && logger.level <= Log.DEBUG) {
                        logger.log("TargetDelegate", Log.DEBUG,
                            "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                    }
                    (target as ImageViewTarget).f(result.drawable)
                }
            } else {
                (target as ImageViewTarget).f(result.drawable)
            }
            setBitmap(this, bitmap)
        }
    }

    companion object {
        // Remembers the bitmap now shown for this delegate and releases the one it replaces
        @JvmStatic
        fun setBitmap(delegate: TargetDelegate, bitmap: Bitmap?) {
            // The map is held by the request manager found from the target's x, keyed by delegate,
            // so each delegate has at most one recorded bitmap there.
            val manager = ViewExtensions.getRequestManager((delegate.target as ImageViewTarget).x)
            // put returns the bitmap it replaced, and remove returns the one it removed. Either
            // way, a non-null previous value gets one decrement as it leaves the map.
            val previous = if (bitmap != null) manager.bitmaps.put(delegate, bitmap) else manager.bitmaps.remove(delegate)
            if (previous != null) {
                delegate.referenceCounter.decrement(previous)
            }
        }
    }
}

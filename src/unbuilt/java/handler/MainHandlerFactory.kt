/*
 * Builds Handlers on a given Looper and obtains async ones by reflection; the init block also
 * constructs a HandlerScheduler on an async main-thread Handler and keeps no reference to it.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

  @Volatile
  private var choreographer: Choreographer? = null

  init {
    // Builds the main-thread scheduler; a failure leaves it null.
    runCatching {
      HandlerScheduler(createHandler(Looper.getMainLooper(), true), null, false)
    }.getOrNull()
  }

  @JvmStatic
  fun createHandler(mainLooper: Looper, async: Boolean): Handler {
    if (!async) {
      return Handler(mainLooper)
    }
    if (Build.VERSION.SDK_INT >= 28) {
      return Handler::class.java
        .getDeclaredMethod(
          "createAsync",
          Looper::class.java,
        )
        .invoke(null, mainLooper) as Handler
    }
    // Below API 28, the hidden constructor taking a Looper, a Callback and a Boolean is called
    // with a null callback and true as the async flag.
    try {
      return Handler::class.java.getDeclaredConstructor(
        Looper::class.java,
        Handler.Callback::class.java,
        Boolean::class.java,
      ).newInstance(
        mainLooper,
        null,
        true,
      )
    } catch (ignored: NoSuchMethodException) {
      // Constructor absent: fall back to a plain Handler.
      return Handler(mainLooper)
    }
  }
}

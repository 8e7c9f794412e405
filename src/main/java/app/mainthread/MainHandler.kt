/*
 * Creates a Handler on the main looper whose messages are asynchronous, so they are not held back
 * by sync barriers. It then wraps that handler as a coroutine dispatcher. The async handler is
 * built by reflection, through createAsync from API 28 and through a hidden constructor below
 * that.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher

object MainHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    val mainHandler : HandlerDispatcher? =
        try {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
        } catch (th: Throwable) {
            // Any failure at all leaves the dispatcher null, so users must handle its absence.
            null
        }


    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (!async) {
            Handler(looper)
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                method.invoke(null, looper) as Handler
            } else {
                try {
                    val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                    // The final true is the flag that marks the handler's messages as
                    // asynchronous.
                    ctor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }

            }
        }
    }


}

/*
 * Builds Handlers that post asynchronous messages, which sync barriers on the looper do not hold
 * back, choosing how to do so by platform level.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class HandlerCompat {

    companion object {
        init {
            // 预先为主线程创建 HandlerHolder，创建失败时忽略。
            runCatching {
                HandlerHolder(createHandler(Looper.getMainLooper()))
            }
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the static createAsync is looked up by reflection and called with a
                // null receiver.
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return method.invoke(null, looper) as Handler
            }
            val constructor =
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                } catch (e: NoSuchMethodException) {
                    return Handler(looper)
                }
            return constructor.newInstance(looper, null, true)
        }

        @Volatile private var choreographer: Choreographer? = null

        const val mode: Int = 0
    }
}

package app.util.media

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat

/**
 * Listens on the host view for keys nothing on screen handled: onKeyDown and onKeyUp get the key
 * code, and onKeyEvent decides whether the event is consumed.
 */
@Composable
fun KeyEventInterceptor(
    tag: String,
    onKeyDown: (Int) -> Unit,
    onKeyUp: (Int) -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean
) {
    val view = LocalView.current
    DisposableEffect(view, tag) {
        val listener = ViewCompat.OnUnhandledKeyEventListenerCompat { _, event ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> onKeyDown(event.keyCode)
                KeyEvent.ACTION_UP -> onKeyUp(event.keyCode)
            }
            onKeyEvent(event)
        }
        ViewCompat.addOnUnhandledKeyEventListener(view, listener)
        onDispose { ViewCompat.removeOnUnhandledKeyEventListener(view, listener) }
    }
}

/*
 * A four-argument callback chosen by kind. Kinds 0 and 1 only cast their arguments and return
 * Unit. Any other kind builds a PlatformSelectionBehaviorsImpl from the four arguments. The
 * file-level Suppress allows the internal Compose types it uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.feed2

import android.content.Context
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.foundation.text.selection.SelectedTextType
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.intl.LocaleList
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext

internal class LazyListCallback(private val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (kind) {
            // The casts still check types: an argument of the wrong type throws
            // ClassCastException, even though the value is then discarded.
            0 -> {
                // Scroll callback that ignores its arguments.
                first as RecyclerView
                second as Int
                third as Int
                fourth as Int
            }
            1 -> {
                // Empty composable content.
                first as List<*>
                second as Boolean
                third as Composer
                fourth as Int
            }
            else -> return PlatformSelectionBehaviorsImpl(first as CoroutineContext, second as Context, third as SelectedTextType, fourth as LocaleList)
        }
        // Reached only by kinds 0 and 1, since the other branch returns directly.
        return Unit
    }
}

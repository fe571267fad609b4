/*
 * Dispatches on the integer kind, so one Function1 class stands in for many small lambdas. Each
 * kind casts its argument to the type it expects, and a wrong argument type throws
 * ClassCastException. The kinds cover focus exit handlers, stack frame filtering and formatting,
 * panel option labels, a blur layer, lazy list and grid state restoration, JSON builder settings,
 * SQLite row reading and clearing a player notice.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.platform

import app.graphics.BlurEffects
import app.player.PanelOption
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import playback.PlayerUiState
import kotlinx.serialization.json.JsonBuilder

/** A single function object whose behaviour is selected by [kind]. */
class SwitchFunction(val kind: Int) : (Any?) -> Any? {

    /**
     * Both arguments are ignored and kind 13 is chosen, so invoking this instance just returns
     * Unit.
     */
    constructor(index: Int, source: c0.r_2) : this(13)

    /**
     * The database is ignored and kind 24 is chosen, so invoking this instance throws
     * NoWhenBranchMatchedException.
     */
    constructor(owner: androidx.room.RoomDatabase) : this(24)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> arg
            // Installs a kind 3 instance as the exit handler, so focus can't leave the node. The
            // cast works because SwitchFunction is a Function1. Kind 9 does the same with kind 8.
            1 -> {
                (arg as FocusProperties).onExit = SwitchFunction(3) as FocusEnterExitScope.() -> Unit
                Unit
            }
            2 -> Unit
            3 -> {
                (arg as FocusEnterExitScope).cancelFocusChange()
                Unit
            }
            // Returns a Boolean. The match is by prefix, so "java.lang.ThreadGroup" also matches.
            4 -> {
                // Frames that belong to the runtime or the thread machinery.
                val element = arg as StackTraceElement
                val className = element.className
                className.startsWith("dalvik.") || element.className.startsWith("java.lang.Thread")
            }
            5 -> {
                val element = arg as StackTraceElement
                val className = element.className
                className.substringAfterLast('.') + "." + element.methodName + ":" + element.lineNumber
            }
            // Option key "speed" with value "1.5" gives "speed:1.5".
            6 -> {
                val option = arg as PanelOption
                option.key + ":" + option.value
            }
            7 -> (arg as PanelOption).key
            8 -> {
                (arg as FocusEnterExitScope).cancelFocusChange()
                Unit
            }
            9 -> {
                (arg as FocusProperties).onExit = SwitchFunction(8) as FocusEnterExitScope.() -> Unit
                Unit
            }
            // Converts the platform effect from BlurEffects.create() to a Compose one and puts it
            // on the layer.
            10 -> {
                val scope = arg as androidx.compose.ui.graphics.GraphicsLayerScope
                val effect = BlurEffects.create()
                (scope as androidx.compose.ui.graphics.GraphicsLayerScope).renderEffect = effect.asComposeRenderEffect()
                Unit
            }
            11 -> null
            // Expects a list of at least two Numbers: first visible item index and scroll offset.
            // For example, [3, 120] restores item 3 scrolled by 120 px. Kind 21 does the same for
            // a grid.
            12 -> {
                val list = arg as List<*>
                androidx.compose.foundation.lazy.LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            13 -> Unit
            14 -> {
                (arg as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            // Kinds 14, 17 and 18 only ignore unknown keys, kinds 15 and 16 also coerce invalid
            // input values, and kind 19 also enables lenient parsing.
            15 -> {
                val builder = arg as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.coerceInputValues = true
                Unit
            }
            16 -> {
                val builder = arg as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.coerceInputValues = true
                Unit
            }
            17 -> {
                (arg as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            18 -> {
                (arg as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            19 -> {
                val builder = arg as JsonBuilder
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
                Unit
            }
            // The argument goes through string templating, so null gives "category=null".
            20 -> "category=$arg"
            21 -> {
                val list = arg as List<*>
                androidx.compose.foundation.lazy.grid.LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            22 -> emptyList<Any?>()
            23 -> -1
            24 -> throw NoWhenBranchMatchedException()
            // Advances the statement by one row and returns whether a row was produced.
            25 -> (arg as androidx.sqlite.SQLiteStatement).step()
            // Reads column 0 of every remaining row. Each Long is cut to Int by toInt, so values
            // beyond the Int range wrap.
            26 -> {
                val statement = arg as androidx.sqlite.SQLiteStatement
                val ids = kotlin.collections.builders.ListBuilder<Int>()
                while (statement.step()) {
                    ids.add(statement.getLong(0).toInt())
                }
                kotlin.collections.build(ids)
            }
            27 -> arg
            // Kind 28 and every kind not listed, including negative ones, return a copy of the
            // state with its notice cleared.
            28 -> (arg as PlayerUiState).copy(notice = null)
            else -> (arg as PlayerUiState).copy(notice = null)
        }
    }
}

/*
 * Packs many small lambdas into one Function1 whose branch is fixed by caseIndex at construction.
 * Each invoke casts its argument to the type its case expects, so a mismatched argument throws
 * ClassCastException. A case returns a new PlayerUiState, a Boolean predicate result, a String, or
 * Unit after acting on the argument. Any caseIndex above 28, or a negative one, takes the else
 * branch and tests for ':'.
 */
package playback

import app.audio.Trace2
import app.tabs.FeedTab
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Cookie

class UiStateLambda(
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    constructor(viewModel: PlayerViewModel, caseIndex: Int) : this(caseIndex)

    override fun invoke(value: Any?): Any? =
        when (caseIndex) {
            // Returns the same instance when there is no overlay, so no copy is built.
            0 -> {
                val state = value as PlayerUiState
                if (state.overlay != null) state.copy(overlay = null) else state
            }
            // Starts a fresh load, clearing error, loading message, notice and overlay in one copy
            // so nothing stale stays visible.
            1 -> (value as PlayerUiState).copy(
                isLoading = true,
                error = null,
                loadingMessage = null,
                notice = null,
                overlay = null,
            )
            // Unlike case 1, this sets a loading message and leaves notice and overlay untouched.
            2 -> (value as PlayerUiState).copy(
                isLoading = true,
                error = null,
                loadingMessage = "\u6b63\u5728\u5207\u6362\u753b\u8d28...",
            )
            // Ends loading and sets an error, while the other fields keep their prior values.
            3 -> (value as PlayerUiState).copy(
                isLoading = false,
                error = "\u65e0\u6cd5\u5207\u6362\u5230\u8be5\u753b\u8d28\u3002",
            )
            4 -> {
                Trace2.log(value as String)
                Unit
            }
            5 -> {
                Trace2.log(value as String)
                Unit
            }
            6 -> {
                Trace2.log(value as String)
                Unit
            }
            7 -> {
                Trace2.log(value as String)
                Unit
            }
            8 -> (value as PlayerUiState).copy(entries = emptyList())
            9 -> (value as PlayerUiState).copy(entries = emptyList())
            10 -> value == null
            // Both cookie cases match on the exact, case-sensitive name and do not look at the
            // value.
            11 -> (value as Cookie).name == "SESSDATA"
            12 -> (value as Cookie).name == "bili_jct"
            13 -> {
                // For example, key "a" with value 1 gives "a=1", and a null value prints as
                // "null".
                val entry = value as Map.Entry<*, *>
                "${entry.key}=${entry.value}"
            }
            // Gives two lowercase, zero-padded hex digits: 10 gives "0a", and -1 gives "ff"
            // because a negative Byte is formatted as its unsigned value.
            14 -> "%02x".format(value as Byte)
            15 -> {
                val builder = value as JsonBuilder
                // Unknown keys in the input are skipped instead of failing decoding.
                builder.ignoreUnknownKeys = true
                // Nulls or unknown enum values for non-null properties that have defaults decode
                // to those defaults.
                builder.coerceInputValues = true
                Unit
            }
            16 -> (value as FeedTab).name
            17 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.LongType
                Unit
            }
            18 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.LongType
                Unit
            }
            19 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.StringType
                Unit
            }
            20 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.LongType
                // A query argument may be left out of the route, so it falls back to 0.
                builder.defaultValue = 0L
                Unit
            }
            // Cases 21 to 24 repeat case 20.
            21 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.LongType
                builder.defaultValue = 0L
                Unit
            }
            22 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.LongType
                builder.defaultValue = 0L
                Unit
            }
            23 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.LongType
                builder.defaultValue = 0L
                Unit
            }
            24 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.LongType
                builder.defaultValue = 0L
                Unit
            }
            25 -> (value as Char) == '-'
            26 -> (value as Char) == '-'
            27 -> {
                val char = value as Char
                // Accepts the letter in either case.
                char == 'T' || char == 't'
            }
            28 -> (value as Char) == ':'
            else -> (value as Char) == ':'
        }
}

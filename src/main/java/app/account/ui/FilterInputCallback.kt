package app.account.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Value-change callback chosen by kind. Kinds 1, 2, 3 and 13 store the string as it is, 0 and 4
 * keep only its digits, and the focus kinds store isFocused or hasFocus. Kind 5 returns a Float, and unknown
 * kinds return a new StateObserver instead of Unit.
 *
 * Kind 7 (a LazyGridScope builder over FilterUiState) and the StateObserver of unknown kinds wait
 * in pending/ as FilterInputCallback.2.kt; here kind 13 is the last branch.
 */
class FilterInputCallback(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val s = o as String
                val builder = StringBuilder()
                val length = s.length
                // Example: "ab12-3" becomes "123". Character.isDigit also accepts non-ASCII
                // Unicode digits, so those pass through as well.
                for (i in 0 until length) {
                    val charAt = s[i]
                    if (Character.isDigit(charAt)) {
                        builder.append(charAt)
                    }
                }
                val digits = builder.toString()
                state.value = digits
                Unit
            }
            1 -> {
                val s = o as String
                state.value = s
                Unit
            }
            2 -> {
                val s = o as String
                state.value = s
                Unit
            }
            3 -> {
                val s = o as String
                state.value = s
                Unit
            }
            4 -> {
                val s = o as String
                val builder = StringBuilder()
                val length = s.length
                for (i in 0 until length) {
                    val charAt = s[i]
                    if (Character.isDigit(charAt)) {
                        builder.append(charAt)
                    }
                }
                val digits = builder.toString()
                state.value = digits
                Unit
            }
            5 -> {
                // Here state holds a function, not a value. Its result must be a Number, or the
                // cast throws.
                val f = o as Float
                ((state.value as (Any?) -> Any?)(f) as Number).toFloat()
            }
            6 -> {
                val focusState = o as FocusState
                // Kinds 6, 10, 11 and 12 store isFocused; kinds 8 and 9 store hasFocus.
                val b = focusState.isFocused
                state.value = b
                Unit
            }
            8 -> {
                val focusState = o as FocusState
                val b = focusState.hasFocus
                state.value = b
                Unit
            }
            9 -> {
                val focusState = o as FocusState
                val b = focusState.hasFocus
                state.value = b
                Unit
            }
            10 -> {
                val focusState = o as FocusState
                val b = focusState.isFocused
                state.value = b
                Unit
            }
            11 -> {
                val focusState = o as FocusState
                val b = focusState.isFocused
                state.value = b
                Unit
            }
            12 -> {
                val focusState = o as FocusState
                val b = focusState.isFocused
                state.value = b
                Unit
            }
            else -> {
                val s = o as String
                state.value = s
                Unit
            }
        }
    }
}

/*
 * For actionId 0, requests focus and returns the result of requestFocus. For any other id, sets
 * the given FocusProperties' next target to the requester and returns Unit.
 */
package app.settings

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusPropertiesLambda(
    val focusRequester: FocusRequester,
    val actionId: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (actionId) {
            0 -> focusRequester.requestFocus()
            else -> {
                val props = value as FocusProperties
                props.next = focusRequester
                Unit
            }
        }
    }
}

/*
 * Pairs a key with a mutable list of fallback keys.
 */
package app.tvfocus

import java.util.ArrayList

public data class TvFocusReturnCapture(
    val key: String,
    val fallbackKeys: ArrayList<Any?>,
)

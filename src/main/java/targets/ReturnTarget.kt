package targets

import androidx.compose.runtime.State

/** A registered focus return; canFocus holds the function that requests focus and says whether it took. */
class ReturnTarget(
    val canFocus: State<*>,
)

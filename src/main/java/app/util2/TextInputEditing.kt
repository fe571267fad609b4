package app.util2

/**
 * Clears editingState to end editing, then hides the soft keyboard if a controller was given.
 */
fun resetState(
    keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
    editingState: androidx.compose.runtime.MutableState<Boolean>,
) {
    editingState.value = false
    if (keyboardController != null) keyboardController.hide()
}

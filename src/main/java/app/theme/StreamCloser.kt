package app.theme

/**
 * Closes the path; the size and direction arguments are ignored.
 */
object StreamCloser : (androidx.compose.ui.graphics.Path, androidx.compose.ui.geometry.Size, androidx.compose.ui.unit.LayoutDirection) -> Unit {

    override fun invoke(holder: androidx.compose.ui.graphics.Path, size: androidx.compose.ui.geometry.Size, direction: androidx.compose.ui.unit.LayoutDirection) {
        holder.close()
    }
}

/*
 * Shows a fixed, dimmed line of text, centred in whatever space the caller gives it, while content
 * loads.
 */
package app.home.feed2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** A quiet loading hint centred in the space it is given. */
@Composable
fun MinimalLoadingIndicator() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Alpha 0.7 dims the white text, so the hint stays muted.
        Text("\u52a0\u8f7d\u4e2d\u2026", color = Color.White.copy(alpha = 0.7f), fontSize = 16.sp)
    }
}

/*
 * Draws a modal confirmation dialog whose buttons come from the caller as a RowScope lambda,
 * placed end-aligned under the title and message; the dialog keeps no state of its own.
 */
package app.home.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text

/**
 * A dialog with a title, a message and a row of [actions] at its end. Back or a touch outside
 * calls [onDismiss].
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    // The dialog closes only when the caller stops composing it; onDismiss just reports the
    // request.
    Dialog(onDismissRequest = onDismiss) {
        // The width is capped at 480 dp, so a long message wraps instead of stretching across the
        // screen.
        Column(
            Modifier.widthIn(max = 480.dp)
                .background(Color(0xFF202028), RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            Text(message, color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp)
            Row(
                Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp, androidx.compose.ui.Alignment.End),
                content = actions
            )
        }
    }
}

/*
 * Shows a modal TV dialog: a title, the caller's content and a right-aligned row of buttons,
 * inside a rounded dark panel at most 560 dp wide. Back, or a tap outside when
 * dismissOnClickOutside allows it, calls onDismiss, and the caller must then stop composing the
 * dialog. Focus is restored on disposal, so restoration runs however the dialog leaves
 * composition.
 */
package dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Text
import focus.FocusAnchor

/**
 * A TV dialog with a title, its content and a row of buttons. Back or [onDismiss] closes it; when
 * it leaves, focus goes back to the [restoreKey] anchor, or else to the first of [fallbackKeys]
 * that is registered.
 */
@Composable
fun TvInputDialog(
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier?,
    dismissOnClickOutside: Boolean,
    onConfirm: (() -> Unit)?,
    restoreKey: String?,
    fallbackKeys: List<String>,
    content: @Composable ColumnScope.() -> Unit,
    buttons: @Composable RowScope.() -> Unit,
) {
    // Keyed on Unit, so onDispose runs once, when the dialog leaves composition, using the
    // restoreKey and fallbackKeys captured at first composition. A non-null restoreKey is tried
    // before the fallbacks.
    androidx.compose.runtime.DisposableEffect(Unit) {
        onDispose { FocusAnchor.restore(listOfNotNull(restoreKey) + fallbackKeys) }
    }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside)) {
        // A null modifier falls back to Modifier. The width cap follows the caller's modifier, and
        // background comes before padding so the 24 dp inset sits inside the panel.
        Column(
            (modifier ?: Modifier).widthIn(max = 560.dp)
                .background(Color(0xFF202028), RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            content()
            Row(
                Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
                content = buttons
            )
        }
    }
}

package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text

/** A focusable text button for TV dialogs; focus lights it up in white with dark text. */
@Composable
fun TvDialogTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = Color.White
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.1f),
            contentColor = contentColor,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
        )
    ) {
        Text(text)
    }
}

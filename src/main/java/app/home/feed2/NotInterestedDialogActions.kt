package app.home.feed2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import dialogs.TvDialogTextButton

/** The cancel and "not interested" buttons of the not-interested confirm dialog. */
@Composable
internal fun NotInterestedDialogActions(onConfirm: () -> Unit, onCancel: () -> Unit) {
    TvDialogTextButton(text = "\u53d6\u6d88", onClick = onCancel)
    TvDialogTextButton(
        text = "\u4e0d\u611f\u5174\u8da3",
        onClick = onConfirm,
        contentColor = Color(0xFFFFD0D8),
    )
}

package app.home.feed2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** The error of a tab that has nothing to show; without a message it says that loading failed. */
@Composable
fun HomeErrorState(message: String?) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            message?.takeIf { it.isNotBlank() } ?: "\u52a0\u8f7d\u5931\u8d25",
            color = Color(0xFFFF8EA3),
            fontSize = 16.sp
        )
    }
}

/*
 * Draws one status string as dimmed white text, centred in a box that fills whatever space its
 * caller gives it.
 */
package app.home.feed2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** The Today Watch tab's status line (building, empty or an error), centred. */
@Composable
internal fun TodayWatchStatus(statusText: String?) {
    // The box fills its parent, so centring is measured against the whole area, and the 24 dp
    // padding keeps wrapped lines off the edges.
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        // A null status draws an empty string instead of leaving the Text out.
        Text(
            statusText.orEmpty(),
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}

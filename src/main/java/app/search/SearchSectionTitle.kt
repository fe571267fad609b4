/*
 * Draws a search section's header row at full width: the title in white at 18sp, then the optional
 * action, vertically centred and 12dp apart.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** The title of a search list's section (搜索历史, 当前热搜), with [action] drawn after it when given. */
@Composable
fun SearchSectionTitle(title: String, action: (@Composable () -> Unit)?) {
    // The top padding is twice the bottom, so the title sits closer to the items below it than to
    // whatever is above.
    Row(
        Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, color = Color.White, fontSize = 18.sp)
        // When action is null, the row holds the title alone.
        action?.invoke()
    }
}

@file:JvmName("SearchScreens")

package app.search2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import androidx.compose.ui.unit.dp
import com.dalnedex.app.data.model.response.SearchType

/**
 * The search types to choose from, one button each (视频, UP主). The current type is drawn
 * filled; pressing another one hands it to [onTypeChange].
 */
@Composable
fun CategoryRow(
    currentType: SearchType,
    onTypeChange: (SearchType) -> Unit,
    categories: List<SearchType>,
    modifier: Modifier = Modifier,
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        for (type in categories) {
            val current = type == currentType
            Button(
                onClick = { if (!current) onTypeChange(type) },
                colors = ButtonDefaults.colors(
                    containerColor = if (current) Color(0xFFFB7299) else Color.White.copy(alpha = 0.08f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                )
            ) {
                Text(
                    when (type) {
                        SearchType.VIDEO -> "\u89c6\u9891"
                        SearchType.UP -> "UP\u4e3b"
                    }
                )
            }
        }
    }
}

package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.search.SearchSectionTitle

/**
 * MenuItemRenderer's search kinds: 5 and 6 are the search lists' section headers, 7 is the
 * placeholder of the search types drawn as a plain grid; any other value shows the loading line.
 */
class SearchLabelRenderer(val type: Int) {
    @Composable
    operator fun invoke() {
        when (type) {
            5 -> SearchSectionTitle("搜索历史", null)
            6 -> SearchSectionTitle("当前热搜", null)
            7 -> Text("目前仅支持视频卡片呈现", Modifier.padding(32.dp), color = Color.Gray)
            else -> Text("加载中...", Modifier.padding(vertical = 16.dp).fillMaxWidth(), color = Color.Gray, textAlign = TextAlign.Center)
        }
    }
}

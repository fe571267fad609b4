package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.ui.detail.DetailSubtleTextColor

/**
 * One row of video cards, each [itemWidth] wide, with the title and the uploader. A click hands the
 * card's video to [onVideoClick] and focus hands it to [onVideoFocus]; the row gives no key to
 * [onPlay] or [onFavorite] (the card's position goes with them) and lays out within [maxWidth].
 */
@Composable
fun VideoCardRow(
    videos: List<VideoItem>,
    itemWidth: Dp,
    modifier: Modifier,
    contentPadding: PaddingValues,
    maxWidth: Dp,
    onVideoClick: (VideoItem) -> Unit,
    onVideoFocus: (VideoItem) -> Unit,
    onPlay: (VideoItem, Int) -> Unit,
    onFavorite: (VideoItem, Int) -> Unit,
) {
    LazyRow(modifier = modifier.width(maxWidth), contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        itemsIndexed(videos, key = { _, video -> video.bvid.ifBlank { video.aid.toString() } }) { _, video ->
            Surface(
                onClick = { onVideoClick(video) },
                modifier = Modifier.width(itemWidth).onFocusChanged { if (it.isFocused) onVideoFocus(video) },
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(video.title, color = Color.White, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    Text(video.owner.name, color = DetailSubtleTextColor, fontSize = 12.sp, maxLines = 1)
                }
            }
        }
    }
}

package app.home.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.dalnedex.app.data.repository.DynamicFollowUpdateFixedItem
import com.dalnedex.app.data.repository.DynamicFollowUpdateUpItem
import com.dalnedex.app.ui.detail.buildCoverRequest

/**
 * Shapes and icons of the dynamic tab's follow row entries, which LiveRoomItem kinds 0 and 1 draw:
 * a fixed entry shows its short text in a circle, a user entry its face, both at the 56 the live
 * row draws its face at, so the two kinds of entry line up.
 */
object FollowRows {
    @JvmField
    val entryRowShape: Shape = RoundedCornerShape(12.dp)

    @JvmField
    val liveRowShape: Shape = RoundedCornerShape(12.dp)

    @JvmField
    val liveBadgeShape: Shape = RoundedCornerShape(4.dp)

    /** The fixed entry's second text in a 56 circle; the row's background already shows focus. */
    @Composable
    fun titledEntryIcon(entry: DynamicFollowUpdateFixedItem, focused: Boolean) {
        Box(Modifier.size(56.dp).clip(CircleShape).background(Color.DarkGray), contentAlignment = Alignment.Center) {
            Text(entry.secondaryText, color = Color.White, fontSize = 13.sp, maxLines = 1)
        }
    }

    /** The user's face, requested at twice the 56 it is drawn at, as the live row does. */
    @Composable
    fun userEntryAvatar(entry: DynamicFollowUpdateUpItem, focused: Boolean) {
        val context = LocalContext.current
        val model = remember(context, entry.face) { buildCoverRequest(context, entry.face, 112, 112) }
        AsyncImage(model, null, Modifier.size(56.dp).clip(CircleShape).background(Color.DarkGray), contentScale = ContentScale.Crop)
    }
}

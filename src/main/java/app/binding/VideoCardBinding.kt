package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * The views of item_video_card, in the order VideoCardAdapter looks them up.
 */
class VideoCardBinding(
    val card: MaterialCardView,
    val info: ConstraintLayout,
    val avatar: ImageView,
    val cover: ImageView,
    val statDanmakuIcon: ImageView,
    val stats: LinearLayout,
    val danmaku: TextView,
    val duration: TextView,
    val progressLeft: TextView,
    val pubdate: TextView,
    val reasonHint: TextView,
    val subtitle: TextView,
    val title: TextView,
    val viewCount: TextView,
    val coverFade: View,
)

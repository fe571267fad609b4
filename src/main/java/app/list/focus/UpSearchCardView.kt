/*
 * Groups the views of one UP search card so binds can reach them directly.
 */
package app.list.focus

import android.widget.ImageView
import android.widget.TextView

data class UpSearchCardView(
    val root: RoundedFrameLayout,
    val avatar: ImageView,
    val name: TextView,
    val subtitle: TextView,
)

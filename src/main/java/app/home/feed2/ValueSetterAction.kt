package app.home.feed2

import androidx.compose.runtime.MutableState
import com.dalnedex.app.data.model.response.VideoItem

// Mode 0 stores the video itself; any other mode just flags the state as true.
internal class ValueSetterAction(
    private val target: MutableState<Any>,
    private val mode: Int
) : (VideoItem, String) -> Unit {
    /**
     * The reason argument is ignored; only mode decides what is stored.
     */
    override fun invoke(video: VideoItem, reason: String) {
        when (mode) {
            0 -> target.value = video
            else -> target.value = true
        }
    }
}

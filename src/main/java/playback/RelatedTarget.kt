/*
 * Wraps a single RelatedVideo so it can serve as a DetailTarget.
 */
package playback

import com.dalnedex.app.data.model.response.RelatedVideo

data class RelatedTarget(
    val video: RelatedVideo,
) : DetailTarget

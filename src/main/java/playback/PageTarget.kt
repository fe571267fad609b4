/*
 * Pairs a Page with an index as one kind of DetailTarget.
 */
package playback

import com.dalnedex.app.data.model.response.Page

data class PageTarget(
    val page: Page,
    val index: Int,
) : DetailTarget

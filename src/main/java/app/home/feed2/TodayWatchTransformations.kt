package app.home.feed2

import coil.transform.CircleCropTransformation
import coil.transform.Transformation

/**
 * Coil transformations shared by the card image requests and their prefetch, so both hit the same
 * cache entry.
 */
object TodayWatchTransformations {
    val transformation: Transformation = CircleCropTransformation()
    val avatarTransformation: Transformation = transformation
}

package app.home.feed2

import androidx.compose.runtime.Composable

/**
 * What the Recommend tab shows while it has no cards: the loading hint while a load runs, else the
 * error of the last load; an empty feed that did not fail shows the loading hint too, since a
 * load follows.
 */
@Composable
internal fun RecommendHeaderContent(state: RecommendLoadState) {
    if (state.isError && !state.isLoading) {
        HomeErrorState(state.errorMsg)
    } else {
        MinimalLoadingIndicator()
    }
}

package app.home.feed2

import androidx.compose.runtime.Composable

/**
 * What the Recommend tab shows while it has no cards: the loading hint while a load runs, else the
 * error of the last load; an empty feed that did not fail says 暂无推荐内容.
 */
@Composable
internal fun RecommendHeaderContent(state: RecommendLoadState) {
    if (state.isError && !state.isLoading) {
        HomeErrorState(state.errorMsg)
    } else if (state.isLoading) {
        MinimalLoadingIndicator()
    } else {
        HomeErrorState("\u6682\u65e0\u63a8\u8350\u5185\u5bb9")
    }
}

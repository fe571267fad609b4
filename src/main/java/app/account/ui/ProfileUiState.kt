/*
 * Holds all of the profile screen's display state in one immutable data class, so changes are made
 * by copying it with new field values. Each section (history, favorites, watch later, bangumi,
 * followings) has its own items, loading flags and error message, separate from the screen-level
 * isLoading and errorMessage.
 */
package app.account.ui

import com.dalnedex.app.core.store.StoredAccountSession
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.FollowBangumiItem
import com.dalnedex.app.data.model.response.FollowingUser
import com.dalnedex.app.data.model.response.HistoryItem
import com.dalnedex.app.data.model.response.NavData
import com.dalnedex.app.data.model.response.NavStatData
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.CreatorCardStats

/**
 * The defaults describe the first frame: isLoading starts true while every list is empty, every
 * section flag is false and every error and id is null. Paged sections pair a first-load flag with
 * a load-more flag and a hasMore flag; watch later and followings have no hasMore. Nothing here
 * ties storedAccountCount to storedAccounts.size or watchLaterTotalCount to watchLaterItems.size.
 */
data class ProfileUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val navData: NavData? = null,
    val navStatData: NavStatData? = null,
    val creatorStats: CreatorCardStats? = null,
    val storedAccounts: List<StoredAccountSession> = emptyList(),
    val storedAccountCount: Int = 0,
    val activeAccountMid: Long? = null,
    val historyItems: List<HistoryItem> = emptyList(),
    val historyHasMore: Boolean = false,
    val isHistoryLoading: Boolean = false,
    val isHistoryLoadingMore: Boolean = false,
    val historyErrorMessage: String? = null,
    val favoriteFolders: List<FavFolder> = emptyList(),
    val selectedFavoriteFolderKey: String? = null,
    val favoriteItems: List<VideoItem> = emptyList(),
    val favoriteHasMore: Boolean = false,
    val isFavoriteLoading: Boolean = false,
    val isFavoriteLoadingMore: Boolean = false,
    val favoriteErrorMessage: String? = null,
    val watchLaterItems: List<VideoItem> = emptyList(),
    val watchLaterTotalCount: Int = 0,
    val isWatchLaterLoading: Boolean = false,
    val watchLaterErrorMessage: String? = null,
    val bangumiItems: List<FollowBangumiItem> = emptyList(),
    val bangumiHasMore: Boolean = false,
    val isBangumiLoading: Boolean = false,
    val isBangumiLoadingMore: Boolean = false,
    val bangumiErrorMessage: String? = null,
    val followings: List<FollowingUser> = emptyList(),
    val isFollowingsLoading: Boolean = false,
    val followingsErrorMessage: String? = null,
)

package app.account.ui

import com.dalnedex.app.data.model.response.NavData

/**
 * Indexes 0 to 4 map to fixed sections. Any other index, including a negative one, loads the next
 * page of history.
 */
internal suspend fun ProfileViewModel.loadUserSection(
    index: Int,
    navData: NavData,
) {
    when (index) {
        0 -> loadBangumi(true, navData.mid)
        1 -> loadFavorites(true, navData.mid)
        2 -> loadWatchLater(true, navData.mid)
        3 -> loadFollowings(navData.mid)
        4 -> loadBangumi(false, navData.mid)
        else -> loadHistory(false, navData.mid)
    }
}

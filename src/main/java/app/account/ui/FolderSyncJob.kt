/*
 * Syncs the folder for the navData account id. Kind 0 passes false as syncFolder's first flag, and
 * any other kind passes true.
 */
package app.account.ui

import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.model.response.NavData

class FolderSyncJob(
    private val kind: Int,
    private val owner: ProfileViewModel,
    private val navData: NavData,
    private val folder: FavFolder,
) {
    suspend fun run() {
        val mid = navData.mid
        if (kind == 0) owner.syncFolder(false, mid, folder)
        else owner.syncFolder(true, mid, folder)
    }
}

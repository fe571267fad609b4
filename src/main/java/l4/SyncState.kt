package l4

/**
 * Bookkeeping of the favourite-folder sync of the profile page: the folder key being loaded, the
 * folder last synced and when.
 */
object SyncState {
    @Volatile
    var pending: String? = null

    @Volatile
    var lastSyncId: Long = 0L

    @Volatile
    var lastSyncAt: Long = 0L

    @Volatile
    var synced: Boolean = false
}

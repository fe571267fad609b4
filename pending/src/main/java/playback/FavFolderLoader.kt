package playback

import app.account.ui.HistoryRepository
import com.dalnedex.app.data.model.response.FavFolder
import com.dalnedex.app.data.repository.getFavFolders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private suspend fun loadOwnedAndSubscribed(
    scope: CoroutineScope,
    history: HistoryRepository,
    folderId: Long,
): List<FavFolder> {
    // Both lists load at the same time; each await rethrows its own request's failure.
    val ownedDeferred = scope.async { getFavFolders(folderId).getOrThrow() }
    val subscribedDeferred = scope.async { history.loadSubscribedFavFolders(folderId) }
    val owned = ownedDeferred.await()
    val subscribed = subscribedDeferred.await()
    val seen = HashSet<Long>()
    // Subscribed folders come first, so for a duplicate key the subscribed entry is kept. The key
    // is id when positive, else fid. Blank titles are rejected before the key is recorded, so they
    // never hide a later titled folder.
    return (subscribed + owned).filter { folder ->
        folder.title.isNotBlank() &&
            (folder.id > 0L || folder.fid > 0L) &&
            seen.add(folder.id.takeIf { it > 0L } ?: folder.fid)
    }
}

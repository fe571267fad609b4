/*
 * Builds the follow-update list from two separately fetched sources, followings and portal items,
 * and merges them with FollowUpdateMerger.merge. Each failing source is logged and counts as
 * empty. The result fails only when both sources fail or something throws. Two helpers build a
 * preferences edit that writes a round number, and await frames until a scope is cancelled.
 */
package com.dalnedex.app.core.store

import androidx.compose.runtime.withFrameNanos
import androidx.datastore.preferences.core.MutablePreferences
import com.dalnedex.app.data.repository.FollowUpdateMerger
import com.dalnedex.app.data.repository.FeedRepository as FollowUpdateRepository
import app.diagnostics.DiagnosticLog
import app.diagnostics.DiagnosticLog as FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

object FollowUpdatesCoroutine {

    // Preferences edit action that stores the given round under the round key.
    internal fun saveRound(round: Int): suspend (MutablePreferences) -> Unit = { preferences ->
        preferences[PreferenceStore.ROUND_KEY] = round
    }

    // Keeps awaiting frames for as long as the scope stays active.
    internal suspend fun pollWhileActive(scope: CoroutineScope) {
        // Each pass suspends until the next frame, so isActive is checked once per frame and the
        // loop returns soon after the scope is cancelled.
        while (scope.isActive) {
            withFrameNanos { }
        }
    }

    // Merges followings with portal items; fails only when both sources fail.
    internal suspend fun getFollowUpdateItems(): Result<List<FollowUpdateMergerDynFrame>> {
        return try {
            // Runs before either fetch; if it throws, both fetches are skipped and control goes to
            // the catch below.
            SessionStore.ensureLoaded(null)

            // mapCatching calls fetchFollowings only when the mid lookup succeeded, and turns an
            // exception thrown there into a failed Result instead of leaving the method.
            val followings = FollowUpdateRepository.fetchCurrentUserMid().mapCatching { mid ->
                FollowUpdateRepository.fetchFollowings(mid)
            }

            val portal = FollowUpdateRepository.fetchDynamicPortalUpItems()

            // A failed source becomes an empty list so the merge still runs; e.g. followings
            // failing with three portal items merges an empty list with those three.
            val followingsOrEmpty = followings.getOrElse { emptyList<FollowUpdateMergerDynFrame>() }
            val portalOrEmpty = portal.getOrElse { emptyList<FollowUpdateMergerDynFrame>() }

            if (followings.isFailure) {
                val msg =
                    "followings unavailable: ${followings.exceptionOrNull()?.message.orEmpty()}"
                android.util.Log.w("DynamicFollowUpdates", msg)
                // The diagnostic copy is written only when FeatureFlags reports level W enabled,
                // while the logcat warning is always emitted.
                if (FeatureFlags.isEnabled("W")) {
                    DiagnosticLog.log(
                        "W",
                        "DynamicFollowUpdates",
                        msg
                    )
                }
            }
            if (portal.isFailure) {
                val msg =
                    "portal unavailable: ${portal.exceptionOrNull()?.message.orEmpty()}"
                android.util.Log.w("DynamicFollowUpdates", msg)
                if (FeatureFlags.isEnabled("W")) {
                    DiagnosticLog.log(
                        "W",
                        "DynamicFollowUpdates",
                        msg
                    )
                }
            }

            // Failure needs both sources failed and carries the followings error first.
            if (followings.isFailure && portal.isFailure) {
                Result.failure(followings.exceptionOrNull() ?: portal.exceptionOrNull() ?: Exception("关注更新加载失败"))
            } else {
                Result.success(
                    FollowUpdateMerger.merge(
                        followings = followingsOrEmpty,
                        portalFeatured = portalOrEmpty
                    )
                )
            }
        } catch (e: Exception) {
            // Catches what escapes the Result wrappers, such as an exception from ensureLoaded or
            // the merge, and returns it as a failure.
            val msg = "getFollowUpdateItems failed\n${e.stackTraceToString()}"
            android.util.Log.e("DynamicFollowUpdates", "getFollowUpdateItems failed", e)
            if (FeatureFlags.isEnabled("E")) {
                DiagnosticLog.log(
                    "E",
                    "DynamicFollowUpdates",
                    msg
                )
            }
            Result.failure(e)
        }
    }

}

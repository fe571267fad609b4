package app.deferred

import android.os.BaseBundle
import androidx.lifecycle.j0_2
import app.publisher.PublisherScreen
import kotlin.jvm.functions.Function4
import androidx.navigation.NavHostController as z_2
import x0.g0

/**
 * Content for the "publisher/{mid}" destination. It receives the scope, back-stack entry, composer
 * and changed flags in that order.
 */
class PublisherRoute(
    val navController: z_2,
    val state: NavStateHolder,
) : Function4<r.j_2, w7.j_2, x0.k_2?, Int, Unit> {
    override fun invoke(
        scope: r.j_2,
        backStackEntry: w7.j_2,
        composer: x0.k_2?,
        changed: Int,
    ) {
        val bundle: BaseBundle? = backStackEntry.w.a()
        // A missing argument bundle or a missing "mid" key gives mid 0.
        val mid = bundle?.getLong("mid") ?: 0L
        val entry: w7.j_2? = navController.a()
        // With no entry from navController.a(), the handle is null and both preview values become
        // null.
        val entryHandle: j0_2? = if (entry != null) entry.x.value as j0_2? else null
        // Takes the preview values out of the entry's saved state so they are used only once.
        val previewName: String? = if (entryHandle != null) {
            val handleState = entryHandle.b
            // The key is removed from all three maps, but only the value taken from p is returned.
            // A preview held only in r or s reads as null.
            val removed = (handleState.p as LinkedHashMap<String, Any?>).remove("publisher_preview_name")
            (handleState.r as LinkedHashMap<String, Any?>).remove("publisher_preview_name")
            (handleState.s as LinkedHashMap<String, Any?>).remove("publisher_preview_name")
            if (entryHandle.a.remove("publisher_preview_name") != null) {
                throw ClassCastException()
            }
            removed as String?
        } else {
            null
        }
        val previewFace: String? = if (entryHandle != null) {
            val handleState = entryHandle.b
            val removed = (handleState.p as LinkedHashMap<String, Any?>).remove("publisher_preview_face")
            (handleState.r as LinkedHashMap<String, Any?>).remove("publisher_preview_face")
            (handleState.s as LinkedHashMap<String, Any?>).remove("publisher_preview_face")
            if (entryHandle.a.remove("publisher_preview_face") != null) {
                throw ClassCastException()
            }
            removed as String?
        } else {
            null
        }
        val composerImpl = composer as g0
        // Reuses the remembered callback unless its inputs changed.
        val keysChanged = composerImpl.h(navController) or composerImpl.f(state)
        var onVideoClick = composerImpl.P()
        if (keysChanged || onVideoClick === x0.j_2.a) {
            // Kind 1 passes StateResetAction kind 1 to openVideoDetail. HomeRoute uses kind 0
            // instead.
            onVideoClick = VideoClickHandler(state, navController, 1)
            composerImpl.m0(onVideoClick)
        }
        PublisherScreen(
            mid,
            previewName,
            previewFace,
            onVideoClick as (Any?) -> Unit,
            null,
            composer,
            0,
        )
    }
}

package app.deferred

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import app.publisher.PublisherScreen
import com.dalnedex.app.data.model.response.VideoItem
import kotlin.jvm.functions.Function4
import androidx.navigation.NavHostController

/**
 * Content for the "publisher/{mid}" destination. It receives the scope, back-stack entry, composer
 * and changed flags in that order.
 */
class PublisherRoute(
    val navController: NavHostController,
    val state: NavStateHolder,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        publisherDestinationContent(navController, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // A composable lambda is compiled to a ComposableLambda taking the composer and changed
        // flags after its own arguments.
        (content as ComposableLambda)
            .invoke(scope, backStackEntry, composer, changed)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun publisherDestinationContent(
    navController: NavHostController,
    state: NavStateHolder,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val bundle = backStackEntry.arguments
    // A missing argument bundle or a missing "mid" key gives mid 0.
    val mid = bundle?.getLong("mid") ?: 0L
    val entry: NavBackStackEntry? = navController.previousBackStackEntry
    // With no previous entry, the handle is null and both preview values become null.
    val entryHandle: SavedStateHandle? = entry?.savedStateHandle
    // Takes the preview values out of the entry's saved state so they are used only once.
    val previewName: String? = entryHandle?.remove<String>("publisher_preview_name")
    val previewFace: String? = entryHandle?.remove<String>("publisher_preview_face")
    // Reuses the remembered callback unless its inputs changed.
    val onVideoClick = remember(navController, state) {
        // Kind 1 passes StateResetAction kind 1 to openVideoDetail. HomeRoute uses kind 0
        // instead.
        VideoClickHandler(state, navController, 1)
    }
    PublisherScreen(
        mid,
        previewName,
        previewFace,
        onVideoClick as (VideoItem) -> Unit,
        null,
    )
}

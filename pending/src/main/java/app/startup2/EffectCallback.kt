/*
 * Packs several Compose callbacks into one function object, and kind picks which one runs. In each
 * branch, first, second, third and the single argument are cast to different types. Kind 0 draws
 * the content and then an image over it, mirrored when flag is set. Kinds 1 and 4 store a focus
 * flag and, when flag is set and both coordinator and item are present, point the coordinator at a
 * region and refresh it. Kind 2 and the default register a region with the coordinator, kind 3
 * adds a lifecycle observer, and each of these returns an object built from what it created.
 */
package app.startup2

import app.home.feed2.Region2 as FocusArea
import app.home.feed2.FocusNavigator as FocusCoordinator
import focus.FocusRestorer
import grid.GridFocusCallback
import grid.GridFocusState
import app.tabs.FeedTab as FocusItem
import items.RegistrationDisposer
import profile.EmptyDisposable
import profile.ProfileController
import profile.ProfileFocusCallback
import app.account.ui.FocusStateTracker as ProfileFocusState
import androidx.compose.ui.focus.FocusRequester

/**
 * In kinds 1, 2, 4 and the default, flag gates the coordinator work. In kind 0 it chooses
 * mirroring, and in kind 3 it decides whether an observer is added at all.
 */
class EffectCallback(
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Takes flag first and a MutableState as the fourth argument, then forwards everything to the
     * primary constructor in its field order, so only the argument order differs.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, state: androidx.compose.runtime.MutableState<Any?>, kind: Int) :
        this(first, flag, second, state, kind)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val isVisible = first as () -> Any?
                val image = second as androidx.compose.ui.graphics.ImageBitmap
                val style = third as androidx.compose.ui.graphics.ColorFilter
                val scope = arg as androidx.compose.ui.graphics.drawscope.ContentDrawScope
                // Content is drawn before the visibility check, so the underlying content appears
                // even when isVisible returns false, and the image is layered on top of it.
                scope.drawContent()
                val drawScope = scope
                // isVisible is called on every draw and its result is cast to Boolean.
                if (isVisible() as Boolean) {
                    if (flag) {
                        // Draws mirrored horizontally around the center.
                        val center = drawScope.center
                        val drawContext = drawScope.drawContext
                        val size = drawContext.size
                        // The canvas is saved here and restored in finally, so the mirror scale
                        // cannot reach later drawing even if drawImage throws. The size is then
                        // set back to the value read before the transform.
                        drawContext.canvas.save()
                        try {
                            // Scaling x by -1 around center reflects the image: a point 10 px
                            // right of center lands 10 px left of it, with y unchanged.
                            drawContext.transform.scale(-1.0f, 1.0f, center)
                            drawScope.drawImage(image, colorFilter = style)
                        } finally {
                            drawContext.canvas.restore()
                            drawContext.size = size
                        }
                    } else {
                        drawScope.drawImage(image, colorFilter = style)
                    }
                }
                return Unit
            }
            1 -> {
                val focusState = first as ProfileFocusState
                val coordinator = second as FocusCoordinator?
                val item = third as FocusItem?
                val state = arg as androidx.compose.ui.focus.FocusState
                // Counts as focused when this node or any of its children holds focus.
                val focused = state.isFocused || state.hasFocus
                // The tracker is written before the region check, so it follows focus even when
                // flag is clear or coordinator or item is null.
                focusState.focusedState.value = focused
                if (flag && focused && coordinator != null && item != null) {
                    coordinator.setRegion(item, FocusArea.ProfileContent)
                    coordinator.refresh(0)
                }
                return Unit
            }
            2 -> {
                val item = first as FocusItem?
                val coordinator = second as FocusCoordinator?
                val requester = third as FocusRequester
                // If flag is clear or either coordinator or item is null, nothing is registered
                // and null is passed on.
                val registration = if (flag && coordinator != null && item != null) {
                    coordinator.registerRegion(item, FocusArea.ProfileContent, ProfileFocusCallback(flag, requester, item, coordinator))
                } else {
                    null
                }
                // The returned object receives whatever registration was made, null included.
                return RegistrationDisposer(registration, 8)
            }
            3 -> {
                val owner = first as androidx.lifecycle.LifecycleOwner
                val controller = second as ProfileController
                val state = third as androidx.compose.runtime.MutableState<Any?>
                // With flag clear, no observer is added and an EmptyDisposable is returned
                // instead.
                if (!flag) {
                    return EmptyDisposable(1)
                }
                // The observer is built from controller and state and added to owner's lifecycle
                // before the returned value is built from the same owner and observer.
                val observer = b.f_2(controller, 1, state)
                owner.lifecycle.addObserver(observer)
                return e0.v0(owner, 8, observer)
            }
            4 -> {
                val coordinator = first as FocusCoordinator?
                val item = second as FocusItem?
                val state = third as androidx.compose.runtime.MutableState<Any?>
                // Here the argument is a plain Boolean rather than a FocusState, and it is stored
                // as is.
                val focused = arg as Boolean
                state.value = focused
                if (flag && focused && coordinator != null && item != null) {
                    // Follows the same steps as kind 1 but targets the sidebar region.
                    coordinator.setRegion(item, FocusArea.ProfileSidebar)
                    coordinator.refresh(0)
                }
                return Unit
            }
            else -> {
                val gridState = first as GridFocusState
                val coordinator = second as FocusCoordinator?
                val item = third as FocusItem?
                gridState.restoreAction = FocusRestorer(1, coordinator, flag)
                val registration = if (flag && coordinator != null && item != null) {
                    // The grid callback wraps gridState, so the registered region acts on the same
                    // state whose restoreAction was just set.
                    coordinator.registerRegion(item, FocusArea.Grid, GridFocusCallback(gridState))
                } else {
                    null
                }
                // Returns an object built from the registration, which may be null, and gridState.
                return e0.v0(registration, 11, gridState)
            }
        }
    }
}

/*
 * Replays one of four composable calls with arguments captured at construction: LazyColumn,
 * LazyRow, the call a_2.g, or a body that gets a PlayerViewModel, launches a remembered effect and
 * calls Render.Render. Each constructor sets the selector p and fills the same ten untyped slots.
 * invoke casts those slots back to the types its branch needs, so a slot means different things
 * per branch. invoke takes the Composer first and an Int second. Only the last branch uses that
 * Int's value; the other branches pass on the flags stored in x.
 */
package c0

import androidx.compose.foundation.layout.PaddingValues as v0
import androidx.compose.foundation.lazy.LazyListState as z_2
import app.home.feed2.FocusController
import app.home.feed2.FocusNavigator
import app.home.feed2.PlayerViewModel
import app.home.feed2.Render
import app.home.feed2.ResettableCounters
import app.media.HistoryEntry
import androidx.compose.foundation.OverscrollEffect as h
import androidx.compose.foundation.gestures.FlingBehavior as j_2
import androidx.compose.runtime.Composer as g0

/**
 * The slots q, r, s, z, A, t, v and w are untyped so that one class can carry the argument lists
 * of every branch; the constructor that built the instance decides how each slot must be read.
 */
class b_2 : Function2<Any?, Any?, Any?> {
    // Selects which of the bundled calls invoke() runs.
    @JvmField val p: Int
    /**
     * Branches 0 to 2 store changed flags here, and invoke sets bit 0 before passing them on; the
     * last branch stores the id that keys its effect.
     */
    @JvmField val x: Int
    /**
     * Holds the modifier for branches 0 to 2 and the Function2 content passed to Render.Render in
     * the last branch.
     */
    @JvmField val q: Any?
    @JvmField val w: Function<*>?
    @JvmField val r: Any?
    @JvmField val s: Any?
    @JvmField val z: Any?
    @JvmField val A: Any?
    @JvmField val t: Any?
    @JvmField val y: Int
    @JvmField val u: Boolean
    @JvmField val v: Any?

    constructor(
        id: Int,
        content: Function2<*, *, *>?,
        listener: Function1<*, *>?,
        callback: Function1<*, *>?,
        handler: Function1<*, *>?,
        navigator: FocusNavigator?,
        history: HistoryEntry?,
        counters: ResettableCounters?,
        index: Int,
        enabled: Boolean,
        controller: FocusController?
    ) : super() {
        // No case matches 3, so instances from this constructor always run the else branch.
        this.p = 3
        this.x = id
        this.q = content
        this.w = listener
        this.r = callback
        this.s = handler
        this.z = navigator
        this.A = history
        this.t = counters
        this.y = index
        this.u = enabled
        this.v = controller
    }

    constructor(
        title: String?,
        onDismiss: Function0<*>?,
        modifier: androidx.compose.ui.Modifier?,
        enabled: Boolean,
        onConfirm: Function0<*>?,
        message: String?,
        items: List<*>?,
        header: androidx.compose.runtime.internal.ComposableLambdaImpl?,
        footer: androidx.compose.runtime.internal.ComposableLambdaImpl?,
        changed: Int,
        defaults: Int
    ) : super() {
        this.p = 2
        this.r = title
        this.s = onDismiss
        this.q = modifier
        this.u = enabled
        this.z = onConfirm
        this.A = message
        this.t = items
        this.v = header
        this.w = footer
        this.x = changed
        this.y = defaults
    }

    constructor(
        modifier: androidx.compose.ui.Modifier?,
        state: z_2?,
        padding: v0?,
        arrangement: Any?,
        alignment: Any?,
        flingBehavior: j_2?,
        enabled: Boolean,
        overscroll: h?,
        content: Function1<*, *>?,
        changed: Int,
        defaults: Int,
        kind: Int
    ) : super() {
        // A kind of 0 routes to LazyColumn and 1 to LazyRow. arrangement and alignment are stored
        // untyped because the two branches cast them to opposite axis types: Arrangement.Vertical
        // with Alignment.Horizontal, or the reverse.
        this.p = kind
        this.q = modifier
        this.r = state
        this.s = padding
        this.z = arrangement
        this.A = alignment
        this.t = flingBehavior
        this.u = enabled
        this.v = overscroll
        this.w = content
        this.x = changed
        this.y = defaults
    }

    /**
     * Returns Unit in every branch. A non-null slot holding the wrong type for the selected branch
     * fails with ClassCastException at its cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (p) {
            0 -> {
                val modifier = q as androidx.compose.ui.Modifier?
                val state = r as z_2?
                val padding = s as v0?
                val arrangement = z as androidx.compose.foundation.layout.Arrangement.Vertical?
                val alignment = A as androidx.compose.ui.Alignment.Horizontal?
                val flingBehavior = t as j_2?
                val overscroll = v as h?
                val content = w as Function1<*, *>?
                val composer = p1 as androidx.compose.runtime.Composer?
                p2 as Int
                // p2 is only type-checked here; LazyColumn receives the stored flags in x with bit
                // 0 set, so x = 0x10 becomes 0x11 before updateChangedFlags.
                val changed = androidx.compose.runtime.updateChangedFlags(x or 1)
                // The fourth argument is fixed to false, so callers of this class can't change it.
                // y goes in the trailing defaults position.
                androidx.compose.foundation.lazy.LazyColumn(
                    modifier,
                    state,
                    padding,
                    false,
                    arrangement,
                    alignment,
                    flingBehavior,
                    u,
                    overscroll,
                    content,
                    composer,
                    changed,
                    y
                )
            }

            1 -> {
                val modifier = q as androidx.compose.ui.Modifier?
                val state = r as z_2?
                val padding = s as v0?
                val arrangement = z as androidx.compose.foundation.layout.Arrangement.Horizontal?
                val alignment = A as androidx.compose.ui.Alignment.Vertical?
                val flingBehavior = t as j_2?
                val overscroll = v as h?
                val content = w as Function1<*, *>?
                val composer = p1 as androidx.compose.runtime.Composer?
                p2 as Int
                val changed = androidx.compose.runtime.updateChangedFlags(x or 1)
                androidx.compose.foundation.lazy.LazyRow(
                    modifier,
                    state,
                    padding,
                    false,
                    arrangement,
                    alignment,
                    flingBehavior,
                    u,
                    overscroll,
                    content,
                    composer,
                    changed,
                    y
                )
            }

            2 -> {
                val title = r as String?
                val onDismiss = s as Function0<*>?
                val modifier = q as androidx.compose.ui.Modifier?
                val onConfirm = z as Function0<*>?
                val message = A as String?
                val items = t as List<*>?
                val header = v as androidx.compose.runtime.internal.ComposableLambdaImpl?
                val footer = w as androidx.compose.runtime.internal.ComposableLambdaImpl?
                val composer = p1 as androidx.compose.runtime.Composer?
                p2 as Int
                val changed = androidx.compose.runtime.updateChangedFlags(x or 1)
                // Slots are read in a different order from the constructor's parameters: r carries
                // the first argument and q the third, matching where the second constructor stored
                // them.
                a.a_2.g(
                    title,
                    onDismiss,
                    modifier,
                    u,
                    onConfirm,
                    message,
                    items,
                    header,
                    footer,
                    composer,
                    changed,
                    y
                )
            }

            else -> {
                // Unlike the other branches, this one runs its own skip check, using the live
                // flags in p2 rather than the stored x.
                val content = q as Function2<*, *, *>?
                val listener = w as Function1<*, *>?
                val callback = r as Function1<*, *>?
                val handler = s as Function1<*, *>?
                val navigator = z as FocusNavigator?
                val history = A as HistoryEntry?
                val counters = t as ResettableCounters?
                val controller = v as FocusController?
                val composer = p1 as androidx.compose.runtime.Composer
                val changed = p2 as Int
                // Bits 0 and 1 of changed. The value 2 in those bits alone means "unchanged"; any
                // other value lets shouldExecute decide to run the body.
                val parametersChanged = (changed and 3) != 2
                val skipFlag = changed and 1
                val composerImpl = composer as g0
                if (composerImpl.shouldExecute(parametersChanged, skipFlag)) {
                    // Requires an owner in the composition; without one, composing this branch
                    // throws IllegalStateException.
                    val owner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Owners that supply default creation extras hand them to the view model
                    // factory; any other owner gets CreationExtras.Empty.
                    val extras: androidx.lifecycle.viewmodel.CreationExtras =
                        if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
                    // Looked up by class on the owner, so recompositions under the same owner
                    // receive the same PlayerViewModel instance.
                    val viewModel =
                        androidx.lifecycle.viewmodel.compose.viewModel(PlayerViewModel::class, owner, null, null, extras) as PlayerViewModel
                    val id = x
                    // Re-creates the effect block when the view model or the id changes.
                    val invalid = composerImpl.changedInstance(viewModel) or composerImpl.changed(id)
                    // rememberedValue() returns the remembered slot. The sentinel Composer.Empty means nothing has
                    // been stored yet, so the block is built on first use.
                    var effect = composerImpl.rememberedValue()
                    // On first composition the slot is Composer.Empty, so the block is built. On a
                    // later pass with the same viewModel and id, invalid is false and the stored
                    // block is reused.
                    if (invalid || effect === Composer.Empty) {
                        effect = y_2(viewModel, id, null, 10)
                        composerImpl.updateRememberedValue(effect)
                    }
                    // Keyed only on id, so a new id restarts the coroutine. A block rebuilt only
                    // because viewModel changed does not restart the one already running.
                    androidx.compose.runtime.LaunchedEffect(id, effect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    // Passes 0 as the changed flags, so this call gives Render.Render no stability
                    // information about its arguments.
                    Render.Render(
                        content,
                        listener,
                        callback,
                        viewModel,
                        handler,
                        navigator,
                        history,
                        counters,
                        y,
                        u,
                        controller,
                        composer,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }

        return Unit
    }
}

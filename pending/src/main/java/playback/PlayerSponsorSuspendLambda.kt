/*
 * Holds the data for several unrelated suspend bodies in one class, and the kind number chosen at
 * construction decides which body invoke runs. The bodies are a heartbeat loop, a SponsorBlock
 * segment load, a context menu display, a media load, a text classification, a press-and-release
 * emission, a history refresh and a scroll animation. The fields subject, extra, id and owner are
 * reused by every kind and cast to a different type in each branch. An instance therefore only
 * works if it was built with the values its kind expects. invoke also casts its receiver to
 * whatever that branch needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package playback

import android.util.Log
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.ui.geometry.Offset
import android.view.textclassifier.TextClassifier
import com.dalnedex.app.data.model.response.HistoryData
import com.dalnedex.app.data.model.response.SponsorBlockCategories
import com.dalnedex.app.data.repository.SponsorSearchCache
import app.diagnostics.DiagnosticLog as LogBuffer
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.diagnostics.DiagnosticLog as LogSettings
import media.MediaLoadOptions
import media.MediaLoader
import profile.ProfileViewModel
import sponsor.SponsorBlockController

/**
 * Suspend body shared by several coroutine launches; [kind] selects which one runs.
 */
class PlayerSponsorSuspendLambda private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val extra: Any?,
    private val id: Long,
    private val owner: Any?,
) {
    /**
     * Only kinds 2 and 3 read owner, which this constructor leaves null, so those kinds use their
     * own constructors below.
     */
    constructor(subject: Any?, id: Long, extra: Any?, kind: Int) : this(kind, subject, extra, id, null)

    constructor(subject: Any?, extra: Any?, id: Long, kind: Int) : this(kind, subject, extra, id, null)

    /**
     * id is the load generation, which is later compared against controller.loadGeneration to
     * detect a newer load.
     */
    constructor(bvid: String, id: Long, controller: SponsorBlockController) :
        this(1, controller, bvid, id, null)

    /**
     * Keeps the gesture node in owner so its pre-show hook can run before the provider is called.
     */
    constructor(owner: TextContextMenuGestureNode, id: Long, target: TextContextMenuProvider, request: TextContextMenuGestureNode.ClickTextContextMenuDataProvider) :
        this(2, target, request, id, owner)

    constructor(loader: MediaLoader, id: Long, key: String, options: MediaLoadOptions) :
        this(3, options, key, id, loader)

    /**
     * Kinds 2, 3 and 5 ignore the receiver, and any kind outside 0 to 6 falls through to the
     * scroll animation.
     */
    suspend operator fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> runHeartbeatLoop(receiver as CoroutineScope)
        1 -> loadSponsorSegments(receiver as CoroutineScope)
        2 -> runPendingThenApply()
        3 -> loadMedia()
        4 -> classifyText(receiver as TextClassifier)
        5 -> emitAfterJob()
        6 -> refreshHistory(receiver as CoroutineScope)
        else -> animateToOffset(receiver as NestedScrollScope)
    }

    /**
     * In this body id holds the focused mid.
     */
    private suspend fun runHeartbeatLoop(scope: CoroutineScope) {
        val focus = subject as FocusCoordinator
        val bvid = extra as String
        // The first report goes out after 3 s and the next ones roughly every 15 s after that, so
        // around 3 s, 18 s and 33 s, plus the time spent building and sending each report.
        delay(3000)
        // The loop stops once the scope is cancelled or focus moves to another video or account.
        while (scope.isActive && focus.state.bvid == bvid && focus.state.mid == id) {
            val report = focus.buildHeartbeatReport(false)
            // A null report skips only this send, and the loop keeps running.
            if (report != null) {
                focus.sendHeartbeat(report, "interval", true)
            }
            delay(15_000)
        }
    }

    private suspend fun loadSponsorSegments(scope: CoroutineScope) {
        val controller = subject as SponsorBlockController
        val bvid = extra as String
        try {
            val segments = withContext(Dispatchers.IO) {
                SponsorSearchCache.fetchSegments(SponsorBlockCategories.categories, bvid)
            }
            // Stale results are dropped if a newer load bumped the generation or a different video
            // was loaded meanwhile.
            if (scope.isActive && id == controller.loadGeneration && controller.loadedBvid == bvid) {
                controller.segmentStore.publish(segments)
                // Clearing this lets the newly published segments be skipped again.
                controller.skippedSegments.clear()
            }
        } catch (e: Exception) {
            // Cancellation must propagate, so it is rethrown instead of being logged as a load
            // failure.
            if (e is CancellationException) {
                throw e
            }
            val message = " SponsorBlock: load failed: " + e.message
            Log.w("SponsorBlock", message)
            // The warning always goes to logcat and is copied to the diagnostic buffer only when W
            // level is enabled.
            if (LogSettings.isEnabled("W")) {
                LogBuffer.log("W", "SponsorBlock", message)
            }
        }
    }

    // The following members are reached through their JVM form, with the continuation passed explicitly.
    private suspend fun runPendingThenApply() {
        val pending = (owner as TextContextMenuGestureNode).onPreShowContextMenu
        // When a pre-show hook is set, it is awaited before the menu request is handed to the
        // provider.
        if (pending != null) {
            suspendCoroutineUninterceptedOrReturn<Any?> { cont -> t0.l0_2(pending.r, cont, 0).invokeSuspend(Unit) }
        }
        val target = subject as TextContextMenuProvider
        val request = extra as TextContextMenuGestureNode.ClickTextContextMenuDataProvider
        suspendCoroutineUninterceptedOrReturn<Any?> { cont -> target.a(request, cont) }
    }

    private suspend fun loadMedia(): Result<Any?> {
        val loader = owner as MediaLoader
        val options = subject as MediaLoadOptions
        // The loader's result is returned unchanged, and the refresh flag comes from the load
        // options.
        return loader.load(id, 10000, extra as String, options.forceRefresh)
    }

    private suspend fun classifyText(classifier: TextClassifier) {
        val helper = subject as PlatformSelectionBehaviorsImpl
        val text = extra as CharSequence
        suspendCoroutineUninterceptedOrReturn<Any?> { cont -> t0.p_2.a(helper, text, id, classifier, cont) }
    }

    private suspend fun emitAfterJob() {
        val source = extra as MutableInteractionSource
        (subject as Job).join()
        // id holds the packed offset, and the release that follows references this press so
        // collectors see a complete tap.
        val start = PressInteraction.Press(Offset(id))
        val end = PressInteraction.Release(start)
        source.emit(start)
        source.emit(end)
    }

    private suspend fun refreshHistory(scope: CoroutineScope) {
        val viewModel = subject as ProfileViewModel
        @Suppress("UNCHECKED_CAST")
        val requested = extra as List<HistoryData>
        // Any failure in resolving propagates out of this child scope, and no state is written.
        val resolved = coroutineScope { viewModel.resolveHistoryItems(requested) }
        if (scope.isActive) {
            val state = viewModel.state
            val nav = state.value.navInfo
            // The result is applied only while the same account is still shown.
            if (nav != null && nav.mid == id) {
                val current = state.value.historyItems
                if (current.size == requested.size) {
                    // Give up if the list changed while the items were being resolved.
                    for (index in current.indices) {
                        // For example, if [A,B] was requested and the list now holds [A,C], the
                        // keys differ at index 1 and nothing is written.
                        if (ProfileViewModel.historyKey(current[index]) != ProfileViewModel.historyKey(requested[index])) {
                            return
                        }
                    }
                    // An equal list is not written back, which avoids a redundant state emission.
                    if (resolved != current) {
                        state.update { it.copy(historyItems = resolved) }
                    }
                }
            }
        }
    }

    private suspend fun animateToOffset(scrollScope: NestedScrollScope) {
        val logic = subject as ScrollingLogic
        // id holds a packed offset, which the scrolling logic converts to the float distance to
        // animate.
        val target = with(logic) { Offset(id).toFloat() }
        val block = ab.w2_2(extra as kotlin.jvm.internal.Ref.FloatRef, logic, scrollScope, 8)
        // Animates from zero to the target and passes each frame to the block built above.
        animate(0.0f, target, block = block)
    }
}

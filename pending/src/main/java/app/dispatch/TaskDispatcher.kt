/*
 * Bundles two untyped values with an integer selector into one zero-argument function object, so
 * call sites can pass behaviour around without declaring a class for each. Calling invoke casts
 * primary and secondary to the types that kind's branch expects, runs that branch, and returns its
 * value or Unit. Any kind outside 0 to 28 falls to the final branch, which treats primary as a
 * ResponseItem callback. The fields are only read, so one instance can be invoked repeatedly with
 * the same inputs. Nothing checks the pairing of kind and values at construction; a mismatch
 * surfaces as a ClassCastException on the first invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import audio.AudioBalanceController
import audio.AudioBalanceLevel
import audio.PlaybackTrace
import com.dalnedex.app.app.BbtvApplication
import com.dalnedex.app.core.plugin.json.JsonRulePlugin
import com.dalnedex.app.core.store.PlaybackRateUtils
import com.dalnedex.app.core.store.PlayerSettings
import com.dalnedex.app.core.store.VolumeCalibration
import com.dalnedex.app.data.model.response.ResponseItem
import com.dalnedex.app.data.model.response.SponsorBlockMarkerMode
import com.dalnedex.app.feature.plugin.SponsorBlockConfig
import com.dalnedex.app.ui.home.TodayWatchMode
import app.diagnostics.DiagnosticLog as LogFileWriter
import diagnostics.WarmupJob
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder as w0
import focus.FocusArea
import app.home.feed2.FocusNavigator
import app.home.feed2.Scene
import homefeed.HomeFeedPreloader
import jsonplugin.JsonPluginEntry
import jsonplugin.JsonPluginManager
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.JsonNames
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.unit.round
import androidx.compose.ui.node.LayoutNodeDrawScope as i0_2
import player.PlaybackController
import player.PlaybackTuning
import plugin.PluginManager
import plugins.ContentFilterPlugin
import plugins.CorePlugin
import plugins.DanmakuPlugin
import plugins.SponsorBlockPlugin
import app.network2.TodayWatchPlugin
import plugins.UiTweaksPlugin
import app.diagnostics.DiagnosticLog as LogPolicy
import com.dalnedex.app.data.repository.VideoRepository
import screen.Destination
import startup.BackgroundWarmupCoordinator
import app.startup3.AppStartupTask as StartupTask
import androidx.compose.runtime.RememberObserverHolder as w1_2
import java.io.File

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
class TaskDispatcher(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?,
) : () -> Any? {

    /**
     * Shorthand for kind 18, whose branch launches block in scope on every invoke, so each call
     * starts a new coroutine rather than reusing one.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(scope, 18, block)

    /**
     * Each branch's last expression is the result; side-effect branches end in an explicit Unit so
     * the when still yields a value of type Any?.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Derives n1 from a value reached through secondary and from primary's current
                // value, then passes all three on; the cast of q.value throws if primary currently
                // holds another type.
                val q = primary as x0.x
                val r1 = secondary as x
                val value = q.value as h
                val value1 = r1.d.f.value as be.d_2
                val n1 = d6.n1_2(value1, value)
                i_2(r1, value, n1)
            }
            1 -> {
                val q = primary as androidx.compose.runtime.saveable.SaveableStateRegistry
                val r1 = secondary as androidx.compose.runtime.saveable.SaveableStateHolder
                // Builds a w0 from the registry and the holder, with an empty map as its second
                // argument.
                w0(q, emptyMap(), r1)
            }
            // secondary must be a String; whatever b returns becomes the result.
            2 -> (primary as ee.h).b(secondary as String)
            3 -> {
                val q = primary as TextFieldValue
                val r1 = secondary as MutableState<TextFieldValue>
                val current = r1.value as TextFieldValue
                // Writes only when the selection or the composition differs, so an equal value leaves
                // r1 untouched.
                if (q.selection != current.selection || q.composition != current.composition) {
                    // A change in text alone, with identical selection and composition, is not
                    // written, because the test above compares only those two fields.
                    r1.value = q
                }
                Unit
            }
            4 -> {
                val q = primary as FocusNavigator
                val r1 = secondary as (FocusArea) -> Boolean
                // The navigator is reset before the focus request, so BackToTopBar is requested
                // against reset state; the callback's Boolean is the branch result.
                q.reset()
                r1(FocusArea.BackToTopBar)
            }
            5 -> {
                val q = primary as Scene?
                val r1 = secondary as Destination
                // The result reports whether a scene was present to enter r1; a null scene yields
                // false with no side effect.
                if (q != null) {
                    q.enter(r1)
                    true
                } else {
                    false
                }
            }
            // Each serializer's own helper is called with its arguments in the order it takes
            // them: the String comes first for sealed and object serializers but second for the
            // enum one.
            6 -> SealedClassSerializer.b(primary as String, secondary as SealedClassSerializer<*>)
            7 -> EnumSerializer.a(primary as EnumSerializer<*>, secondary as String)
            8 -> ObjectSerializer.a(primary as String, secondary as ObjectSerializer<*>)
            // kotlinx-serialization's own builders for these two are private; the same steps through its public API.
            9 -> {
                val descriptor = primary as SerialDescriptor
                val json = secondary as Json
                // Names a descriptor's elements decode from: their @JsonNames, and the lower-cased name
                // (case-insensitive enums) or the naming strategy's name (classes). A name claimed twice throws.
                val useLowercaseEnums = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
                // A naming strategy applies only to class properties; for enums and every other
                // kind strategyForClasses is null. Example: a class whose element 0, userId,
                // carries @JsonNames("uid"), under a snake-case strategy, maps both "uid" and
                // "user_id" to 0, while "userId" itself is not added.
                val strategyForClasses = if (descriptor.kind == StructureKind.CLASS) json.configuration.namingStrategy else null
                val builder = mutableMapOf<String, Int>()
                // Throws on any name already in the map, even one pointing at the same index, so
                // each name in the result maps to exactly one element.
                val putOrThrow = { name: String, index: Int ->
                    val entity = if (descriptor.kind is SerialKind.ENUM) "enum value" else "property"
                    if (name in builder) {
                        throw SerializationException(
                            "The suggested name '$name' for $entity ${descriptor.getElementName(index)} is already one of the names for $entity " +
                                "${descriptor.getElementName(builder.getValue(name))} in $descriptor",
                        )
                    }
                    builder[name] = index
                }
                for (i in 0 until descriptor.elementsCount) {
                    // Only a single @JsonNames annotation is read; with none, or with more than
                    // one, singleOrNull gives null and no aliases are added for that element.
                    descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()?.names?.forEach { name ->
                        putOrThrow(if (useLowercaseEnums) name.lowercase() else name, i)
                    }
                    val nameToPut =
                        when {
                            useLowercaseEnums -> descriptor.getElementName(i).lowercase()
                            strategyForClasses != null -> strategyForClasses.serialNameForJson(descriptor, i, descriptor.getElementName(i))
                            else -> null
                        }
                    nameToPut?.let { putOrThrow(it, i) }
                }
                // A class with no aliases and no strategy adds nothing, and the shared emptyMap()
                // is returned instead of the empty builder.
                builder.ifEmpty { emptyMap() }
            }
            10 -> {
                val descriptor = primary as SerialDescriptor
                val strategy = secondary as JsonNamingStrategy
                // Slot i of the array holds the strategy's JSON name for element i; with a
                // snake-case strategy, property userId at index 0 gives user_id at index 0.
                Array(descriptor.elementsCount) { index -> strategy.serialNameForJson(descriptor, index, descriptor.getElementName(index)) }
            }
            11 -> {
                val q = primary as androidx.compose.runtime.tooling.CompositionErrorContextImpl
                val r1 = secondary
                val p3 = q.p
                val c1 = p3.c
                // h2 is a reader obtained from c1; h2.c() sits in the finally block, so it runs
                // even when the scan throws, and h3 below is handled the same way.
                val h2 = c1.i()
                // Find the group (and optionally the slot) that holds the target object
                var anchor: androidx.compose.runtime.tooling.ObjectLocation? = null
                try {
                    var group = 0
                    // Groups are scanned in order and the first identity match wins; a group's
                    // node is checked before its slots, and a w1_2 is matched by what its wrapped property
                    // returns.
                    search@ while (group < c1.q) {
                        // A node is checked only for groups where h2.l reports true; the group's
                        // slots are searched either way.
                        if (h2.l(group)) {
                            val node = h2.n(group)
                            if (node === r1 || (node as? w1_2)?.wrapped === r1) {
                                anchor = androidx.compose.runtime.tooling.ObjectLocation(group, null)
                                break@search
                            }
                        }
                        val groups = h2.b
                        val slotStart = a1.k_2.b(groups, group)
                        val next = group + 1
                        // The slot count is the value at groups[next * 5 + 4] minus slotStart, or
                        // h2.e minus slotStart when next is not below h2.c; for example, a
                        // slotStart of 10 and a stored 13 give slots 0, 1 and 2.
                        val slotCount = (if (next < h2.c) groups[next * 5 + 4] else h2.e) - slotStart
                        for (slot in 0 until slotCount) {
                            val data = h2.h(group, slot)
                            if (data === r1 || (data as? w1_2)?.wrapped === r1) {
                                anchor = androidx.compose.runtime.tooling.ObjectLocation(group, slot)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    h2.c()
                }
                // When the object was found nowhere, an empty list is passed on and U is never
                // called.
                val list =
                    if (anchor != null) {
                        val a2 = anchor.group
                        val b1 = anchor.dataOffset
                        val h3 = c1.i()
                        val list1 =
                            try {
                                l9.c_2.U(h3, a2, b1)
                            } finally {
                                h3.c()
                            }
                        ld.m_2.Q0(p3.I(), list1)
                    } else {
                        emptyList<Any?>()
                    }
                m1.a_2(list, p3.C)
            }
            // Stores the supplier's result in the shared reference, so the holder of primary sees
            // it once invoke returns.
            12 -> {
                (primary as Ref.ObjectRef<Any?>).element = (secondary as () -> Any?).invoke()
                Unit
            }
            13 -> {
                // Coordinates are fetched when invoke runs, not at construction, and the position
                // is rounded to an integer offset before k3.k_2 receives it.
                val l1 = (primary as androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider).position((secondary as () -> androidx.compose.ui.layout.LayoutCoordinates).invoke()).round()
                k3.k_2(l1)
            }
            14 -> {
                val q = primary as androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
                val r1 = secondary as androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
                // The session is handed to the item's click handler, and whatever the handler
                // returns is discarded.
                q.onClick.invoke(r1)
                Unit
            }
            15 -> {
                val q = primary as Context
                val r1 = secondary as TextClassification
                val text = r1.text
                // The text's hash serves as request code, giving different texts different
                // PendingIntents when their hashes differ; a null text uses 0.
                val activity =
                    PendingIntent.getActivity(
                        q,
                        text?.hashCode() ?: 0,
                        r1.intent,
                        201326592,
                    )
                // On API 34 and up, the send explicitly allows a background activity start, and a
                // cancelled intent is logged instead of thrown; below 34 a plain send is used, so
                // a CanceledException leaves invoke.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(
                            ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle(),
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $activity error: $e")
                    }
                } else {
                    activity.send()
                }
                Unit
            }
            16 -> {
                (primary as je.i_2).k(secondary)
                Unit
            }
            17 -> {
                // The order matters: the reset is traced and default tuning applied before the
                // controller is released with reason back_pressed, and only then does the callback
                // run.
                val q = primary as PlaybackController
                val r1 = secondary as () -> Unit
                PlaybackTrace.record("resetTransientPlaybackTuning")
                PlaybackController.applyTuning(PlaybackTuning.DEFAULT)
                q.release("back_pressed")
                r1()
                Unit
            }
            18 -> {
                val q = primary as CoroutineScope
                val r1 = secondary as suspend () -> Unit
                // Returns right after launching; the block's completion is not awaited and its
                // failures are handled by the scope.
                q.launch { r1() }
                Unit
            }
            19 -> {
                // Yields an Offset on the line holding the dragged handle's selection end: x
                // follows the drag position clamped to that line's horizontal extent, and y is the
                // line's vertical centre.
                val q = primary as androidx.compose.foundation.text.selection.TextFieldSelectionManager
                // a2 is a packed IntSize whose high 32 bits are the width, used below as the
                // allowed horizontal drift.
                val a2 = ((secondary as MutableState<*>).value as androidx.compose.ui.unit.IntSize).packedValue
                // Two packed NaN coordinates, used when no position can be computed
                val unspecified = 9205357640488583168L
                val offset =
                    run {
                        val start = q.currentDragPosition ?: return@run unspecified
                        val a3 = start.packedValue
                        val text = q.transformedText
                        if (text == null || text.text.length == 0) return@run unspecified
                        val handle = q.draggingHandle ?: return@run unspecified
                        val rawOffset =
                            when (handle.ordinal) {
                                // value.selection packs two ints: ordinals 0 and 1 take the high
                                // half, ordinal 2 the low half. For 0x0000000500000009 that is 5 or 9.
                                0, 1 -> (q.value.selection.packedValue shr 32).toInt()
                                2 -> (q.value.selection.packedValue and 0xffffffffL).toInt()
                                else -> throw NoWhenBranchMatchedException()
                            }
                        val state = q.state ?: return@run unspecified
                        val layout = state.layoutResult ?: return@run unspecified
                        val layoutText = (q.state ?: return@run unspecified).textDelegate.text ?: return@run unspecified
                        q.offsetMapping.originalToTransformed(rawOffset)
                        // Coerced into the text, so an offset of 12 in a 10-character text is
                        // looked up as 10.
                        val textOffset = rawOffset.coerceIn(0, layoutText.text.length)
                        val x = Float.fromBits((layout.translateDecorationToInnerCoordinates(androidx.compose.ui.geometry.Offset(a3)).packedValue shr 32).toInt())
                        val textLayout = layout.value
                        val paragraphs = textLayout.multiParagraph
                        val line = paragraphs.getLineForOffset(textOffset)
                        val lineLeft = textLayout.getLineLeft(line)
                        val lineRight = textLayout.getLineRight(line)
                        val clampedX = x.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                        // With a non-zero size, a drag more than half the width off the line gives
                        // up. Example: width 100, line from 20 to 80, x at 140 clamps to 80; the
                        // drift of 60 exceeds 50, so the result is unspecified.
                        if (androidx.compose.ui.unit.IntSize(a2) != androidx.compose.ui.unit.IntSize.Zero && abs(x - clampedX) > (a2 shr 32).toInt() / 2) {
                            return@run unspecified
                        }
                        // The result packs clamped x into the high 32 bits and centre y into the
                        // low 32, the layout Offset reads; a line from top 40 to bottom 60 gives y
                        // 50.
                        val top = paragraphs.getLineTop(line)
                        val centerY = (paragraphs.getLineBottom(line) - top) / 2 + top
                        (clampedX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                    }
                androidx.compose.ui.geometry.Offset(offset)
            }
            20 -> {
                // Runs one startup step chosen by the task's id; an unrecognised id does nothing.
                val q = primary as StartupTask
                val r1 = secondary as BbtvApplication
                when (q.id) {
                    "background_warmup" -> {
                        // Must run off the main thread because runBlocking below holds the calling
                        // thread until WarmupJob finishes.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            throw IllegalStateException("BackgroundWarmupCoordinator must not run on main thread")
                        }
                        // Checked once without the lock and again under it, so among racing
                        // callers just one sets started and runs the job, and the others return at
                        // once.
                        if (!BackgroundWarmupCoordinator.started) {
                            val claimed =
                                synchronized(BackgroundWarmupCoordinator) {
                                    if (BackgroundWarmupCoordinator.started) {
                                        false
                                    } else {
                                        BackgroundWarmupCoordinator.started = true
                                        true
                                    }
                                }
                            if (claimed) {
                                runBlocking(
                                    block = WarmupJob(r1.applicationContext, null, 4) as suspend CoroutineScope.() -> Unit,
                                )
                            }
                        }
                    }
                    "home_feed_preload" -> {
                        val a2 = HomeFeedPreloader.scope
                        // Launched in the preloader's own scope and not awaited, so this task
                        // returns straight away.
                        a2.launch(block = c0.y_2(a2, null, 23) as suspend CoroutineScope.() -> Unit)
                    }
                    "player_settings_cache_init" -> {
                        // Every key falls back to a default when absent: speeds to 1.0,
                        // remember_last_speed to false, the balance key to off and passthrough to
                        // false. With remember_last_speed false the normalized default_speed is
                        // used, otherwise last_speed.
                        val prefs = r1.getSharedPreferences("playback_speed_cache", 0)
                        val defaultSpeed = PlaybackRateUtils.normalize(prefs.getFloat("default_speed", 1.0f))
                        val rememberLast = prefs.getBoolean("remember_last_speed", false)
                        val lastSpeed = PlaybackRateUtils.normalize(prefs.getFloat("last_speed", 1.0f))
                        PlayerSettings.speed =
                            if (rememberLast) PlaybackRateUtils.normalize(lastSpeed) else PlaybackRateUtils.normalize(defaultSpeed)
                        PlayerSettings.volumeScale =
                            VolumeCalibration.normalize(
                                r1.getSharedPreferences("playback_speed_cache", 0).getFloat("volume_calibration_scale", 1.0f),
                            )
                        val balancePrefs = r1.getSharedPreferences("playback_speed_cache", 0)
                        // A null string read back is also replaced with off before fromKey maps it
                        // to a level.
                        val balanceKey = balancePrefs.getString("audio_balance_level", "off") ?: "off"
                        PlayerSettings.audioBalance = AudioBalanceLevel.fromKey(balanceKey)
                        PlayerSettings.audioPassthrough =
                            r1.getSharedPreferences("playback_speed_cache", 0).getBoolean("audio_passthrough", false)
                        // With initialized already set, the check below picks the stored
                        // audioBalance, and that level is pushed to AudioBalanceController.
                        PlayerSettings.initialized = true
                        val initialLevel =
                            if (PlayerSettings.initialized) PlayerSettings.audioBalance else AudioBalanceLevel.Off
                        AudioBalanceController.level = initialLevel
                    }
                    "plugin_manager_init" -> {
                        // Launched on the application scope, so this task returns before plugin
                        // setup completes.
                        r1.applicationScope.launch(block = c0.y_2(r1, null, 16) as suspend CoroutineScope.() -> Unit)
                    }
                    else -> Unit
                }
                Unit
            }
            21 -> {
                val q = primary as androidx.compose.foundation.BackgroundNode
                val r1 = secondary as i0_2
                // Rebuilds the outline from the draw scope's current size and layout direction,
                // with the scope passed as the density, and keeps it in tmpOutline for the node.
                q.tmpOutline = q.shape.createOutline(r1.canvasDrawScope.size, r1.layoutDirection, r1)
                Unit
            }
            // Reads LocalPinnableContainer from the node at call time and stores it in the shared
            // reference.
            22 -> {
                (primary as Ref.ObjectRef<Any?>).element = (secondary as androidx.compose.foundation.FocusableNode).currentValueOf(androidx.compose.ui.layout.LocalPinnableContainer)
                Unit
            }
            23 -> {
                val q = primary as Context
                val r1 = secondary as androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
                val name = r1.name
                // Builds filesDir/datastore/<name>.preferences_pb under the application context;
                // the name settings gives datastore/settings.preferences_pb. Only the path is
                // built; no file is created.
                val fileName = name.plus(".preferences_pb")
                val filesDir = q.applicationContext.filesDir
                File(filesDir, "datastore/$fileName")
            }
            24 -> {
                val q = primary as SponsorBlockPlugin
                val r1 = secondary as SponsorBlockMarkerMode
                // Copies the current config with just markerMode replaced by the enum constant's
                // name, so all other settings carry over.
                q.updateConfig((q.config.value as SponsorBlockConfig).copy(markerMode = r1.name))
                Unit
            }
            25 -> {
                (primary as TodayWatchPlugin).setMode(secondary as TodayWatchMode)
                Unit
            }
            26 -> {
                val q = primary as androidx.compose.runtime.NextFrameEndCallbackQueue
                val r1 = secondary as () -> Unit
                // The callback runs only when the counter reads 0 at that moment; otherwise it is
                // skipped, and this branch does not retry it.
                if ((q.q as androidx.compose.runtime.internal.AtomicInt).get() == 0) {
                    r1.invoke()
                }
                Unit
            }
            27 -> {
                val q = primary as androidx.collection.MutableScatterSet<Any?>
                val r1 = secondary as androidx.compose.runtime.ControlledComposition
                val elements = q.elements
                val metadata = q.metadata
                // Calls r1.z on each element stored in the set, reading its metadata words
                // directly without an iterator.
                val lastIndex = metadata.size - 2
                // Walk every occupied slot of the set, eight control bytes per metadata word
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var word = metadata[index]
                        // Words failing this mask test hold no occupied slot and are skipped
                        // whole. Inside a word, a low byte below 128 marks an occupied slot, and
                        // shifting by 8 brings up the next one.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 whenever index is below lastIndex, since the shifted sign
                            // bit is 0; at index equal to lastIndex it becomes 8 minus 1, so the
                            // last word checks 7 slots, and the break below then ends the walk.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((word and 0xffL) < 128L) {
                                    r1.z(elements[(index shl 3) + slot])
                                }
                                word = word shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }
            28 -> {
                (primary as DialogNavigator).popBackStack(secondary as NavBackStackEntry, false)
                Unit
            }
            else -> {
                (primary as (ResponseItem) -> Unit).invoke(secondary as ResponseItem)
                Unit
            }
        }
}

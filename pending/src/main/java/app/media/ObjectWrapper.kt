/*
 * Wraps one object in `wrapped` and lets a single class stand in for many interfaces: each method
 * casts `wrapped` to the kind it expects and then delegates to it or works on it, so a method may
 * only be called on an instance that holds the matching object. The secondary constructors choose
 * the type code and build that object. With Resources wrapped, getTrackLabel, buildLanguageLabel,
 * buildRoleLabel and joinStrings together turn a media Format into a localized track name. Other
 * methods run a block under a subscription manager inside a nested snapshot, pull connections from
 * a ConnectionPool with retries, apply window insets to a CoordinatorLayout, and move or scale a
 * bounds matrix. The file-level suppression lets the code reach members such as mLastInsets and
 * mImpl that Kotlin would otherwise reject as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media

import android.content.res.Resources
import android.graphics.Region
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer as AudioRendererHost
import audio.AudioSinkErrorTask
import buffers.BufferSink
import channels.Channel
import com.dalnedex.app.R
import com.dalnedex.app.core.store.StoreRequest
import com.dalnedex.app.data.repository.ChannelHolder
import com.dalnedex.app.data.repository.RepositorySettings
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as BehaviorLayoutParams
import datasource.DataSourceFactory
import androidx.media3.exoplayer.DecoderCounters
import drawing.Preconditions
import engine.BoundsHolder
import engine.CallConnector
import engine.ConnectionPool
import okhttp3.internal.connection.RealConnection
import extras.AdditionalInfo
import flows.FlowSource
import functions.Producer
import functions.Transformer
import geometry.Direction
import geometry.IntBounds
import geometry.PackedOffset
import layout.Alignment
import media.CryptoConstants
import androidx.media3.common.MimeTypes
import androidx.media3.common.Format as TrackFormat
import androidx.media3.common.util.Log as AppLog
import mediautil.MediaUtil
import periods.MediaPeriodCallback
import app.location.provider.ProviderException
import runtime.ComposableUtils
import runtime.RuntimeErrors
import runtime.SingleChannelManager
import runtime.StateHolder
import runtime.SubscriptionCollector
import runtime.SubscriptionEntry
import snapshots.SnapshotRegistry
import snapshots.StateSnapshot
import stores.StoreSource
import subscriptions.SubscriptionManager
import threads.ExecutorFactory
import timeline.TimelineHolder
import viewcompat.InsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import viewcompat.ViewFields
import java.io.IOException
import java.lang.reflect.Field
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The type code is fixed, but `wrapped` is mutable: runWithSubscriptions replaces it when it
 * promotes a single-channel manager.
 */
class ObjectWrapper(
    @JvmField val type: Int,
    @JvmField var wrapped: Any?,
) : PlayerImpl, MediaPeriodCallback, DataSourceFactory, BufferSink, CallConnector, StoreSource, InsetsListener {

    /**
     * Picks the starting object from the type code: 11 gets a false state, 14 an empty Region, 18
     * an empty LinkedHashSet, 29 a RepositorySettings, and any other code an AtomicInteger
     * starting at 0.
     */
    constructor(type: Int) : this(
        type,
        when (type) {
            11 -> ComposableUtils.stateOf(false)
            14 -> Region()
            18 -> LinkedHashSet<Any?>()
            29 -> RepositorySettings(5, 1.0f, false, 2)
            else -> AtomicInteger(0)
        },
    )

    /**
     * Wraps null under the given type; the flag does not reach the stored value.
     */
    constructor(type: Int, enabled: Boolean) : this(type, null)

    constructor(enabled: Boolean) : this(22, AtomicBoolean(enabled))

    /**
     * Type 16 holds the Resources that the track-label methods cast `wrapped` to.
     */
    constructor(resources: Resources) : this(16, resources)

    /**
     * Zero core threads, no upper bound and a SynchronousQueue mean a task is handed straight to
     * an idle thread or starts a new one; idle threads end after 60 seconds.
     */
    constructor(executorFactory: ExecutorFactory) : this(
        12,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), executorFactory),
    )

    /**
     * With filterMode present the inner wrapper comes from the (LogEntry, Float, Float)
     * constructor and has type 0; otherwise it comes from the (Float, Float) constructor and has
     * type 1.
     */
    constructor(destX: Float, destY: Float, filterMode: LogEntry?) : this(
        3,
        run {
            AnimationDefaults.marker
            ChannelHolder(
                11,
                filterMode?.let { ObjectWrapper(it, destX, destY) } ?: ObjectWrapper(destX, destY),
            )
        },
    )

    /**
     * Builds one ScalePoint per entry of matrix, so a matrix with 3 values gives an array of 3,
     * which getItem indexes when the type is 0.
     */
    constructor(matrix: LogEntry, halfSize: Float, multiplierSign: Float) : this(
        0,
        Array(matrix.count()) { index ->
            ScalePoint(halfSize, multiplierSign, matrix.valueAt(index))
        },
    )

    /**
     * Type 1 holds a single ScalePoint whose third argument is always 0.01f.
     */
    constructor(f8: Float, f11: Float) : this(1, ScalePoint(f8, f11, 0.01f))

    /**
     * Returns 1 whatever the times are.
     */
    override fun getDuration(startTimeUs: Long, timeUs: Long): Long = 1L

    /**
     * A null `wrapped` gives null; any object that is not a ProviderException makes the cast
     * throw.
     */
    fun getSource(): ProviderException? = wrapped as ProviderException?

    fun getCryptoUuid(): UUID = CryptoConstants.defaultUuid

    /**
     * Always reports one item.
     */
    fun getCount(): Int = 1

    /**
     * Builds the label from the pieces for the track's kind (role, resolution and bitrate for
     * video; language, channel layout and bitrate for audio) and only falls back to an "unknown"
     * string when every piece is empty.
     */
    fun getTrackLabel(trackFormat: TrackFormat): String {
        val resources = wrapped as Resources
        val containerMimeType = trackFormat.containerMimeType
        val bitrate = trackFormat.bitrate
        val channelCount = trackFormat.channelCount
        val height = trackFormat.height
        val width = trackFormat.width
        val codecs = trackFormat.codecs
        // When the container MIME type gives no track type (-1), the type is inferred from codecs
        // first, then from dimensions, then from audio fields.
        var trackType = MimeTypes.getTrackType(containerMimeType)
        if (trackType == -1) {
            trackType = when {
                MimeTypes.getVideoMediaMimeType(codecs) != null -> 2
                MimeTypes.getAudioMediaMimeType(codecs) != null -> 1
                width != -1 || height != -1 -> 2
                // Only when both channelCount and sampleRate are -1 does the type stay -1, which
                // sends it to the language-only branch below.
                channelCount == -1 && trackFormat.sampleRate == -1 -> -1
                else -> 1
            }
        }
        val roleAndName = when (trackType) {
            2 -> joinStrings(
                buildRoleLabel(trackFormat),
                if (width == -1 || height == -1) {
                    ""
                } else {
                    // Resolution is shown only when both width and height are known.
                    resources.getString(R.string.exo_track_resolution, width, height)
                },
                if (bitrate == -1) "" else resources.getString(R.string.exo_track_bitrate, bitrate / 1_000_000f),
            )
            1 -> {
                val channelDescriptor = if (channelCount < 1) {
                    ""
                } else {
                    // 1 and 2 channels get mono and stereo, 6 or 7 give 5.1, 8 gives 7.1, and
                    // counts such as 3, 4, 5 or 9 get the generic surround string.
                    when (channelCount) {
                        1 -> resources.getString(R.string.exo_track_mono)
                        2 -> resources.getString(R.string.exo_track_stereo)
                        6, 7 -> resources.getString(R.string.exo_track_surround_5_point_1)
                        8 -> resources.getString(R.string.exo_track_surround_7_point_1)
                        else -> resources.getString(R.string.exo_track_surround)
                    }
                }
                joinStrings(
                    buildLanguageLabel(trackFormat),
                    channelDescriptor,
                    if (bitrate == -1) "" else resources.getString(R.string.exo_track_bitrate, bitrate / 1_000_000f),
                )
            }
            else -> buildLanguageLabel(trackFormat)
        }
        if (roleAndName.isNotEmpty()) {
            return roleAndName
        }
        val language = trackFormat.language
        // A language that is only whitespace or control characters counts as missing.
        if (language == null || language.trim { character: Char -> character <= ' ' }.isEmpty()) {
            return resources.getString(R.string.exo_track_unknown)
        }
        return resources.getString(R.string.exo_track_unknown_name, language)
    }

    /**
     * Shrinks the stored size by the insets on each side and then shifts the matrix to the new
     * origin; the packed size keeps width in the high 32 bits and height in the low 32 bits.
     */
    fun setBoundsOffset(left: Float, top: Float, right: Float, bottom: Float) {
        val boundsHolder = wrapped as BoundsHolder
        val matrix = boundsHolder.matrix()
        val f11 = boundsHolder.packedSize()
        val f12 = Float.fromBits((f11 shr 32).toInt()) - (right + left)
        val bottomAndLeft = boundsHolder.packedSize()
        // For a 100 x 50 size with left 10, right 5, top 2 and bottom 3, the new size is 85 x 45.
        val f13 = Float.fromBits((bottomAndLeft and 0xffffffffL).toInt()) - (bottom + top)
        val offset = (f12.toRawBits().toLong() shl 32) or (f13.toRawBits().toLong() and 0xffffffffL)
        // Insets larger than the current size would leave a negative width or height, which is
        // reported before the size is stored.
        if (!(Float.fromBits((offset shr 32).toInt()) >= 0f &&
                Float.fromBits((offset and 0xffffffffL).toInt()) >= 0f)
        ) {
            Preconditions.throwIllegalArgument("Width and height must be greater than or equal to zero")
        }
        boundsHolder.updateSize(offset)
        matrix.translate(left, top)
    }

    /**
     * Skips empty parts; the first non-empty part is used as is, and each later one is merged with
     * the text so far through the list-format string. "English", "" and "Commentary" give that
     * format applied to English and Commentary, and all-empty input gives "".
     */
    fun joinStrings(vararg strings: String): String {
        var resultString: String? = ""
        strings.forEach { string ->
            if (string.isEmpty()) {
                return@forEach
            }
            resultString = if (TextUtils.isEmpty(resultString)) {
                string
            } else {
                (wrapped as Resources).getString(
                    R.string.exo_item_list,
                    resultString,
                    string,
                )
            }
        }
        return resultString.orEmpty()
    }

    /**
     * The error is always logged; it is forwarded only when the renderer's event dispatcher has a
     * handler, otherwise nothing is posted.
     */
    fun onAudioSinkError(exception: Exception) {
        AppLog.e("MediaCodecAudioRenderer", "Audio sink error", exception)
        val eventDispatcher = (wrapped as AudioRendererHost).eventDispatcher
        val handler = eventDispatcher.handler
        handler?.post(AudioSinkErrorTask(eventDispatcher, exception, 4))
    }

    fun onDecoderInit(decoderCounters: DecoderCounters?) = Unit

    fun supportsFormat(dataType: String?): Boolean = false

    /**
     * Runs subscribe with reads observed for channel and returns its result, bracketed by
     * start(channel) and finish() on the active manager.
     */
    fun runWithSubscriptions(channel: Channel?, subscribe: Producer): Any? {
        if ((wrapped as SubscriptionManager?) == null) {
            RuntimeErrors.raise("Called runAndWatch on a manager that has been disposed of")
        }
        val subscriptionManager = wrapped as SubscriptionManager?
        if (subscriptionManager is SingleChannelManager) {
            val currentChannel = subscriptionManager.channel
            if (currentChannel != null && currentChannel != channel) {
                val subscriptionCollector = SubscriptionCollector()
                val promotedChannel = subscriptionManager.channel
                if (promotedChannel == null) {
                    RuntimeErrors.raise("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                val map = subscriptionManager.observers
                val entries = subscriptionCollector.entries
                // Without an observer map the manager holds only singleObserver, which is copied
                // as one entry.
                if (map == null) {
                    entries.add(SubscriptionEntry(subscriptionManager.singleObserver!!, promotedChannel))
                } else {
                    // Walks the occupied slots of the open-addressed table, eight metadata bytes per group.
                    val values = map.values
                    val metadata = map.metadata
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // Groups that fail this mask test are skipped without visiting their
                            // slots.
                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Every group before the last visits 8 slots and the last visits
                                // 7; with lastGroup 2, groups 0 and 1 give 8 and group 2 gives 7,
                                // after which the walk stops.
                                val slotCount = 8 - (group - lastGroup).inv().ushr(31)
                                for (slot in 0 until slotCount) {
                                    // A low byte below 128 marks a slot whose value is copied;
                                    // shifting by 8 moves to the next slot's byte.
                                    if ((word and 0xffL) < 128L) {
                                        val observerBundle = values[(group shl 3) + slot]
                                        entries.add(SubscriptionEntry(observerBundle, promotedChannel))
                                    }
                                    word = word shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                }
                subscriptionCollector.activate()
                subscriptionManager.release()
                wrapped = subscriptionCollector
            }
        }
        val activeManager = (wrapped as SubscriptionManager?)!!
        val readObserver = activeManager.observerFor(channel)
        // The nested snapshot carries the read observer for channel, so state read inside
        // subscribe is reported to the manager.
        val snapshot = SnapshotRegistry.current().takeNested(readObserver)
        activeManager.start(channel)
        val result = try {
            val previous = snapshot.enter()
            // The previous snapshot is restored and the nested one disposed even if subscribe
            // throws.
            try {
                subscribe.invoke()
            } finally {
                StateSnapshot.restore(previous)
            }
        } finally {
            snapshot.dispose()
        }
        activeManager.finish()
        return result
    }

    /**
     * Moves the pivot to the origin, scales, then moves it back, so the pivot point stays put;
     * with pivot (10, 20) and scale 2, the point (10, 20) maps to itself.
     */
    fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val matrix = (wrapped as BoundsHolder).matrix()
        val pivotXBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(pivotXBits)
        val pivotYBits = (pivot and 0xffffffffL).toInt()
        matrix.translate(pivotX, Float.fromBits(pivotYBits))
        matrix.scale(scaleX, scaleY)
        matrix.translate(-Float.fromBits(pivotXBits), -Float.fromBits(pivotYBits))
    }

    fun setRegion(bounds: IntBounds) {
        (wrapped as Region).set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    fun translate(x: Float, y: Float) {
        (wrapped as BoundsHolder).matrix().translate(x, y)
    }

    /**
     * Checks that a ChannelHolder is wrapped but always reports not ended.
     */
    override fun isEnded(): Boolean {
        wrapped as ChannelHolder
        return false
    }

    /**
     * Returns 0 for any speed.
     */
    override fun getAdjustedPosition(playbackSpeed: Long): Long = 0L

    override fun resolvePosition(source: LogEntry, target: LogEntry, progress: LogEntry): Long {
        return (wrapped as ChannelHolder).resolvePosition(source, target, progress)
    }

    /**
     * Returns end unchanged; alignment is ignored.
     */
    override fun clampToMax(alignment: Long, end: Long): Long = end

    /**
     * Tries plans until one completes or the call is canceled; a plan that is not ready connects
     * in up to two steps, and a follow-up plan it yields is queued at the front of deferredPlans
     * and tried next.
     */
    override fun pollNext(): RealConnection {
        var firstException: IOException? = null
        while (!(wrapped as ConnectionPool).call.canceled) {
            try {
                val plan = (wrapped as ConnectionPool).plan()
                if (!plan.isReady()) {
                    var next = plan.connectFirst()
                    // The second step runs only when the first produced neither a follow-up plan
                    // nor an error.
                    if (next.nextPlan == null && next.throwable == null) {
                        next = plan.connectSecond()
                    }
                    val nextPlan = next.nextPlan
                    val throwable = next.throwable
                    if (throwable != null) {
                        throw throwable
                    }
                    if (nextPlan != null) {
                        (wrapped as ConnectionPool).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.complete()
            } catch (e: IOException) {
                // The first IOException is kept and later ones are attached to it as suppressed,
                // so the thrown exception carries every failed attempt.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                if (!(wrapped as ConnectionPool).canRetry(null)) {
                    throw firstException
                }
            }
        }
        // Reached only after the call's canceled flag is seen, with no connection returned.
        throw IOException("Canceled")
    }

    /**
     * Returns 0 whatever the times are.
     */
    override fun getStartPosition(startTimeUs: Long, timeUs: Long): Long = 0L

    override fun getLoader(): ConnectionPool = wrapped as ConnectionPool

    /**
     * Returns Long.MIN_VALUE + 1 whatever the arguments are.
     */
    override fun getUnsetTimeUs(timeUs: Long, enableSkipFrames: Long): Long = -9223372036854775807L

    override fun getTimeline(currentPosition: Long): TimelineHolder = wrapped as TimelineHolder

    override suspend fun fetchStore(transform: Transformer): Any? {
        // Wraps the transform in a StoreRequest with a null second field and 1 as the third.
        return (wrapped as StoreSource).fetchStore(StoreRequest(transform, null, 1))
    }

    override fun resolveAnchor(
        anchorPosition: Long,
        source: LogEntry,
        alignment: LogEntry,
        sourceSkipSide: LogEntry,
    ): LogEntry {
        return (wrapped as ChannelHolder).resolveAnchor(anchorPosition, source, alignment, sourceSkipSide)
    }

    override fun getStateFlow(): FlowSource {
        return (wrapped as StoreSource).getStateFlow()
    }

    /**
     * Returns 0 for any speed and start time.
     */
    override fun getLiveOffset(playbackSpeed: Long, startTimeUs: Long): Long = 0L

    /**
     * Each axis is aligned separately: x uses the high 32 bits of the packed values and the
     * direction check, and y uses the low 32 bits and always passes true.
     */
    override fun computeAlignedOffset(
        itemsAfter: IntBounds,
        itemsBefore: Long,
        itemSpacing: Direction,
        alignment: Long,
    ): Long {
        // The wrapped producer is called on every invocation, so the offset is read fresh each
        // time.
        val packedOffset = ((wrapped as Producer).invoke() as PackedOffset).packed
        val horizontalOffset = Alignment.align(
            itemsAfter.left + (packedOffset shr 32).toInt(),
            (alignment shr 32).toInt(),
            (itemsBefore shr 32).toInt(),
            itemSpacing == Direction.Ltr,
        )
        val verticalOffset = Alignment.align(
            itemsAfter.top + (packedOffset and 0xffffffffL).toInt(),
            (alignment and 0xffffffffL).toInt(),
            (itemsBefore and 0xffffffffL).toInt(),
            true,
        )
        // x in the high 32 bits, y in the low 32 bits.
        return (horizontalOffset.toLong() shl 32) or (verticalOffset.toLong() and 0xffffffffL)
    }

    override fun resolveAnchorAfter(
        anchorPosition: Long,
        source: LogEntry,
        alignment: LogEntry,
        sourceSkipSide: LogEntry,
    ): LogEntry {
        return (wrapped as ChannelHolder).resolveAnchorAfter(anchorPosition, source, alignment, sourceSkipSide)
    }

    /**
     * Does work only when the insets differ from the last ones seen; it always returns the insets
     * it was given, unchanged.
     */
    override fun onApplyWindowInsets(
        view: View?,
        insets: InsetsSnapshot,
    ): InsetsSnapshot {
        val insetsHolder = insets.mImpl
        val coordinatorLayout = wrapped as CoordinatorLayout
        if (coordinatorLayout.mLastInsets != insets) {
            coordinatorLayout.mLastInsets = insets
            // A positive top system-window inset turns on the status-bar background, and the
            // layout draws if that or its own background needs it.
            val drawStatusBarBackground = insets.systemWindowInsetTop > 0
            coordinatorLayout.mDrawStatusBarBackground = drawStatusBarBackground
            coordinatorLayout.setWillNotDraw(!(drawStatusBarBackground || coordinatorLayout.background != null))
            if (!insetsHolder.isConsumed()) {
                var index = 0
                val childCount = coordinatorLayout.childCount
                // Scans the children in order and stops early at the first one that fits system
                // windows, has a behavior, and sees the insets as consumed.
                while (true) {
                    if (index >= childCount) {
                        break
                    }
                    val child = coordinatorLayout.getChildAt(index)
                    val viewField: Field = ViewFields.reflectedField
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as BehaviorLayoutParams).behavior != null &&
                        insetsHolder.isConsumed()
                    ) {
                        break
                    }
                    index++
                }
            }
            // A layout pass is requested after every change of insets, whether or not they were
            // consumed.
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    /**
     * Ignores the counters.
     */
    fun onPlaybackStateChanged(decoderCounters: DecoderCounters?) = Unit

    override fun resolveEnd(index: LogEntry, direction: LogEntry, sourceSkipSide: LogEntry): LogEntry {
        return (wrapped as ChannelHolder).resolveEnd(index, direction, sourceSkipSide)
    }

    /**
     * Turns the language tag into a display name in the display locale, joins it with the role
     * label, and falls back to the format's own label when both are empty.
     */
    fun buildLanguageLabel(trackFormat: TrackFormat): String {
        val language = trackFormat.language
        val languageLabel = trackFormat.label
        var displayName: String
        // "und" is treated the same as no language.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val locale = Locale.forLanguageTag(language)
            val tag = MediaUtil.tag
            val displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Uppercases only the first code point, so "français" becomes "Français"; if
                    // the offset is out of range, the name is kept as it was.
                    val offsetByCodePoints = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, offsetByCodePoints).uppercase(displayLocale) +
                        displayName.substring(offsetByCodePoints)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }
        val label = joinStrings(displayName, buildRoleLabel(trackFormat))
        return if (TextUtils.isEmpty(label)) {
            if (TextUtils.isEmpty(languageLabel)) "" else languageLabel
        } else {
            label
        }
    }

    /**
     * Adds one string per role bit: 2 gives alternate, 4 supplementary, 8 commentary, and either
     * bit of 0x440 closed captions; roleFlags 10 joins alternate and commentary.
     */
    fun buildRoleLabel(trackFormat: TrackFormat): String {
        val resources = wrapped as Resources
        val roleFlags = trackFormat.roleFlags
        val roleLabel: String = if ((roleFlags and 2) != 0) {
            resources.getString(R.string.exo_track_role_alternate)
        } else {
            ""
        }
        val roleLabelWithSupplementary = if ((roleFlags and 4) != 0) {
            joinStrings(roleLabel, resources.getString(R.string.exo_track_role_supplementary))
        } else {
            roleLabel
        }
        val roleLabelWithCommentary = if ((roleFlags and 8) != 0) {
            joinStrings(roleLabelWithSupplementary, resources.getString(R.string.exo_track_role_commentary))
        } else {
            roleLabelWithSupplementary
        }
        return if ((roleFlags and 0x440) != 0) {
            joinStrings(
                roleLabelWithCommentary,
                resources.getString(R.string.exo_track_role_closed_captions),
            )
        } else {
            roleLabelWithCommentary
        }
    }

    /**
     * Always reports ready.
     */
    override fun isReady(): Boolean = true

    /**
     * Checks that a StateHolder is wrapped; nothing is released.
     */
    fun release() {
        wrapped as StateHolder
    }

    /**
     * Always reports no buffered time.
     */
    override fun getBufferedUs(): Long = 0L

    @Suppress("UNCHECKED_CAST")
    fun getItem(index: Int): OwnerSnapshot? = when (type) {
        0 -> (wrapped as Array<ScalePoint>)[index]
        1 -> wrapped as ScalePoint?
        else -> wrapped as OwnerSnapshot?
    }

    /**
     * Never provides extra information.
     */
    fun getAdditionalInfo(): AdditionalInfo? = null

    /**
     * Returns 1 for any speed.
     */
    override fun getSyncOffset(playbackSpeed: Long): Long = 1L
}

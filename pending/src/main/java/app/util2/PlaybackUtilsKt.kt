/*
 * Groups standalone helpers for playback and the TV interface: text slicing around a text-field
 * cursor, float and bit packing, rounding, array and index checks, request parameter building and
 * signing, URI and JSON parsing, Bundle readers, color-resource lookup, and two composables. Most
 * functions are independent, but heapInsert and sortIntList share one max-heap layout in a
 * MutableIntList, and the two stack setters share one base calculation. toWbiKeys produces the
 * same key Pair shape that withExtraParam takes. The composables keep their state in composer
 * slots read in a fixed order, so moving or adding a remember call shifts every later slot. The
 * file-level suppression is what lets the code reach internal Kotlin and Compose members such as
 * SynchronizedLazyImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.LifecycleOwner
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.data.model.response.BangumiVideoInfo
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.PlayUrlData
import com.dalnedex.app.data.model.response.RelatedVideo
import com.dalnedex.app.data.model.response.WbiImg
import com.dalnedex.app.data.repository.BangumiPlayUrlPayload
import playback.AutoNextDisabled
import playback.DetailTarget as BlockedUpRepository
import playback.DepthComparator
import playback.NoNextItem
import playback.PageTarget
import playback.RelatedTarget
import playback.RepeatCurrent
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import theme.LocalLightTheme
import app.network.WbiSigner
import ending.computeResumePosition
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.materialize
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Takes up to maxChars characters ending at value.selection.min. With start 10 and maxChars 4 the
 * range is 6 until 10. With start 2 the range is 0 until 2.
 */
fun textBeforeCursor(
    value: androidx.compose.ui.text.input.TextFieldValue,
    maxChars: Int,
): androidx.compose.ui.text.AnnotatedString {
    val text = value.annotatedString
    val selection = value.selection
    // maxChars should not be negative: start 3 with maxChars -2 gives a range of 5 until 3, which
    // subSequence rejects.
    val start = selection.min
    // With start 0 and maxChars Int.MIN_VALUE, diff wraps to Int.MIN_VALUE; start xor diff and
    // maxChars xor start are then both negative, so the overflow test picks 0. A diff below zero
    // without overflow, such as start 2 and maxChars 4, is clamped to 0 by maxOf.
    val diff = start - maxChars
    // An overflowing subtraction falls back to the start of the text.
    return text.subSequence(
        maxOf(0, if (((start xor diff) and (maxChars xor start)) < 0) 0 else diff),
        selection.min,
    )
}

/**
 * Folds the high 32 bits into the low 32 with xor, then truncates, so 1L and 1L shl 32 both give
 * 1.
 */
fun longHash(value: Long): Int = (value xor (value ushr 32)).toInt()

/**
 * Returns the 5-bit field starting at bit shift: bits 0x3E0 with shift 5 give 31. shr copies the
 * sign bit, but the mask drops those copies.
 */
fun shiftAndMaskInt5(
    bits: Int,
    shift: Int,
): Int = (bits shr shift) and 31

/**
 * Same computation as shiftAndMaskInt5: bits 0x40 with shift 5 give 2.
 */
fun shiftAndMask5(
    bits: Int,
    shift: Int,
): Int = (bits shr shift) and 31

/**
 * Math.getExponent returns 1024 for infinities and NaN and at most 1023 for every finite double,
 * so this is false for NaN as well as for both infinities.
 */
fun isNotInfinite(value: Double): Boolean = Math.getExponent(value) <= 1023

/**
 * A key missing from the bundle gives false; only a key that is present and mapped to null gives
 * true, which bundle.get alone cannot tell apart.
 */
fun hasNullValue(
    key: String,
    bundle: Bundle,
): Boolean = bundle.containsKey(key) && bundle.get(key) == null

/**
 * PUBLICATION and NONE holders start with _value set to the shared marker UNINITIALIZED_VALUE. SYNCHRONIZED takes
 * the initializer in its constructor.
 */
fun createLazy(
    mode: LazyThreadSafetyMode,
    initializer: () -> Any?,
): Lazy<Any?> {
    val uninitialized = kotlin.UNINITIALIZED_VALUE
    return when (mode) {
        // The when covers all three enum values, so it needs no else branch, and each mode yields
        // a different Lazy implementation.
        LazyThreadSafetyMode.SYNCHRONIZED -> kotlin.SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> {
            val lazy = kotlin.SafePublicationLazyImpl(initializer)
            lazy
        }
        LazyThreadSafetyMode.NONE -> {
            val lazy = kotlin.UnsafeLazyImpl(initializer)
            lazy
        }
    }
}

/**
 * Always builds the synchronized variant, with no choice of thread-safety mode.
 */
fun createLazyImpl(initializer: () -> Any?): kotlin.SynchronizedLazyImpl<Any?> =
    kotlin.SynchronizedLazyImpl(
        initializer,
    )

fun scaleColorAlpha(
    alpha: Float,
    color: Long,
): Long {
    // NaN alpha and any alpha of 1 or more leave color untouched, so the factor never raises the
    // alpha.
    if (alpha.isNaN() || alpha >= 1.0f) return color
    // Multiplies the existing alpha rather than replacing it: a color at 0.5 alpha scaled by 0.5
    // ends at 0.25. The Long and ULong conversions keep the same 64 bits.
    return Color(color.toULong()).copy(alpha = Color(color.toULong()).alpha * alpha).value.toLong()
}

/**
 * Keeps one ImageRequest in the composer's next remembered slot and rebuilds it only when the
 * current context or url differs from the previous composition.
 */
fun rememberImageRequest(
    url: String,
    width: Int,
    height: Int,
    composer: androidx.compose.runtime.Composer,
): coil.request.ImageRequest {
    var requestUrl = url
    val composerImpl = composer as androidx.compose.runtime.Composer
    val context = composerImpl.consume(LocalContext) as Context
    // Kotlin's or on Booleans does not short-circuit, so both changed calls run and record their
    // values in every composition.
    val changed = composerImpl.changed(context) or composerImpl.changed(requestUrl)
    var request = composerImpl.rememberedValue()
    if (changed || request === Composer.Empty) {
        val builder = coil.request.ImageRequest.Builder(context)
        if (requestUrl.startsWith("//", false)) {
            requestUrl = "https:$requestUrl"
        } else if (requestUrl.startsWith("http://", false)) {
            requestUrl = requestUrl.replace("http://", "https://")
        }
        builder.data(na.i_2.d(width, height, requestUrl))
        builder.transitionFactory(coil.transition.Transition.Factory.NONE)
        builder.k = true
        builder.precision(coil.size.Precision.INEXACT)
        // width and height also fix the decode size, and INEXACT precision lets the loader return
        // an image close to that size rather than exactly it.
        val size = coil.size.Size(width, height)
        builder.size(coil.size.RealSizeResolver(size))
        request = builder.build()
        composerImpl.updateRememberedValue(request)
    }
    return request as coil.request.ImageRequest
}

/**
 * Rebuilds the query without the CMCD parameter. Opaque URIs and URIs with no CMCD come back as
 * the same instance.
 */
fun stripCmcdParams(uri: Uri): Uri {
    var result = uri
    if (uri.isHierarchical && uri.getQueryParameter("CMCD") != null) {
        val builder = uri.buildUpon()
        builder.clearQuery()
        // queryParameterNames yields each name once, and getQueryParameters re-adds every value of
        // a repeated name in its original order. The match is case-sensitive, so a parameter named
        // cmcd is kept.
        for (name in uri.queryParameterNames) {
            if (name !=
                "CMCD"
            ) {
                for (value in uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value)
                }
            }
        }
        result = builder.build()
    }
    return result
}

/**
 * Returns a resume position only when the server's last-played cid agrees with cid, and 0 for any
 * other cid.
 */
fun computeSeekPosition(
    cid: Long,
    playUrlData: PlayUrlData,
): Long {
    var lastPlayCid = playUrlData.lastPlayCid
    val resolvedCid: Long
    if (lastPlayCid != null) {
        // A non-positive lastPlayCid counts as absent and falls back to cid. With cid 100,
        // lastPlayCid 0 resolves to 100 and resumes, while lastPlayCid 200 returns 0.
        if (lastPlayCid <= 0L) lastPlayCid = null
        resolvedCid = lastPlayCid ?: cid
    } else {
        resolvedCid = cid
    }
    if (resolvedCid != cid) return 0L
    // lastPlayTime and timelength go to computeResumePosition unchanged, and its result is
    // returned as is.
    return computeResumePosition(playUrlData.lastPlayTime, playUrlData.timelength)
}

fun toWbiKeys(
    cached: Pair<String, String>?,
    img: WbiImg?,
): Pair<String, String>? {
    // A cached pair wins without looking at img.
    if (cached != null) return cached
    if (img != null) {
        // Keeps the file name without its extension: a url ending in /abc123.png yields abc123. A
        // url with no slash keeps all of its text before the last dot.
        val imgKey =
            img.img_url.substringAfterLast('/').substringBeforeLast(".")
        val subKey =
            img.sub_url.substringAfterLast('/').substringBeforeLast(".")
        // If either name comes out empty, for example from a url ending in a slash, the result is
        // null rather than a half-filled pair.
        if (imgKey.length > 0 && subKey.length > 0) return Pair(imgKey, subKey)
    }
    return null
}

/**
 * Values beyond the Int range clamp before rounding, so 3.0E9 gives Int.MAX_VALUE. Math.round
 * rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
 */
fun roundToInt(value: Double): Int {
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    if (value > 2.147483647E9) return Int.MAX_VALUE
    if (value < -2.147483648E9) return Int.MIN_VALUE
    return Math.round(value).toInt()
}

fun roundFloatToInt(value: Float): Int {
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Float) already saturates at the Int bounds, so only NaN needs the explicit check.
    return Math.round(value)
}

fun roundToLong(value: Double): Long {
    if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    // Math.round(Double) saturates at the Long bounds; only NaN needs the explicit check.
    return Math.round(value)
}

/**
 * index is relative to a base computed from writer.opCodes at writer.opCodesSize - 1. writer.opCodesSize must be at least 1.
 */
fun setStackValue(
    writer: androidx.compose.runtime.changelist.Operations,
    index: Int,
    value: Any?,
) {
    // The base is objectArgsSize minus the object count of the last pushed op, which is the first
    // object slot of that op. With objectArgsSize 7 and a top op taking 3 objects, the base is 4
    // and index 1 writes slot 5.
    writer.objectArgs[(writer.objectArgsSize - writer.opCodes[writer.opCodesSize - 1]!!.objects) + index] = value
}

fun setTwoStackValues(
    writer: androidx.compose.runtime.changelist.Operations,
    index: Int,
    value: Any?,
    otherIndex: Int,
    otherValue: Any?,
) {
    // Computes the base once and writes both slots. If index equals otherIndex, otherValue is
    // written second and wins.
    val base = (writer.objectArgsSize - writer.opCodes[writer.opCodesSize - 1]!!.objects)
    val slots = writer.objectArgs
    slots[index + base] = value
    slots[base + otherIndex] = otherValue
}

/**
 * Signs only when neither key is blank. Otherwise params is returned as the same
 * instance.
 */
@Throws(NoSuchAlgorithmException::class)
fun withExtraParam(
    params: Map<String, String>,
    keys: Pair<String, String>?,
): Map<String, String> {
    var result = params
    if (keys != null) {
        val imgKey = keys.first
        val subKey = keys.second
        // isBlank treats whitespace-only keys as missing too, so a pair of spaces leaves params
        // unsigned, just as a null pair does.
        if (!imgKey.isBlank() && !subKey.isBlank()) {
            result = WbiSigner.sign(params, imgKey, subKey)
        }
    }
    return result
}

/**
 * Sorts the parameters by key and adds a "sign" entry: the MD5 hex digest of the joined query string
 * followed by the app secret.
 */
fun signParams(map: Map<String, String>): Map<String, String> {
    // TreeMap orders keys by String.compareTo, so uppercase keys sort before lowercase ones and
    // the digest input does not depend on the caller's map order.
    val sorted = TreeMap(map)
    val entries = sorted.entries
    // Each entry passes through DepthComparator(13), the results are joined with &, and the fixed
    // suffix follows the last entry with no separator.
    val query =
        "${entries.joinToString("&", transform = DepthComparator(13))}YOUR_APP_SECRET"
    val digest = MessageDigest.getInstance("MD5")
    val bytes = query.toByteArray(Charsets.UTF_8)
    // The digest covers UTF-8 bytes, so non-ASCII values enter it through their multi-byte
    // encoding.
    val hash = digest.digest(bytes)
    val sign =
        hash.joinToString("", transform = DepthComparator(14))
    // An empty input yields an immutable one-entry map that holds only sign.
    if (sorted.isEmpty()) {
        return java.util.Collections.singletonMap(
            "sign",
            sign,
        )
    }
    // The LinkedHashMap copy keeps the sorted order and adds sign last. A sign key supplied by the
    // caller is part of the digest input and is then overwritten in place, keeping its sorted
    // position.
    val signed = java.util.LinkedHashMap(sorted)
    signed["sign"] = sign
    return signed
}

/**
 * Treats heap as a max-heap with parents at (i - 1) / 2 and children at 2i + 1 and 2i + 2. It
 * removes the root and every equal value that rises to the root, and returns that value. heap must
 * hold at least one element, since index 0 is read before any check.
 */
fun sortIntList(heap: androidx.collection.MutableIntList): Int {
    val top = heap.get(0)
    // Repeats while the new root still equals top, so all copies of the maximum go: [5, 5, 3]
    // returns 5 and leaves [3].
    while (heap.size != 0 && heap.get(0) == top) {
        var lastIndex = heap.size
        if (lastIndex == 0) throw NoSuchElementException("IntList is empty.")
        val content = heap.content
        lastIndex--
        heap.set(0, content[lastIndex])
        heap.removeAt(heap.size - 1)
        val size = heap.size
        // Only indices below size / 2 have a left child, so the sift stops there.
        val half = size ushr 1
        var index = 0
        while (index < half) {
            val current = heap.get(index)
            val right = (index + 1) * 2
            val left = right - 1
            val leftValue = heap.get(left)
            if (right < size) {
                val rightValue = heap.get(right)
                // The right child is taken only when it is strictly greater than the left; ties go
                // to the left child.
                if (rightValue > leftValue) {
                    if (rightValue > current) {
                        heap.set(index, rightValue)
                        heap.set(right, current)
                        index = right
                        continue
                    }
                    break
                }
            }
            if (leftValue <= current) break
            heap.set(index, leftValue)
            heap.set(left, current)
            index = left
        }
    }
    return top
}

/**
 * XORs every byte the cursor visits with key, repeating the key. keyIndex carries across segments,
 * so the key pattern continues from one segment into the next.
 */
fun xorCursorBytes(
    cursor: okio.Buffer.UnsafeCursor,
    key: ByteArray,
) {
    val keyLength = key.size
    var keyIndex = 0
    var offset: Long
    do {
        val data = cursor.data
        var start = cursor.start
        val end = cursor.end
        if (data != null) {
            while (start < end) {
                // An empty key makes this modulo throw ArithmeticException on the first byte. With
                // a 3-byte key, data bytes 0, 1, 2 and 3 use key bytes 0, 1, 2 and 0.
                val wrapped = keyIndex % keyLength
                data[start] = (data[start].toInt() xor key[wrapped].toInt()).toByte()
                start++
                keyIndex = wrapped + 1
            }
        }
        val position = cursor.offset
        val buffer = cursor.buffer!!
        if (position == buffer.size) throw IllegalStateException("no more bytes")
        // The next seek targets the byte after the current segment, and an offset of -1 starts at
        // 0. The loop ends when seek returns -1.
        offset = cursor.offset
    } while (cursor.seek(if (offset == -1L) 0L else offset + (cursor.end - cursor.start)) != -1)
}

/**
 * Registers onBack with the activity's back dispatcher while enabled, tied to the current
 * lifecycle owner, and keeps the callback and its registration in remembered slots across
 * recompositions.
 */
fun BackHandlerEffect(
    enabled: Boolean,
    onBack: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    defaults: Int,
) {
    var enabledValue = enabled
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.startRestartGroup(-361453782)
    // Defaults bit 0 marks enabled as omitted; its dirty field is then set to 6 and the value is
    // replaced by true below.
    val enabledDefault = defaults and 1
    // enabled owns bits 1 to 3 of dirty and onBack bits 4 to 6. Within a field, 2 marks unchanged,
    // 4 changed and 6 a static value; a field already set by the caller is kept.
    val dirty =
        (
            if (enabledDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (composerImpl.changed(enabledValue)) 4 else 2) or changed
            } else {
                changed
            }
        ) or (if (composerImpl.changedInstance(onBack)) 32 else 16)
    // Bits 1 and 4 set with bit 0 clear means enabled and onBack both report unchanged and no
    // forced recomposition. Only then can the body be skipped, and composerImpl.skipping must also
    // agree.
    if ((dirty and 0x13) == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        if (enabledDefault != 0) enabledValue = true
        // rememberUpdatedState lets the remembered callback reach the latest onBack without being
        // recreated.
        val currentOnBack = androidx.compose.runtime.rememberUpdatedState(onBack, composerImpl)
        var callbackHolder = composerImpl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // The CallbackHandler is created only once for this call site, with the enabled value of
        // the first composition.
        if (callbackHolder === empty) {
            callbackHolder = app.coroutines.actions.CallbackHandler(currentOnBack, enabledValue)
            composerImpl.updateRememberedValue(callbackHolder)
        }
        val backCallback = callbackHolder as app.coroutines.actions.CallbackHandler
        // (dirty and 0xe) == 4 means enabled was reported changed, which rebuilds the lambda
        // handed to SideEffect.
        val enabledChanged = composerImpl.changedInstance(backCallback) or ((dirty and 0xe) == 4)
        var enableEffect = composerImpl.rememberedValue()
        if (enabledChanged || enableEffect === empty) {
            enableEffect = c.a_2(backCallback, enabledValue, 0)
            composerImpl.updateRememberedValue(enableEffect)
        }
        // SideEffect runs its lambda after every composition that is applied, not only when the
        // lambda is rebuilt.
        androidx.compose.runtime.SideEffect(enableEffect as () -> Unit, composerImpl)
        // Composing without an OnBackPressedDispatcherOwner in scope throws IllegalStateException
        // here.
        val dispatcherOwner =
            app.coroutines.actions.BackPressedOwners.findOwner(composerImpl)
                ?: throw IllegalStateException(
                    "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner",
                )
        val dispatcher = dispatcherOwner.onBackPressedDispatcher
        val lifecycleOwner = composerImpl.consume(LocalLifecycleOwner) as LifecycleOwner
        // A new dispatcher, lifecycle owner or callback instance rebuilds the registration lambda,
        // while DisposableEffect itself is keyed on lifecycleOwner and dispatcher.
        val registrationChanged =
            composerImpl.changedInstance(dispatcher) or composerImpl.changedInstance(lifecycleOwner) or composerImpl.changedInstance(backCallback)
        var registration = composerImpl.rememberedValue()
        if (registrationChanged || registration === empty) {
            registration = c.b_2(dispatcher, lifecycleOwner, backCallback, 0)
            composerImpl.updateRememberedValue(registration)
        }
        androidx.compose.runtime.DisposableEffect(lifecycleOwner, dispatcher, registration as (Any?) -> Any?, composerImpl)
    }
    // endRestartGroup returns null when nothing read here can cause recomposition. Otherwise the
    // scope gets a BooleanArgLambda holding the resolved enabled value and the original masks, so
    // it can recompose this call alone.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(app.coroutines.actions.BooleanArgLambda(enabledValue, onBack, changed, defaults))
    }
}

/**
 * Puts the raw bits of first in the upper 32 bits and those of second in the lower 32.
 * floatToRawIntBits keeps NaN payloads exactly.
 */
fun packFloatPair(
    first: Float,
    second: Float,
): Long {
    val high = java.lang.Float.floatToRawIntBits(first).toLong()
    // The 0xffffffffL mask stops sign extension: -1f has bits 0xBF800000, which as a Long would
    // otherwise fill the upper half with ones.
    return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
}

/**
 * Draws a focus-animated text field for TV: a column with an optional label, a BasicTextField that
 * is read-only unless editingState is on, and optional supporting text. Defaults, change tracking
 * and restarting follow the three dirty masks built first. The remembered slots are then read in a
 * fixed order that every later remember call depends on.
 */
fun TvTextInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: androidx.compose.ui.Modifier?,
    label: String?,
    placeholder: String?,
    supportingText: String?,
    singleLine: Boolean,
    minLines: Int,
    maxLines: Int,
    keyboardType: Int,
    imeAction: Int,
    onSubmit: (() -> Unit)?,
    onMoveUp: (() -> Unit)?,
    onMoveDown: (() -> Unit)?,
    shape: androidx.compose.ui.graphics.Shape?,
    containerColor: Long,
    focusedContainerColor: Long,
    contentColor: Long,
    focusedContentColor: Long,
    focusedScale: Float,
    minHeight: Float,
    horizontalPadding: Float,
    verticalPadding: Float,
    submitOnEnter: Boolean,
    trailingContent: Function3<Any?, Any?, Any?, Any?>?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
    changed1: Int,
    changed2: Int,
    defaults: Int,
) {
    var minLinesValue = minLines
    var maxLinesValue = maxLines
    var keyboardTypeValue = keyboardType
    var imeActionValue = imeAction
    var containerColorValue = containerColor
    var focusedContainerColorValue = focusedContainerColor
    var contentColorValue = contentColor
    var focusedContentColorValue = focusedContentColor
    var focusedScaleValue = focusedScale
    var minHeightValue = minHeight
    var horizontalPaddingValue = horizontalPadding
    var verticalPaddingValue = verticalPadding
    var submitOnEnterValue = submitOnEnter
    val composerImpl = composer as androidx.compose.runtime.Composer
    composerImpl.startRestartGroup(-100842097)
    var dirty: Int
    // dirty gives each parameter three bits, from value at bit 1 up to keyboardType at bit 28.
    // Within a field, 4 means changed and 2 unchanged, and a field already set in changed is kept
    // as it is.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changed(value)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onValueChange)) 32 else 16)
    }
    // Each defaults bit marks one omitted parameter, from 4 for modifier through 0x1000000 for
    // trailingContent. An omitted parameter gets all its dirty bits set, which marks it static.
    val modifierDefault = defaults and 4
    var modifierValue: androidx.compose.ui.Modifier?
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
        modifierValue = modifier
    } else if ((changed and 0x180) == 0) {
        modifierValue = modifier
        dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
    } else {
        modifierValue = modifier
    }
    val labelDefault = defaults and 8
    var labelValue: String?
    if (labelDefault != 0) {
        dirty = dirty or 0xc00
        labelValue = label
    } else if ((changed and 0xc00) == 0) {
        labelValue = label
        dirty = dirty or (if (composerImpl.changed(label)) 2048 else 1024)
    } else {
        labelValue = label
    }
    val placeholderDefault = defaults and 0x10
    var placeholderValue: String?
    if (placeholderDefault != 0) {
        dirty = dirty or 0x6000
        placeholderValue = placeholder
    } else if ((changed and 0x6000) == 0) {
        placeholderValue = placeholder
        dirty = dirty or (if (composerImpl.changed(placeholder)) 16384 else 8192)
    } else {
        placeholderValue = placeholder
    }
    val supportingTextDefault = defaults and 0x20
    var supportingTextValue: String?
    if (supportingTextDefault != 0) {
        dirty = dirty or 0x30000
        supportingTextValue = supportingText
    } else {
        supportingTextValue = supportingText
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.changed(supportingText)) 131072 else 65536)
        }
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.changed(singleLine)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        val minLinesBits: Int
        // When minLines is omitted (defaults bit 0x80), it is never compared and counts as
        // unchanged.
        if ((defaults and 0x80) == 0 && composerImpl.changed(minLinesValue)) {
            minLinesBits = 8388608
        } else {
            minLinesBits = 4194304
        }
        dirty = dirty or minLinesBits
    }
    // maxLines is never compared: its field is always marked unchanged, and the body sets the
    // value from singleLine.
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or 0x2000000
    }
    val keyboardTypeDefault = defaults and 0x200
    if (keyboardTypeDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.changed(keyboardTypeValue)) 536870912 else 268435456)
    }
    var dirty1Base: Int
    // imeAction, the first field of dirty1, is never compared either and is always marked
    // unchanged.
    if ((changed1 and 6) == 0) {
        dirty1Base = changed1 or 2
    } else {
        dirty1Base = changed1
    }
    val onSubmitDefault = defaults and 0x800
    if (onSubmitDefault != 0) {
        dirty1Base = dirty1Base or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1Base = dirty1Base or (if (composerImpl.changedInstance(onSubmit)) 32 else 16)
    }
    val onMoveUpDefault = defaults and 0x1000
    var dirty1: Int
    if (onMoveUpDefault != 0) {
        dirty1 = dirty1Base or 0x180
    } else {
        dirty1 =
            if ((changed1 and 0x180) == 0) dirty1Base or (if (composerImpl.changedInstance(onMoveUp)) 256 else 128) else dirty1Base
    }
    val onMoveDownDefault = defaults and 0x2000
    if (onMoveDownDefault != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changedInstance(onMoveDown)) 2048 else 1024)
    }
    // shape is compared only when it was passed; an omitted shape counts as unchanged.
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if ((defaults and 0x4000) == 0 && composerImpl.changed(shape)) 16384 else 8192)
    }
    val containerColorDefault = defaults and 0x8000
    if (containerColorDefault != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(containerColorValue)) 131072 else 65536)
    }
    val focusedContainerColorDefault = defaults and 0x10000
    if (focusedContainerColorDefault != 0) {
        dirty1 = dirty1 or 0x180000
    } else if ((changed1 and 0x180000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(focusedContainerColorValue)) 1048576 else 524288)
    }
    val contentColorDefault = defaults and 0x20000
    if (contentColorDefault != 0) {
        dirty1 = dirty1 or 0xc00000
    } else if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(contentColorValue)) 8388608 else 4194304)
    }
    val focusedContentColorDefault = defaults and 0x40000
    if (focusedContentColorDefault != 0) {
        dirty1 = dirty1 or 0x6000000
    } else if ((changed1 and 0x6000000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(focusedContentColorValue)) 67108864 else 33554432)
    }
    val focusedScaleDefault = defaults and 0x80000
    if (focusedScaleDefault != 0) {
        dirty1 = dirty1 or 0x30000000
    } else if ((changed1 and 0x30000000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(focusedScaleValue)) 536870912 else 268435456)
    }
    // minHeight, the first field of dirty2, is never compared. horizontalPadding follows in bits 4
    // to 6, then verticalPadding, submitOnEnter and trailingContent.
    var dirty2Base = changed2 or 2
    val horizontalPaddingDefault = defaults and 0x200000
    if (horizontalPaddingDefault != 0) {
        // This restarts from changed2 and sets 0x32, which marks minHeight unchanged and
        // horizontalPadding static.
        dirty2Base = changed2 or 0x32
    } else if ((changed2 and 0x30) == 0) {
        dirty2Base = dirty2Base or (if (composerImpl.changed(horizontalPaddingValue)) 32 else 16)
    }
    val verticalPaddingDefault = defaults and 0x400000
    var dirty2: Int
    if (verticalPaddingDefault != 0) {
        dirty2 = dirty2Base or 0x180
    } else {
        dirty2 =
            if ((changed2 and 0x180) == 0) {
                dirty2Base or (if (composerImpl.changed(verticalPaddingValue)) 256 else 128)
            } else {
                dirty2Base
            }
    }
    val submitOnEnterDefault = defaults and 0x800000
    if (submitOnEnterDefault != 0) {
        dirty2 = dirty2 or 0xc00
    } else if ((changed2 and 0xc00) == 0) {
        dirty2 = dirty2 or (if (composerImpl.changed(submitOnEnterValue)) 2048 else 1024)
    }
    val trailingContentDefault = defaults and 0x1000000
    if (trailingContentDefault != 0) {
        dirty2 = dirty2 or 0x6000
    } else if ((changed2 and 0x6000) == 0) {
        dirty2 = dirty2 or (if (composerImpl.changedInstance(trailingContent)) 16384 else 8192)
    }
    var trailingContentValue: Function3<Any?, Any?, Any?, Any?>?
    var onSubmitValue: (() -> Unit)?
    var shapeValue: androidx.compose.ui.graphics.Shape?
    var onMoveUpValue: (() -> Unit)?
    var onMoveDownValue: (() -> Unit)?
    if (composerImpl.shouldExecute(
            dirty and 1,
            (dirty and 0x12492493) != 306783378 ||
                (dirty1 and 0x12492493) != 306783378 ||
                (dirty2 and 0x2493) != 9362,
        )
    ) {
        composerImpl.startDefaults()
        val dirtyResolved: Int
        val dirty2Resolved: Int
        var dirty1Resolved: Int
        // When the force bit is set and the stored defaults are still valid, the defaults group is
        // skipped and the earlier values are kept. The fields of computed parameters are then
        // cleared to unknown: minLines when omitted, maxLines, imeAction, shape when omitted, and
        // minHeight.
        if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
            composerImpl.skipToGroupEnd()
            dirtyResolved = (if ((defaults and 0x80) != 0) dirty and 0x1c00000.inv() else dirty) and 0xe000000.inv()
            dirty1Resolved = if ((defaults and 0x4000) != 0) dirty1 and 0xe00e.inv() else dirty1 and 0xe.inv()
            dirty2Resolved = dirty2 and 0xe.inv()
            onSubmitValue = onSubmit
            onMoveUpValue = onMoveUp
            onMoveDownValue = onMoveDown
            shapeValue = shape
            trailingContentValue = trailingContent
        } else {
            // Otherwise each omitted parameter takes its default in this branch.
            if (modifierDefault != 0) {
                modifierValue = Modifier
            }
            if (labelDefault != 0) {
                labelValue = null
            }
            if (placeholderDefault != 0) {
                placeholderValue = null
            }
            if (supportingTextDefault != 0) {
                supportingTextValue = null
            }
            if ((defaults and 0x80) != 0) {
                // An omitted minLines becomes 1 for a single line and 3 otherwise.
                minLinesValue = if (singleLine) 1 else 3
                dirty = dirty and 0x1c00000.inv()
            }
            // In this branch maxLines, imeAction and minHeight always come from singleLine,
            // whatever was passed: a single line gives 1, 7 and 48, and multiple lines give
            // Int.MAX_VALUE, 1 and 96.
            maxLinesValue = if (singleLine) 1 else Int.MAX_VALUE
            dirtyResolved = dirty and 0xe000000.inv()
            if (keyboardTypeDefault != 0) {
                keyboardTypeValue = 1
            }
            if (singleLine) {
                imeActionValue = 7
            } else {
                imeActionValue = 1
            }
            dirty1Resolved = dirty1 and 0xe.inv()
            onSubmitValue = if (onSubmitDefault != 0) null else onSubmit
            if (onMoveUpDefault != 0) {
                onMoveUpValue = null
            } else {
                onMoveUpValue = onMoveUp
            }
            if (onMoveDownDefault != 0) {
                onMoveDownValue = null
            } else {
                onMoveDownValue = onMoveDown
            }
            if ((defaults and 0x4000) != 0) {
                // An omitted shape uses 18 percent rounded corners, and its dirty field is cleared
                // together with imeAction's.
                shapeValue = androidx.compose.foundation.shape.RoundedCornerShape(18)
                dirty1Resolved = dirty1 and 0xe00e.inv()
            } else {
                shapeValue = shape
            }
            if (containerColorDefault != 0) {
                // Omitted colors take fixed ARGB constants. An omitted focusedScale of 1 leaves
                // the field the same size on focus.
                containerColorValue = Color(371074866).value.toLong()
            }
            if (focusedContainerColorDefault != 0) {
                focusedContainerColorValue = Color(4075747067L).value.toLong()
            }
            if (contentColorDefault != 0) {
                contentColorValue = Color(4293587704L).value.toLong()
            }
            if (focusedContentColorDefault != 0) {
                focusedContentColorValue = Color(4279243544L).value.toLong()
            }
            if (focusedScaleDefault != 0) {
                focusedScaleValue = 1.0f
            }
            minHeightValue = if (singleLine) 48f else 96f
            dirty2Resolved = dirty2 and 0xe.inv()
            // Omitted paddings become 16 and 12, and an omitted submitOnEnter becomes false.
            horizontalPaddingValue = if (horizontalPaddingDefault != 0) 16f else horizontalPaddingValue
            if (verticalPaddingDefault != 0) {
                verticalPaddingValue = 12f
            }
            submitOnEnterValue = if (submitOnEnterDefault != 0) false else submitOnEnterValue
            if (trailingContentDefault != 0) {
                trailingContentValue = null
            } else {
                trailingContentValue = trailingContent
            }
        }
        composerImpl.endDefaults()
        val focusManager = composerImpl.consume(androidx.compose.ui.platform.LocalFocusManager) as androidx.compose.ui.focus.FocusManager
        val keyboardController = composerImpl.consume(androidx.compose.ui.platform.LocalSoftwareKeyboardController) as androidx.compose.ui.platform.SoftwareKeyboardController?
        val view = composerImpl.consume(LocalView) as View
        // Three remembered states follow, for focus, editing mode and the field value with its
        // selection. Each is created once and kept across recompositions.
        var focusedHolder = composerImpl.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (focusedHolder === empty) {
            focusedHolder = androidx.compose.runtime.mutableStateOf(false)
            composerImpl.updateRememberedValue(focusedHolder)
        }
        val focusedState = focusedHolder as androidx.compose.runtime.MutableState<Boolean>
        var editingHolder = composerImpl.rememberedValue()
        if (editingHolder === empty) {
            editingHolder = androidx.compose.runtime.mutableStateOf(false)
            composerImpl.updateRememberedValue(editingHolder)
        }
        val editingState = editingHolder as androidx.compose.runtime.MutableState<Boolean>
        var fieldValueHolder = composerImpl.rememberedValue()
        if (fieldValueHolder === empty) {
            fieldValueHolder = androidx.compose.runtime.mutableStateOf(androidx.compose.ui.text.input.TextFieldValue(value))
            composerImpl.updateRememberedValue(fieldValueHolder)
        }
        val fieldValueState = fieldValueHolder as androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.TextFieldValue>
        val currentFieldValue = fieldValueState.value
        val selection = currentFieldValue.selection
        val composition = currentFieldValue.composition
        // Keep the remembered selection while the text follows the value parameter.
        val fieldValue = androidx.compose.ui.text.input.TextFieldValue(androidx.compose.ui.text.AnnotatedString(value), selection, composition)
        // valueBits 4 means value changed since the last composition; that replaces lastValueState
        // with a fresh state holding the new value.
        val valueBits = dirtyResolved and 0xe
        val valueChanged = valueBits == 4
        var lastValueHolder = composerImpl.rememberedValue()
        if (valueChanged || lastValueHolder === empty) {
            lastValueHolder = androidx.compose.runtime.mutableStateOf(value)
            composerImpl.updateRememberedValue(lastValueHolder)
        }
        val lastValueState = lastValueHolder as androidx.compose.runtime.MutableState<String>
        // fieldValue is a new object in every composition, but changed compares by equality, so
        // the sync effect is rebuilt only when text, selection or composition differ.
        val fieldValueChanged = composerImpl.changed(fieldValue)
        var syncEffect = composerImpl.rememberedValue()
        if (fieldValueChanged || syncEffect === empty) {
            syncEffect = d0.j_2(fieldValue, 3, fieldValueState)
            composerImpl.updateRememberedValue(syncEffect)
        }
        androidx.compose.runtime.SideEffect(syncEffect as () -> Unit, composerImpl)
        // The container color, content color and scale each animate over 150 ms toward their
        // focused or unfocused target.
        val containerColorState =
            androidx.compose.animation.animateColorAsState(
                if (focusedState.value) focusedContainerColorValue else containerColorValue,
                androidx.compose.animation.core.tween(150),
                "tvTextInputContainer",
                composerImpl,
                432,
                8,
            )
        val contentColorState =
            androidx.compose.animation.animateColorAsState(
                if (focusedState.value) focusedContentColorValue else contentColorValue,
                androidx.compose.animation.core.tween(150),
                "tvTextInputContent",
                composerImpl,
                432,
                8,
            )
        val scaleState =
            androidx.compose.animation.core.animateFloatAsState(
                if (focusedState.value) focusedScaleValue else 1.0f,
                androidx.compose.animation.core.tween(150),
                "tvTextInputScale",
                null,
                composerImpl,
                3120,
                20,
            )
        // With a light theme the highlight is a fixed color when focused and black at 8 percent
        // alpha otherwise. With a dark theme it is white at 70 or 14 percent alpha.
        val lightTheme = composerImpl.consume(LocalLightTheme) as Boolean
        val highlightColor: Long
        if (lightTheme) {
            if (focusedState.value) {
                highlightColor = Color(4294668953L).value.toLong()
            } else {
                highlightColor = Color.Black.copy(alpha = 0.08f).value.toLong()
            }
        } else {
            val baseColor: Long
            val alpha: Float
            if (focusedState.value) {
                baseColor = Color.White.value.toLong()
                alpha = 0.7f
            } else {
                baseColor = Color.White.value.toLong()
                alpha = 0.14f
            }
            highlightColor = Color(baseColor.toULong()).copy(alpha = alpha).value.toLong()
        }
        // The graphicsLayer block is rebuilt only when the scale state object itself changes.
        val scaleChanged = composerImpl.changed(scaleState)
        var scaleLayer = composerImpl.rememberedValue()
        if (scaleChanged || scaleLayer === empty) {
            scaleLayer = gb.o0_2(1, scaleState)
            composerImpl.updateRememberedValue(scaleLayer)
        }
        val scaledModifier = modifierValue.graphicsLayer(scaleLayer as (Any?) -> Unit)
        // The column spaces its children 6 dp apart and aligns them to the start.
        val measurePolicy = androidx.compose.foundation.layout.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.spacedBy(6.dp), androidx.compose.ui.Alignment.Start, composerImpl, 6)
        val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materializedModifier = composerImpl.materialize(scaledModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // The node is created on first insertion and reused afterward. The Updater calls set its
        // measure policy, locals, key hash and modifier before any child is emitted, and endNode
        // closes it.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(composerImpl).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        Updater<ComposeUiNode>(composerImpl).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater<ComposeUiNode>(composerImpl).set(materializedModifier, ComposeUiNode.SetModifier)
        // The label sits in a replace group with a different key for null and non-null, so adding
        // or removing the label swaps the group without shifting later slots. The supporting text
        // works the same way.
        if (labelValue == null) {
            composerImpl.startReplaceGroup(-1158078871)
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(-1158078870)
            androidx.tv.material3.Text(
                labelValue,
                null,
                Color(contentColorValue.toULong()).copy(alpha = 0.72f),
                12.sp,
                androidx.compose.ui.text.font.FontWeight.Medium,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composerImpl,
                199680,
                0,
                131026,
            )
            composerImpl.endReplaceGroup()
        }
        // readOnly follows editingState, not focus.
        val readOnly = !editingState.value
        val textStyle =
            androidx.compose.ui.text.TextStyle(
                color = contentColorState.value as Color,
                fontSize = 16.sp,
                lineHeight = 22.sp,
            )
        val cursorBrush = androidx.compose.ui.graphics.SolidColor(contentColorState.value as Color)
        val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = keyboardTypeValue, imeAction = imeActionValue)
        // onSubmitBits 32 means onSubmit changed. That, or a new keyboard controller, rebuilds
        // both the done and the search handler, which differ only in their last argument.
        val onSubmitBits = dirty1Resolved and 0x70
        val doneChanged = (onSubmitBits == 32) or composerImpl.changed(keyboardController)
        var doneHandler = composerImpl.rememberedValue()
        if (doneChanged || doneHandler === empty) {
            doneHandler = gb.y0_2(onSubmitValue, keyboardController, editingState, 0)
            composerImpl.updateRememberedValue(doneHandler)
        }
        val onDoneAction = doneHandler as (Any?) -> Unit
        val searchChanged = (onSubmitBits == 32) or composerImpl.changed(keyboardController)
        var searchHandler = composerImpl.rememberedValue()
        if (searchChanged || searchHandler === empty) {
            searchHandler = gb.y0_2(onSubmitValue, keyboardController, editingState, 1)
            composerImpl.updateRememberedValue(searchHandler)
        }
        val onSearchAction = searchHandler as (Any?) -> Unit
        val keyboardActions = androidx.compose.foundation.text.KeyboardActions(onDone = onDoneAction, onSearch = onSearchAction)
        val fillWidthModifier = Modifier.fillMaxWidth(1.0f)
        // The focus handler is keyed only on keyboardController, because focusedState and
        // editingState are remembered objects that keep their identity.
        val keyboardChanged = composerImpl.changed(keyboardController)
        var focusHandler = composerImpl.rememberedValue()
        if (keyboardChanged || focusHandler === empty) {
            focusHandler = c.b_2(focusedState, keyboardController, editingState, 5)
            composerImpl.updateRememberedValue(focusHandler)
        }
        val focusModifier = fillWidthModifier.onFocusChanged(focusHandler as (Any?) -> Unit)
        // The key handler is rebuilt when any input it captures changes: submitOnEnter, value,
        // keyboard controller, singleLine, onSubmit, view, onMoveUp, focus manager or onMoveDown.
        // Each mask selects one parameter's field and tests it for the changed value.
        val keyHandlerChanged =
            ((dirty2Resolved and 0x1c00) == 2048) or (valueBits == 4) or composerImpl.changed(keyboardController) or
                ((dirtyResolved and 0x380000) == 1048576) or (onSubmitBits == 32) or composerImpl.changedInstance(view) or
                ((dirty1Resolved and 0x380) == 256) or composerImpl.changedInstance(focusManager) or
                ((dirty1Resolved and 0x1c00) == 2048)
        var keyHandler = composerImpl.rememberedValue()
        if (keyHandlerChanged || keyHandler === empty) {
            keyHandler =
                gb.c1_2(
                    submitOnEnterValue,
                    value,
                    keyboardController,
                    singleLine,
                    onSubmitValue,
                    view,
                    onMoveUpValue,
                    focusManager,
                    onMoveDownValue,
                    editingState,
                    fieldValueState,
                )
            composerImpl.updateRememberedValue(keyHandler)
        }
        val fieldModifier = focusModifier.onKeyEvent(keyHandler as (Any?) -> Boolean)
        // The value callback is rebuilt when lastValueState is replaced, which follows every
        // change of value, or when onValueChange changes.
        val valueCallbackChanged = composerImpl.changed(lastValueState) or ((dirtyResolved and 0x70) == 32)
        var valueCallback = composerImpl.rememberedValue()
        if (valueCallbackChanged || valueCallback === empty) {
            valueCallback = c.b_2(onValueChange, fieldValueState, lastValueState, 6)
            composerImpl.updateRememberedValue(valueCallback)
        }
        // The last two arguments carry change bits taken from dirtyResolved. singleLine's field
        // moves from bits 19 to 21 into bits 25 to 27, minLines' field moves from bits 22 to 24
        // into bits 1 to 3, and 0x30000 is added.
        androidx.compose.foundation.text.BasicTextField(
            fieldValue,
            valueCallback as (Any?) -> Unit,
            fieldModifier,
            false,
            readOnly,
            textStyle,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLinesValue,
            minLinesValue,
            null,
            null,
            cursorBrush,
            androidx.compose.runtime.internal.rememberComposableLambda(
                196128252,
                true,
                gb.z0_2(
                    minHeightValue,
                    shapeValue,
                    highlightColor,
                    horizontalPaddingValue,
                    verticalPaddingValue,
                    singleLine,
                    containerColorState,
                    trailingContentValue,
                    contentColorState,
                    value,
                    placeholderValue,
                    lightTheme,
                ),
                composerImpl,
            ),
            composerImpl,
            (dirtyResolved shl 6) and 0xe000000,
            ((dirtyResolved shr 21) and 0xe) or 0x30000,
        )
        if (supportingTextValue == null) {
            composerImpl.startReplaceGroup(-1151700683)
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.startReplaceGroup(-1151700682)
            androidx.tv.material3.Text(
                supportingTextValue,
                null,
                Color(contentColorValue.toULong()).copy(alpha = 0.58f),
                12.sp,
                null,
                0L,
                null,
                16.sp,
                0,
                false,
                0,
                0,
                null,
                null,
                composerImpl,
                3072,
                6,
                130034,
            )
            composerImpl.endReplaceGroup()
        }
        composerImpl.endNode()
    } else {
        // When the body is skipped, the nullable lambdas and the shape take the passed arguments
        // for the restart lambda, and the other locals already hold theirs.
        composerImpl.skipToGroupEnd()
        trailingContentValue = trailingContent
        onSubmitValue = onSubmit
        onMoveUpValue = onMoveUp
        onMoveDownValue = onMoveDown
        shapeValue = shape
    }
    // The restart scope gets the resolved values together with the original changed and defaults
    // masks.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(
            gb.a1_2(
                value,
                onValueChange,
                modifierValue,
                labelValue,
                placeholderValue,
                supportingTextValue,
                singleLine,
                minLinesValue,
                maxLinesValue,
                keyboardTypeValue,
                imeActionValue,
                onSubmitValue,
                onMoveUpValue,
                onMoveDownValue,
                shapeValue,
                containerColorValue,
                focusedContainerColorValue,
                contentColorValue,
                focusedContentColorValue,
                focusedScaleValue,
                minHeightValue,
                horizontalPaddingValue,
                verticalPaddingValue,
                submitOnEnterValue,
                trailingContentValue,
                changed,
                changed1,
                changed2,
                defaults,
            ),
        )
    }
}

/**
 * Same packing as packFloatPair: packFloats(1f, 0f) gives 0x3F80000000000000.
 */
fun packFloats(
    first: Float,
    second: Float,
): Long {
    val high = java.lang.Float.floatToRawIntBits(first).toLong()
    return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
}

/**
 * Returns a new array two elements longer, with first and second at index and index + 1 and the
 * later elements shifted right by two. index may equal array.size to append; [a, b] with index 1
 * gives [a, x, y, b].
 */
fun insertPair(
    array: Array<Any?>,
    index: Int,
    first: Any?,
    second: Any?,
): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size + 2)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index + 2, index, array.size)
    result[index] = first
    result[index + 1] = second
    return result
}

/**
 * Drops the elements at index and index + 1. The array needs at least two elements and index + 2
 * must not exceed its size, or the allocation or copyInto throws.
 */
fun removePair(
    array: Array<Any?>,
    index: Int,
): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index, index + 2, array.size)
    return result
}

/**
 * Drops the single element at index: [a, b, c] with index 1 gives [a, c]. An empty array makes the
 * allocation throw.
 */
fun removeAt(
    array: Array<Any?>,
    index: Int,
): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index, index + 1, array.size)
    return result
}

/**
 * Adds value to the max-heap layout that sortIntList reads, but skips it when it equals the root
 * or the last element. Only those two positions are checked, so a duplicate found elsewhere is
 * still inserted.
 */
fun heapInsert(
    heap: androidx.collection.MutableIntList,
    value: Int,
) {
    if (heap.size == 0 || heap.get(0) != value) {
        if (heap.size == 0 ||
            ((heap.size - 1).let {
                heap.get(
                    it,
                )
            }) !=
            value
        ) {
            // Sift-up: parents move down into the hole until one is at least value, and then value
            // fills the hole. The parent of index 4 is ((4 + 1) ushr 1) - 1 = 1.
            var index = heap.size
            heap.add(value)
            while (index > 0) {
                val parent = ((index + 1) ushr 1) - 1
                val parentValue = heap.get(parent)
                // Using <= stops at an equal parent, so earlier equal values stay above the new
                // one.
                if (value <= parentValue) break
                heap.set(index, parentValue)
                index = parent
            }
            heap.set(index, value)
        } else {
            return
        }
    } else {
        return
    }
}

@Throws(IOException::class)
fun appendValue(
    builder: StringBuilder,
    element: Any?,
    transform: ((Any?) -> CharSequence)?,
) {
    // A transform, when given, overrides all type handling. A null element goes through the
    // CharSequence overload, so StringBuilder appends the text null. A Char uses the char
    // overload, and anything else uses toString.
    when {
        transform != null -> (builder as Appendable).append(transform(element))
        element == null || element is CharSequence -> (builder as Appendable).append(element as CharSequence?)
        element is Char -> (builder as Appendable).append(element)
        else -> (builder as Appendable).append(element.toString())
    }
}

/**
 * The ten fixed entries come first. season_id is added only when positive, try_look always, and
 * bvid only when it is not blank. A seasonId of 0 leaves season_id out.
 */
fun buildPlayUrlParams(
    epId: Long,
    cid: Long,
    qn: Int,
    bvid: String?,
    seasonId: Long?,
): LinkedHashMap<String, String> {
    // All ten slots are filled before the spread, so the map never receives a null pair.
    val pairs =
        arrayOfNulls<Pair<String, String>>(
            10,
        )
    pairs[0] = Pair("ep_id", epId.toString())
    pairs[1] = Pair("cid", cid.toString())
    pairs[2] = Pair("qn", qn.toString())
    pairs[3] = Pair("fnval", "4048")
    pairs[4] = Pair("fnver", "0")
    pairs[5] = Pair("fourk", "1")
    pairs[6] = Pair("voice_balance", "1")
    pairs[7] = Pair("gaia_source", "pre-load")
    pairs[8] = Pair("isGaiaAvoided", "true")
    pairs[9] = Pair("web_location", "1315873")
    val map: LinkedHashMap<String, String> =
        kotlin.collections.linkedMapOf(*pairs)
    if (seasonId != null && seasonId > 0L) map["season_id"] = seasonId.toString()
    map["try_look"] = "1"
    if (bvid != null && !bvid.isBlank()) {
        map["bvid"] = bvid
    }
    return map
}

fun checkElementIndex(
    index: Int,
    size: Int,
) {
    // Valid element indices run from 0 until size, so size 0 rejects every index.
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

fun checkPositionIndex(
    index: Int,
    size: Int,
) {
    // A position index may equal size, as an insertion point at the end; size 0 accepts only 0.
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

fun checkRangeIndices(
    fromIndex: Int,
    toIndex: Int,
    size: Int,
) {
    // Bounds are checked before order, so fromIndex 5, toIndex 3 and size 2 throw
    // IndexOutOfBoundsException rather than IllegalArgumentException.
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

/**
 * Channel.close returns true only for the call that actually closes the channel; closing an
 * already closed channel gives false.
 */
fun isSourceEnded(channel: kotlinx.coroutines.channels.Channel<*>): Boolean = channel.close(null)

fun concatLongArrays(vararg arrays: LongArray): LongArray {
    // Sizes are summed as a Long so overflow is caught instead of wrapping. Two arrays of 1.5
    // billion elements each give 3.0E9, whose toInt differs, so checkArgument throws
    // IllegalArgumentException.
    var total = 0L
    for (array in arrays) total += array.size.toLong()
    val size = total.toInt()
    com.google.common.base.Preconditions.checkArgument(total == size.toLong(), "the total number of elements (%s) in the arrays must fit in an int", total)
    val result =
        LongArray(
            size,
        )
    var offset = 0
    for (array in arrays) {
        // Arrays are copied in argument order, each starting where the previous one ended; empty
        // arrays add nothing.
        System.arraycopy(array, 0, result, offset, array.size)
        offset += array.size
    }
    return result
}

/**
 * Builds a font family resolver that loads fonts through AndroidFontLoader and passes the system
 * font weight adjustment to an AndroidFontResolveInterceptor.
 */
fun createCoilImageLoader(context: Context): androidx.compose.ui.text.font.FontFamilyResolverImpl {
    val loader =
        androidx.compose.ui.text.font.AndroidFontLoader(
            context,
        )
    // The font weight adjustment is read only on API 31 and later. Older versions use 0.
    val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) context.resources.configuration.fontWeightAdjustment else 0
    val interceptor = androidx.compose.ui.text.font.AndroidFontResolveInterceptor(weightAdjustment)
    return androidx.compose.ui.text.font.FontFamilyResolverImpl(loader, interceptor)
}

/**
 * Parses the raw response into code, message and an optional BangumiVideoInfo, using one Json
 * instance both for parsing and for decoding.
 */
fun parseVideoInfoResponse(rawJson: String): BangumiPlayUrlPayload {
    val json: Json = Json(builderAction = a9.b_2(16))
    val jsonObject: JsonObject =
        json.parseToJsonElement(rawJson).jsonObject
    // A missing or non-integer code becomes -1. A code that is an object or an array makes
    // jsonPrimitive throw instead.
    val codeElement = jsonObject["code"]
    val code =
        codeElement
            ?.jsonPrimitive
            ?.intOrNull ?: -1
    val messageElement = jsonObject["message"]
    var message =
        messageElement?.jsonPrimitive?.contentOrNull
    // A missing message or a JSON null message becomes an empty string.
    if (message == null) message = ""
    val resultElement = jsonObject["result"]
    // When present, result must be a JSON object; any other value, including JSON null, makes
    // jsonObject throw.
    val resultObject = resultElement?.jsonObject
    var infoElement = resultObject?.get("video_info")
    // Prefers result.video_info. When that key is absent, the whole result object is decoded as
    // the info.
    if (infoElement == null) {
        infoElement = jsonObject["result"]
    }
    var info: BangumiVideoInfo? = null
    if (infoElement !=
        null
    ) {
        // The element is printed back to text and decoded again, so the Json configuration applies
        // to the nested object as well.
        val infoJson = infoElement.toString()
        info =
            json.decodeFromString(
                BangumiVideoInfo.serializer(),
                infoJson,
            )
    }
    return BangumiPlayUrlPayload(code, message, info)
}

/**
 * Renders bytes as a C-style escaped string: quotes, backslash and the listed control bytes get
 * letter escapes, printable ASCII from 32 to 126 passes through, and every other byte becomes a
 * three-digit octal escape.
 */
fun escapeBytes(bytes: androidx.datastore.preferences.protobuf.ByteString): String {
    val builder = StringBuilder(bytes.size())
    var index = 0
    while (index < bytes.size()) {
        val current = bytes.byteAt(index)
        when (current.toInt()) {
            34 -> builder.append("\\\"")
            39 -> builder.append("\\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> {
                if (current >= 32 && current <= 126) {
                    val printable = current.toInt().toChar()
                    builder.append(printable)
                } else {
                    // Octal escape for non-printable bytes.
                    builder.append('\\')
                    // The signed byte is widened to an Int, but the shifts and masks keep only its
                    // low eight bits: byte -1 gives digits 3, 7 and 7, so \377. Byte 0 gives \000,
                    // and 127 gives \177.
                    builder.append(((current.toInt().ushr(6) and 3) + 48).toChar())
                    builder.append(((current.toInt().ushr(3) and 7) + 48).toChar())
                    builder.append(((current.toInt() and 7) + 48).toChar())
                }
            }
        }
        index++
    }
    return builder.toString()
}

/**
 * Returns a color state list for the resource under the current theme. A cached entry is served
 * while it still matches; otherwise the list is inflated and cached, or left to the framework.
 */
fun getColorStateListCompat(
    context: Context,
    colorRes: Int,
): ColorStateList? {
    val resources: Resources = context.resources
    val theme = context.theme
    val key =
        androidx.core.content.res.ResourcesCompat.ColorStateListCacheKey(
            resources,
            theme,
        )
    var list: ColorStateList? = null
    // Cache reads and writes both hold sColorStateCacheLock, because the cache map and its
    // SparseArrays are shared by every caller.
    synchronized(androidx.core.content.res.ResourcesCompat.sColorStateCacheLock) {
        val array =
            androidx.core.content.res.ResourcesCompat.sColorStateCaches[key] as SparseArray<*>?
        if (array != null && array.size() > 0) {
            val entry = array.get(colorRes) as androidx.core.content.res.ResourcesCompat.ColorStateListCacheEntry?
            if (entry != null) {
                // An entry counts only if it was built for an equal configuration and the same
                // theme, compared by hashCode, with hash 0 standing for no theme. Any mismatch
                // removes the entry, so it is rebuilt below.
                if (entry.mConfiguration ==
                    resources.configuration
                ) {
                    if ((theme == null && entry.mThemeHash == 0) ||
                        (theme != null && entry.mThemeHash == theme.hashCode())
                    ) {
                        return entry.mValue
                    }
                }
                array.remove(colorRes)
            }
        }
    }
    // The TypedValue comes from the shared holder and is reused once set, so a lookup does not
    // allocate a new one each time.
    val typedValueHolder = androidx.core.content.res.ResourcesCompat.sTempTypedValue
    var typedValue = typedValueHolder.get() as TypedValue?
    if (typedValue ==
        null
    ) {
        typedValue = TypedValue()
        typedValueHolder.set(typedValue)
    }
    // Passing true resolves references to their final value before the type is checked.
    resources.getValue(colorRes, typedValue, true)
    val type = typedValue.type
    // Color int values are left to the framework; other resources are inflated from XML.
    if (type < 28 || type > 31) {
        val xml = resources.getXml(colorRes)
        try {
            list = androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(resources, xml, theme)
        } catch (e: Exception) {
            // An inflation failure is logged and leaves list null, which sends the lookup to
            // resources.getColorStateList.
            Log.w(
                "ResourcesCompat",
                "Failed to inflate ColorStateList, leaving it to the framework",
                e,
            )
        }
    }
    if (list != null) {
        synchronized(androidx.core.content.res.ResourcesCompat.sColorStateCacheLock) {
            val cache = androidx.core.content.res.ResourcesCompat.sColorStateCaches
            var array =
                cache[key] as SparseArray<androidx.core.content.res.ResourcesCompat.ColorStateListCacheEntry>?
            if (array ==
                null
            ) {
                array = SparseArray()
                cache[key] =
                    array
            }
            // The entry records the resources' configuration at this moment, so a later
            // configuration change invalidates it on the next read.
            array.append(
                colorRes,
                androidx.core.content.res.ResourcesCompat.ColorStateListCacheEntry(
                    list,
                    key.mResources.configuration,
                    theme,
                ),
            )
        }
    } else {
        // Lists built by the framework are returned without being stored in the cache.
        list = resources.getColorStateList(colorRes, theme)
    }
    return list
}

/**
 * Int.MIN_VALUE could be a stored value. A second read with Int.MAX_VALUE as default tells a
 * missing key, which returns that default, from a real MIN_VALUE, which does not. Only a missing
 * key reaches keyOrValueNotFoundError.
 */
fun getRequiredInt(
    key: String,
    bundle: Bundle,
): Int {
    val value = bundle.getInt(key, Int.MIN_VALUE)
    if (value == Int.MIN_VALUE &&
        bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE
    ) {
        androidx.savedstate.keyOrValueNotFoundError(key)
    }
    return value
}

/**
 * A missing key, or a key holding something other than a Bundle, makes getBundle return null and
 * reaches keyOrValueNotFoundError.
 */
fun getRequiredBundle(
    key: String,
    bundle: Bundle,
): Bundle = bundle.getBundle(key) ?: androidx.savedstate.keyOrValueNotFoundError(key)

fun getRequiredParcelableList(
    key: String,
    bundle: Bundle,
): ArrayList<Bundle> {
    val list: ArrayList<Bundle>? =
        if (Build.VERSION.SDK_INT >= 34) {
            bundle.getParcelableArrayList(key, Bundle::class.java)
        } else {
            bundle.getParcelableArrayList(key)
        }
    // A missing key yields null on both API paths and reaches keyOrValueNotFoundError.
    return list ?: androidx.savedstate.keyOrValueNotFoundError(key)
}

fun getSelectedText(value: androidx.compose.ui.text.input.TextFieldValue): androidx.compose.ui.text.AnnotatedString {
    val text = value.annotatedString
    val selection = value.selection
    // Uses min and max, so a reversed selection from 7 back to 3 still yields the characters 3
    // until 7, and a collapsed selection yields an empty string.
    return text.subSequence(
        selection.min,
        selection.max,
    )
}

/**
 * Returns the 53-bit significand. Normal values get the implicit leading bit 2^52, so 1.0 gives
 * 0x10000000000000. Subnormals and zero, which report exponent -1023, are shifted left by one
 * instead. NaN and infinities fail the checkArgument first.
 */
fun doubleToMantissaBits(value: Double): Long {
    com.google.common.base.Preconditions.checkArgument(isNotInfinite(value), "not a normal value")
    val exponent = Math.getExponent(value)
    // The mask keeps the 52 stored fraction bits and drops the sign and exponent, so -1.0 and 1.0
    // give the same result.
    val mantissa = java.lang.Double.doubleToRawLongBits(value) and 0xFFFFFFFFFFFFFL
    if (exponent == -1023) return mantissa shl 1
    return mantissa or 0x10000000000000L
}

/**
 * Takes up to maxChars characters starting at value.selection.max, capped at fullText.text.length.
 * With start 5, maxChars 10 and length 8, the range is 5 until 8.
 */
fun textAfterCursor(
    value: androidx.compose.ui.text.input.TextFieldValue,
    maxChars: Int,
): androidx.compose.ui.text.AnnotatedString {
    val text = value.annotatedString
    val fullText = value.annotatedString
    val selection = value.selection
    val start = selection.max
    val end = selection.max
    // With end 5 and maxChars Int.MAX_VALUE, sum wraps negative, both xor terms are negative, and
    // the text length is used instead. maxChars should not be negative: end 5 with maxChars -10
    // gives a range of 5 until -5, which subSequence rejects.
    val sum = end + maxChars
    // An overflowing addition falls back to the end of the text.
    return text.subSequence(
        start,
        minOf(
            if (((maxChars xor sum) and (end xor sum)) < 0) fullText.text.length else sum,
            fullText.text.length,
        ),
    )
}

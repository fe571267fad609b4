/*
 * Converts a value into another form chosen by the caseIndex fixed at construction, through one
 * when in invoke. Each case casts the input to the type it expects, so a mismatched input throws
 * ClassCastException. Most cases come in pairs: one packs the two components of a PlayerAction
 * into a single 64-bit value, first component in the high 32 bits and second in the low 32 bits,
 * and its partner unpacks them. Other cases configure a JsonBuilder, build an overscroll factory
 * from composition locals, set semantics, trigger a callback or read setting entries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.media

import android.content.Context
import androidx.compose.animation.core.AnimationVector1D as FloatValue
import androidx.compose.animation.core.AnimationVector2D as PlayerAction
import androidx.compose.animation.core.AnimationVector4D as NetworkHolder
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.CompositionLocalAccessorScope as CompositionContextRef
import app.files.FilePathHolder
import androidx.compose.ui.geometry.Rect as BoundsValue
import androidx.compose.ui.geometry.Offset as DurationValue
import app.geometry.PackedPoint
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as KeyEventScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.foundation.AndroidEdgeEffectOverscrollFactory as DetailsInfo
import app.layout.IntHolder
import app.layout.LayoutDefaults
import androidx.compose.foundation.OverscrollConfiguration as SizeHolder
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.ui.platform.LocalDensity
import app.scan.ScanCallback
import app.scan.ScanSession
import app.settings.SettingEntry
import androidx.compose.foundation.text.selection.UnspecifiedAnimationVector2D
import androidx.compose.ui.unit.IntSize as AnimationState
import androidx.compose.ui.unit.IntOffset as AnimationValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp as DetailEvent
import app.units.PackedVector
import java.io.File
import kotlinx.serialization.json.JsonBuilder

// Each caseIndex selects one conversion between a value type and its vector form.
class VectorConverterFunction(
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Cases 26 to 28 are identical. Each turns on ignoreUnknownKeys and encodeDefaults on
            // the builder in place and returns Unit, since the lambda ends in an assignment.
            28 -> {
                (value as JsonBuilder).run {
                    ignoreUnknownKeys = true
                    encodeDefaults = true
                }
            }
            27 -> {
                (value as JsonBuilder).run {
                    ignoreUnknownKeys = true
                    encodeDefaults = true
                }
            }
            26 -> {
                (value as JsonBuilder).run {
                    ignoreUnknownKeys = true
                    encodeDefaults = true
                }
            }
            25 -> {
                // Wraps the Int unboxed from the input; a null or non-Int input fails the cast.
                IntHolder(value as Int)
            }
            24 -> {
                val ctx = value as CompositionContextRef
                val layoutDefaults = LayoutDefaults.value
                // Context, density and the overscroll configuration are all read from the
                // composition locals visible to the accessor scope.
                val context = with(ctx) { LocalContext.currentValue } as Context
                val density = with(ctx) { LocalDensity.currentValue } as Density
                // With no overscroll configuration in the composition, no factory is built and the
                // result is null.
                val sizeHolder = with(ctx) { LocalOverscrollConfiguration.currentValue } as SizeHolder?
                if (sizeHolder != null) {
                    // The factory combines the local context and density with the configuration's
                    // glow color and draw padding.
                    DetailsInfo(context, density, sizeHolder.glowColor, sizeHolder.drawPadding)
                } else {
                    null
                }
            }
            23 -> {
                Unit
            }
            22 -> {
                Unit
            }
            // Marks the receiver as an image for accessibility with a fixed content description,
            // mutating it and returning Unit.
            21 -> {
                (value as KeyEventScope).contentDescription = "登录二维码"
                value.role = Role.Image
                Unit
            }
            20 -> {
                (value as ScanCallback).trigger()
                Unit
            }
            19 -> {
                // canonicalFile resolves relative segments and can throw IOException, so different
                // paths to one file give the same path string.
                FilePathHolder((value as File).canonicalFile.absolutePath)
            }
            18 -> {
                // Uses the same packing as case 6: the raw bits of v1 go in the high half and the
                // raw bits of v2 in the low half, and the mask keeps v2's sign bit out of the high
                // half. Example: v1 = 1.0f (bits 0x3F800000) with v2 = 0f packs to
                // 0x3F80000000000000.
                val player = value as PlayerAction
                DurationValue(
                    (player.v1.toRawBits().toLong() shl 32) or (player.v2.toRawBits().toLong() and 0xFFFFFFFFL)
                )
            }
            17 -> {
                // Otherwise the high and low 32 bits are read back as float bits, which exactly
                // reverses case 6.
                val durationValue = value as DurationValue
                // Both halves holding the packed NaN marker select the fallback vector
                if (durationValue.packedValue and 0x7fffffff7fffffffL != 9205357640488583168L) {
                    PlayerAction(
                        Float.fromBits(durationValue.packedValue.shr(32).toInt()),
                        Float.fromBits((durationValue.packedValue and 4294967295L).toInt())
                    )
                } else {
                    UnspecifiedAnimationVector2D
                }
            }
            16 -> {
                // Builds the string from each part's string form, so a null value prints as null.
                val pref = value as SettingEntry
                "${pref.key}=${pref.value}"
            }
            // Follows the entry's next link and yields null when that link is absent or is not a
            // SettingEntry.
            15 -> {
                (value as SettingEntry).next as? SettingEntry
            }
            14 -> {
                // The session is only cast, so a non-ScanSession input throws and any session
                // gives true.
                val msg = value as ScanSession
                true
            }
            13 -> {
                (value as FloatValue).value
            }
            12 -> {
                // The four components map in order to left, top, right and bottom; case 11 is the
                // exact inverse.
                val pos = value as NetworkHolder
                BoundsValue(pos.v1, pos.v2, pos.v3, pos.v4)
            }
            11 -> {
                val pos = value as BoundsValue
                NetworkHolder(pos.left, pos.top, pos.right, pos.bottom)
            }
            10 -> {
                val player = value as PlayerAction
                // Each component is rounded and clamped to at least zero before packing. Example:
                // v1 = 3.6 and v2 = -2 give 4 and 0, packed as 4 shl 32.
                val packedX = Math.round(player.v1).coerceAtLeast(0)
                val packedY = Math.round(player.v2).coerceAtLeast(0)
                AnimationState((packedY.toLong() and 0xFFFFFFFFL) or (packedX.toLong() shl 32))
            }
            9 -> {
                // Unpacks the value: shr(32).toInt() gives the high int, masking gives the low
                // int, and each is widened to float.
                val durationValue = value as AnimationState
                PlayerAction(
                    durationValue.packedValue.shr(32).toInt().toFloat(),
                    (durationValue.packedValue and 4294967295L).toInt().toFloat()
                )
            }
            8 -> {
                // Unlike case 10, nothing is clamped, so rounded values keep their sign. Masking
                // to 32 bits keeps a negative second value out of the high half. Example: v1 =
                // -1.4 rounds to -1, which is stored as 0xFFFFFFFF in the high half, and case 7
                // reads it back through toInt as -1.0.
                val player = value as PlayerAction
                val packedX = (0xFFFFFFFFL and Math.round(player.v1).toLong()) shl 32
                val packedY = (0xFFFFFFFFL and Math.round(player.v2).toLong())
                AnimationValue(packedX or packedY)
            }
            7 -> {
                val durationValue = value as AnimationValue
                PlayerAction(
                    durationValue.packedValue.shr(32).toInt().toFloat(),
                    (durationValue.packedValue and 4294967295L).toInt().toFloat()
                )
            }
            6 -> {
                // Stores raw float bits rather than rounded ints, so fractions, infinities and NaN
                // survive the round trip through case 5.
                val player = value as PlayerAction
                DurationValue(
                    (player.v1.toRawBits().toLong() shl 32) or (player.v2.toRawBits().toLong() and 0xFFFFFFFFL)
                )
            }
            5 -> {
                val durationValue = value as DurationValue
                PlayerAction(
                    Float.fromBits(durationValue.packedValue.shr(32).toInt()),
                    Float.fromBits((durationValue.packedValue and 4294967295L).toInt())
                )
            }
            4 -> {
                // Cases 4 and 3, and cases 2 and 1, use the same raw-bit layout as cases 6 and 5,
                // with PackedPoint and PackedVector as the packed types.
                val player = value as PlayerAction
                PackedPoint(
                    (player.v1.toRawBits().toLong() shl 32) or (player.v2.toRawBits().toLong() and 0xFFFFFFFFL)
                )
            }
            3 -> {
                val durationValue = value as PackedPoint
                PlayerAction(
                    Float.fromBits(durationValue.packedValue.shr(32).toInt()),
                    Float.fromBits((durationValue.packedValue and 4294967295L).toInt())
                )
            }
            2 -> {
                val player = value as PlayerAction
                PackedVector(
                    (player.v1.toRawBits().toLong() shl 32) or (player.v2.toRawBits().toLong() and 0xFFFFFFFFL)
                )
            }
            1 -> {
                val durationValue = value as PackedVector
                PlayerAction(
                    Float.fromBits(durationValue.packedValue.shr(32).toInt()),
                    Float.fromBits((durationValue.packedValue and 4294967295L).toInt())
                )
            }
            0 -> {
                // Wraps the vector's float directly in a DetailEvent, with no unit conversion.
                DetailEvent((value as FloatValue).value)
            }
            else -> {
                // An unmatched index returns an empty list instead of throwing.
                emptyList<Any>()
            }
        }
    }
}

/*
 * Packs several unrelated one-argument callbacks into one function type, chosen by kind, and each
 * reads the captured long in its own way: as a coroutine argument, a packed color, an expiry
 * limit, a packed offset, a threshold or a frame time. The two drawing branches place every point
 * at a fraction of the canvas width or height and pack each float pair into a long, the layout
 * Offset and Size use. The other branches return a Job, a Boolean, a DrawResult or Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.data.repository

import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.foundation.text.selection.SelectionHandleInfoKey
import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.coroutines.launch
import okhttp3.Cookie
import app.scope.AppScope

/**
 * Kind picks the branch and value is the one captured argument each branch uses. Every kind above
 * 6 falls to the last branch, and a wrong arg type throws ClassCastException.
 */
class KeyedActionFunction(val value: Long, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Fire and forget: the launched Job is returned, and nothing here waits for it.
                return AppScope.scope.launch(block = ActionStatusCoroutine(value, 4, null))
            }

            1 -> {
                val drawScope = arg as DrawScope
                // The stroke scales with the shorter side, so a 100 x 200 canvas gets a 12-pixel
                // stroke.
                val strokeWidth = Size(drawScope.size.packedValue).minDimension * 0.12f
                // Offsets and sizes are packed as two float bit patterns in one long
                val frameLeft = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.18f
                val frameTop = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.12f
                // If the size packs 100 and 200, the frame sits at (18, 24) and measures 64 x 152.
                val frameOffset = (frameLeft.toRawBits().toLong() shl 32) or (frameTop.toRawBits().toLong() and 0xffffffffL)
                val frameWidth = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.64f
                val frameHeight = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.76f
                val frameSize = (frameWidth.toRawBits().toLong() shl 32) or (frameHeight.toRawBits().toLong() and 0xffffffffL)
                val stroke = Stroke(strokeWidth)
                drawScope.drawRect(Color(value.toULong()), Offset(frameOffset), Size(frameSize), style = stroke)
                // The vertical line runs through the middle of the frame, from (50, 60) to (50,
                // 140) on a 100 x 200 canvas.
                val lineStartX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.5f
                val lineStartY = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.3f
                val lineStart = (lineStartX.toRawBits().toLong() shl 32) or (lineStartY.toRawBits().toLong() and 0xffffffffL)
                val lineEndX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.5f
                val lineEndY = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.7f
                drawScope.drawLine(
                    Color(value.toULong()),
                    Offset(lineStart),
                    Offset((lineEndY.toRawBits().toLong() and 0xffffffffL) or (lineEndX.toRawBits().toLong() shl 32)),
                    strokeWidth
                )
                return Unit
            }

            2 -> {
                val drawScope = arg as DrawScope
                // On a 100 x 200 canvas this stroke is 11 pixels wide.
                val strokeWidth = Size(drawScope.size.packedValue).minDimension * 0.11f
                val bodyLeft = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.08f
                val bodyTop = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.2f
                val bodyOffset = (bodyLeft.toRawBits().toLong() shl 32) or (bodyTop.toRawBits().toLong() and 0xffffffffL)
                val bodyWidth = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.84f
                val bodyHeight = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.54f
                val bodySize = (bodyWidth.toRawBits().toLong() shl 32) or (bodyHeight.toRawBits().toLong() and 0xffffffffL)
                val cornerX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.16f
                val cornerY = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.16f
                val cornerRadius = (cornerX.toRawBits().toLong() shl 32) or (cornerY.toRawBits().toLong() and 0xffffffffL)
                val stroke = Stroke(strokeWidth)
                // If the size packs 100 and 200, the body sits at (8, 40), measures 84 x 108 and has 16
                // x 32 corners.
                drawScope.drawRoundRect(Color(value.toULong()), Offset(bodyOffset), Size(bodySize), CornerRadius(cornerRadius), stroke)
                val upperStartX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.25f
                val upperStartY = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.45f
                // Writing the two halves in the other order gives the same long, because the
                // masked low half and the shifted high half never share bits.
                val upperStart = (upperStartY.toRawBits().toLong() and 0xffffffffL) or (upperStartX.toRawBits().toLong() shl 32)
                val upperEndX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.75f
                // The upper bar spans (25, 90) to (75, 90) on a 100 x 200 canvas.
                val upperEndY = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.45f
                drawScope.drawLine(
                    Color(value.toULong()),
                    Offset(upperStart),
                    Offset((upperEndX.toRawBits().toLong() shl 32) or (upperEndY.toRawBits().toLong() and 0xffffffffL)),
                    strokeWidth
                )
                val lowerStartX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.32f
                val lowerStartY = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.63f
                val lowerStart = (lowerStartY.toRawBits().toLong() and 0xffffffffL) or (lowerStartX.toRawBits().toLong() shl 32)
                val lowerEndX = Float.fromBits((drawScope.size.packedValue shr 32).toInt()) * 0.62f
                // The lower bar is shorter and off-center, from (32, 126) to (62, 126) on a 100 x
                // 200 canvas.
                val lowerEndY = Float.fromBits((drawScope.size.packedValue and 0xffffffffL).toInt()) * 0.63f
                drawScope.drawLine(
                    Color(value.toULong()),
                    Offset(lowerStart),
                    Offset((lowerEndX.toRawBits().toLong() shl 32) or (lowerEndY.toRawBits().toLong() and 0xffffffffL)),
                    strokeWidth
                )
                return Unit
            }

            3 -> {
                val item = arg as Cookie
                // Inclusive, so an item whose expiresAt equals value also passes.
                return item.expiresAt <= value
            }

            4 -> {
                val cacheScope = arg as CacheDrawScope
                // Only the width is read, so a 40-wide cache area gives a radius of 20 whatever
                // its height.
                val radius = Float.fromBits((cacheScope.size.packedValue shr 32).toInt()) / 2.0f
                val image = cacheScope.createHandleImage(radius)
                // SrcIn keeps the handle image's alpha and replaces its colors with the tint.
                val tint = ColorFilter.tint(Color(value.toULong()), BlendMode.SrcIn)
                return cacheScope.onDrawWithContent(i0.d_2(radius, image, tint))
            }

            5 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Value is read as a packed Offset for the cursor handle's position, anchored at
                // its middle and marked visible.
                receiver.set(SelectionHandleInfoKey, SelectionHandleInfo(Handle.Cursor, Offset(value), SelectionHandleAnchor.Middle, true))
                return Unit
            }

            6 -> {
                val entry = arg as Map.Entry<*, *>
                // Strict comparison, so an entry equal to value fails, and a value that is not a
                // Number throws.
                return (entry.value as Number).toLong() < value
            }

            else -> {
                val pending = arg as androidx.compose.runtime.BroadcastFrameClock.FrameAwaiter<Any?>
                val callback = pending.onFrame
                if (callback != null) {
                    val continuation = pending.continuation
                    if (continuation != null) {
                        // runCatching turns any throw from the callback into a failed result, so
                        // the awaiter resumes with the exception instead of the invoke call
                        // throwing. If either onFrame or continuation is null, nothing is resumed.
                        continuation.resumeWith(runCatching { callback.invoke(value) })
                    }
                }
                return Unit
            }
        }
    }
}

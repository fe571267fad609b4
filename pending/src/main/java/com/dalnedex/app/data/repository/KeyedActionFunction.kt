package com.dalnedex.app.data.repository

import kotlinx.coroutines.launch
import app.scope.AppScope

/**
 * Kind picks the branch and value is the one captured argument each branch uses. Every kind above
 * 6 falls to the last branch, and a wrong arg type throws ClassCastException.
 */
class KeyedActionFunction(val value: Long, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Returns the Job of a coroutine launched in the app scope.
                return AppScope.scope.launch(block = ActionStatusCoroutine(value, 4, null))
            }

            1 -> {
                val drawScope = arg as w1.d_2
                val strokeWidth = t1.e_2.c(drawScope.e()) * 0.12f
                // Offsets and sizes are packed as two float bit patterns in one long
                val frameLeft = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.18f
                val frameTop = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.12f
                // If e() packs 100 and 200, the frame sits at (18, 24) and measures 64 x 152.
                val frameOffset = (frameLeft.toRawBits().toLong() shl 32) or (frameTop.toRawBits().toLong() and 0xffffffffL)
                val frameWidth = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.64f
                val frameHeight = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.76f
                val frameSize = (frameWidth.toRawBits().toLong() shl 32) or (frameHeight.toRawBits().toLong() and 0xffffffffL)
                val stroke = w1.g_2(strokeWidth, 0.0f, 0, 0, 30)
                drawScope.d0(value, frameOffset, frameSize, stroke)
                // Vertical line at half width, from 30% to 70% of the height.
                val lineStartX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.5f
                val lineStartY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.3f
                val lineStart = (lineStartX.toRawBits().toLong() shl 32) or (lineStartY.toRawBits().toLong() and 0xffffffffL)
                val lineEndX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.5f
                val lineEndY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.7f
                // The operands of the or may come in either order; x still lands in the high half.
                drawScope.B(
                    value,
                    lineStart,
                    (lineEndY.toRawBits().toLong() and 0xffffffffL) or (lineEndX.toRawBits().toLong() shl 32),
                    strokeWidth
                )
                return Unit
            }

            2 -> {
                val drawScope = arg as w1.d_2
                val strokeWidth = t1.e_2.c(drawScope.e()) * 0.11f
                val bodyLeft = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.08f
                val bodyTop = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.2f
                val bodyOffset = (bodyLeft.toRawBits().toLong() shl 32) or (bodyTop.toRawBits().toLong() and 0xffffffffL)
                val bodyWidth = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.84f
                val bodyHeight = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.54f
                val bodySize = (bodyWidth.toRawBits().toLong() shl 32) or (bodyHeight.toRawBits().toLong() and 0xffffffffL)
                val cornerX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.16f
                val cornerY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.16f
                val cornerRadius = (cornerX.toRawBits().toLong() shl 32) or (cornerY.toRawBits().toLong() and 0xffffffffL)
                val stroke = w1.g_2(strokeWidth, 0.0f, 0, 0, 30)
                // If e() packs 100 and 200, the body sits at (8, 40), measures 84 x 108 and has 16
                // x 32 corners.
                w1.d_2.y(drawScope, value, bodyOffset, bodySize, cornerRadius, stroke, 224)
                // Two horizontal lines: the upper spans 25%–75% of the width at 45% height, the
                // lower 32%–62% at 63%.
                val upperStartX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.25f
                val upperStartY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.45f
                val upperStart = (upperStartY.toRawBits().toLong() and 0xffffffffL) or (upperStartX.toRawBits().toLong() shl 32)
                val upperEndX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.75f
                val upperEndY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.45f
                drawScope.B(
                    value,
                    upperStart,
                    (upperEndX.toRawBits().toLong() shl 32) or (upperEndY.toRawBits().toLong() and 0xffffffffL),
                    strokeWidth
                )
                val lowerStartX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.32f
                val lowerStartY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.63f
                val lowerStart = (lowerStartY.toRawBits().toLong() and 0xffffffffL) or (lowerStartX.toRawBits().toLong() shl 32)
                val lowerEndX = Float.fromBits((drawScope.e() shr 32).toInt()) * 0.62f
                val lowerEndY = Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) * 0.63f
                drawScope.B(
                    value,
                    lowerStart,
                    (lowerEndX.toRawBits().toLong() shl 32) or (lowerEndY.toRawBits().toLong() and 0xffffffffL),
                    strokeWidth
                )
                return Unit
            }

            3 -> {
                val item = arg as re.o_2
                // Inclusive, so an item whose c equals value also passes.
                return item.c <= value
            }

            4 -> {
                val cacheScope = arg as r1.d_2
                // Half of the high packed float, e.g. 100 gives a radius of 50.
                val radius = Float.fromBits((cacheScope.p.e() shr 32).toInt()) / 2.0f
                val image = l4.g_2.q(cacheScope, radius)
                val tint = u1.m_2(value, 5)
                return cacheScope.b(i0.d_2(radius, image, tint))
            }

            5 -> {
                val receiver = arg as v2.w_2
                receiver.b(t0.e0_2.c, t0.d0_2(i0.e0_2.Cursor, value, t0.c0_2.Middle, true))
                return Unit
            }

            6 -> {
                val entry = arg as Map.Entry<*, *>
                // Strictly less than, and the entry value must be a Number or the cast throws.
                return (entry.value as Number).toLong() < value
            }

            else -> {
                val pending = arg as x0.b_2
                val callback = pending.b
                // Resumes only when both callback and continuation are set; an exception from the
                // callback resumes the continuation with that failure instead of propagating here.
                if (callback != null) {
                    val continuation = pending.a
                    if (continuation != null) {
                        continuation.resumeWith(runCatching { callback.invoke(value) })
                    }
                }
                return Unit
            }
        }
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.data.repository

/**
 * Boxes the raw value that a suspend function returning [Result] hands back into the [Result] object,
 * the step the continuations written in Java take (Result's own box-impl can't be named there).
 */
object ResultBoxing {
    @JvmStatic
    fun box(value: Any?): Any = Result<Any?>(value)
}

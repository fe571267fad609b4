/*
 * Pairs a segment's index with the bytes loaded for it.
 */
package com.dalnedex.app.data.repository

data class SegmentResult(
    val index: Int,
    val bytes: ByteArray,
)

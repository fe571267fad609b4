/*
 * Bundles danmaku segment total, segment page size, count and optional web setting.
 */
package com.dalnedex.app.data.repository

data class DanmakuViewMetadata(
    val segmentTotal: Int,
    val segmentPageSizeMs: Long,
    val count: Long,
    val setting: DanmakuWebSetting?
)

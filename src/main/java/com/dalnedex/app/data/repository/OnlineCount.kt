package com.dalnedex.app.data.repository

/**
 * Reads the online-viewer text of the player ("1000+", "1.2万+") as a number; null when it is not one.
 */
internal fun parseOnlineCount(text: String): Int? {
    val trimmed = text.trim().removeSuffix("+")
    return if (trimmed.endsWith("\u4e07")) {
        trimmed.removeSuffix("\u4e07").toDoubleOrNull()?.let { (it * 10000).toInt() }
    } else {
        trimmed.toIntOrNull()
    }
}

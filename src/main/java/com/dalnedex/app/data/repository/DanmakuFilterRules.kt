package com.dalnedex.app.data.repository

import app.animation2.DanmakuSettings
import app.animation2.isTypeAllowed
import app.danmaku2.DanmakuElem

/**
 * The account's danmaku block list: keywords, patterns and sender hashes.
 */
data class DanmakuFilterRules(
    val keywords: List<String>,
    val regexes: List<Regex>,
    val userHashes: Set<String>
) {
    /**
     * Keeps the parsed elements that the type toggles and the AI shield of [settings] allow and
     * that no rule blocks. With the shield on, an element weighing less than its level is dropped.
     */
    fun filter(items: List<Any?>, settings: DanmakuSettings): List<DanmakuElem> =
        items.filterIsInstance<DanmakuElem>().filter { elem ->
            isTypeAllowed(elem.mode, elem.color, settings) &&
                !(settings.aiShieldEnabled && elem.weight < settings.aiShieldLevel) &&
                keywords.none { elem.content.contains(it, ignoreCase = true) } &&
                regexes.none { it.containsMatchIn(elem.content) } &&
                elem.midHash !in userHashes
        }

    companion object {
        val EMPTY = DanmakuFilterRules(emptyList(), emptyList(), emptySet())
    }
}

/**
 * A sender hash of a block rule in the form the elements carry it (trimmed, lower-case hex), or
 * null when nothing is left.
 */
fun normalizeDanmakuFilterUserHash(value: String): String? =
    value.trim().lowercase().takeIf { it.isNotEmpty() }

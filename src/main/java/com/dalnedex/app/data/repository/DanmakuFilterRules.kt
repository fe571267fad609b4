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
                CacheKeyNormalizer.normalizeKey(elem.midHash) !in userHashes
        }

    companion object {
        val EMPTY = DanmakuFilterRules(emptyList(), emptyList(), emptySet())
    }
}

/**
 * A sender of a block rule as an 8-character hex key ([CacheKeyNormalizer.normalizeKey]: a long
 * decimal user id is hashed the way the elements' sender hash is), or null when it is neither.
 */
fun normalizeDanmakuFilterUserHash(value: String): String? = CacheKeyNormalizer.normalizeKey(value)

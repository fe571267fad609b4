/*
 * Turns comment overlay preferences into renderer settings. normalize snaps each value onto a
 * fixed step list or range, and toRenderSettings maps the snapped values onto RenderSettings
 * fields. isTypeAllowed filters single comments by type code and color.
 */
package app.animation2

import app.danmaku2.RenderSettings
import kotlin.math.abs

internal val opacityLevels = listOf(0.2f, 0.4f, 0.6f, 0.8f, 1.0f)

/**
 * Even sizes only, so an odd request such as 21 snaps to 20 because ties keep the earlier entry.
 */
internal val textSizes = (10..60 step 2).toList()

internal val strokeWidths = listOf(0, 2, 4, 6)

internal val areaRatios = listOf(
    1f / 6f,
    0.2f,
    0.25f,
    1f / 3f,
    0.4f,
    0.5f,
    0.6f,
    2f / 3f,
    0.75f,
    0.8f,
    1f
)

/**
 * Indexed by speed level minus one, so level 1 gives the largest scale, 1.45, and level 10 the
 * smallest, 0.60.
 */
private val speedScales = listOf(1.45f, 1.32f, 1.18f, 1.0f, 0.9f, 0.82f, 0.74f, 0.68f, 0.63f, 0.60f)

/**
 * minByOrNull keeps the first of equal distances. For example, 0.3 lies equally between 0.2 and
 * 0.4 and snaps to 0.2.
 */
private fun nearestFloat(value: Float, options: List<Float>): Float {
    return options.minByOrNull { abs(it - value) } ?: options.last()
}

private fun nearestInt(value: Int, options: List<Int>): Int {
    return options.minByOrNull { abs(it - value) } ?: options.last()
}

// Snaps every adjustable value to its nearest allowed step; non-finite floats fall back to the defaults
fun normalize(settings: DanmakuSettings): DanmakuSettings {
    val normalizedOpacity = when {
        // NaN or infinite opacity is reset to 0.8 before snapping, since distances to NaN cannot
        // be compared.
        settings.opacity.isFinite() -> settings.opacity
        else -> 0.8f
    }
    return settings.copy(
        opacity = nearestFloat(normalizedOpacity, opacityLevels),
        textSizeSp = nearestInt(settings.textSizeSp, textSizes),
        strokeWidthPx = nearestInt(settings.strokeWidthPx, strokeWidths),
        areaRatio = nearestFloat(if (settings.areaRatio.isFinite()) settings.areaRatio else 0.5f, areaRatios),
        speedLevel = settings.speedLevel.coerceIn(1, 10),
        aiShieldLevel = settings.aiShieldLevel.coerceIn(1, 10)
    )
}

/**
 * Matching is exact and case-sensitive. Null or unknown names give Normal.
 */
fun fontWeightByName(name: String?): FontWeight {
    return FontWeight.entries.find { it.name == name } ?: FontWeight.Normal
}

fun laneDensityByName(name: String?): LaneDensity {
    return LaneDensity.entries.find { it.name == name } ?: LaneDensity.Standard
}

fun isTypeAllowed(type: Int, color: Int, c: DanmakuSettings): Boolean {
    // Type codes other than 1, 5, 4 and 7 are never filtered here.
    val typeAllowed = when (type) {
        1 -> c.allowScroll
        5 -> c.allowTop
        4 -> c.allowBottom
        7 -> c.allowSpecial
        else -> true
    }
    if (!typeAllowed) return false
    // Colored comments pass only when allowed; plain white ones always pass
    return c.allowColor || (color and 0x00FFFFFF) == 0x00FFFFFF
}

fun DanmakuSettings.toRenderSettings(): RenderSettings {
    // Normalizing first keeps speedLevel within 1 to 10, so the speedScales index stays in bounds.
    val c = normalize(this)
    return RenderSettings().apply {
        textScale = 0.92f
        lineHeight = 32.0f
        maxLanes = 5
        speedScale = 1.0f
        areaRatio = 0.55f
        scrollFactor = 1.35f
        hasStroke = true
        strokeWidth = 1.5f

        opacity = c.opacity
        // With 20 sp, textScale is 20/42, about 0.476, and lineHeight is 32.
        textScale = (nearestInt(c.textSizeSp, textSizes) / 42f)
        lineHeight = c.textSizeSp * 1.6f
        maxLanes = when (c.fontWeight) {
            FontWeight.Thin -> 6
            FontWeight.Normal -> 5
        }
        // A stroke width of 0 turns the stroke off.
        hasStroke = c.strokeWidthPx > 0
        strokeWidth = c.strokeWidthPx.toFloat()
        areaRatio = c.areaRatio
        scrollFactor = when (c.laneDensity) {
            LaneDensity.Sparse -> 1.50f
            LaneDensity.Standard -> 1.35f
            LaneDensity.Dense -> 1.18f
        }
        speedScale = speedScales[c.speedLevel.coerceIn(1, 10) - 1]
    }
}

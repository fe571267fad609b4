/*
 * Builds a DanmakuConfig from DanmakuSettings in one call, taking some fields from a normalized
 * copy of the settings and the rest from render settings derived from the same input.
 */
package danmaku

import app.animation2.DanmakuSettings
import app.animation2.FontWeight
import app.animation2.normalize
import app.animation2.toRenderSettings
import app.danmaku2.DanmakuConfig

/** Turns the user's danmaku settings into the danmaku layer's config. */
object DanmakuConfigMapper {
    /**
     * Text size, lane density and font weight come from normalize(settings). The other fields come
     * from toRenderSettings, which is called on the raw settings. Density is the enum's ordinal,
     * so reordering that enum changes the value passed. Any weight other than Thin maps to 4.
     */
    fun toConfig(settings: DanmakuSettings): DanmakuConfig {
        val normalized = normalize(settings)
        val render = settings.toRenderSettings()
        return DanmakuConfig(
            alpha = render.opacity,
            speed = render.speedScale,
            textSize = normalized.textSizeSp.toFloat(),
            lineCount = render.maxLanes,
            strokeWidth = render.strokeWidth,
            lineSpacing = render.scrollFactor,
            areaRatio = render.areaRatio,
            density = normalized.laneDensity.ordinal,
            scale = render.textScale,
            fontWeight = if (normalized.fontWeight == FontWeight.Thin) 3 else 4,
            strokeEnabled = render.hasStroke,
        )
    }
}

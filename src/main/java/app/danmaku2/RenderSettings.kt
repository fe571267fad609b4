/*
 * Nine plain mutable render fields, each zero or false until something fills them.
 */
package app.danmaku2

/**
 * Mutable render settings, filled in by DanmakuSettings.toRenderSettings().
 */
class RenderSettings {
    var textScale: Float = 0f
    var lineHeight: Float = 0f
    var maxLanes: Int = 0
    var speedScale: Float = 0f
    var areaRatio: Float = 0f
    var scrollFactor: Float = 0f
    var hasStroke: Boolean = false
    var strokeWidth: Float = 0f
    var opacity: Float = 0f
}

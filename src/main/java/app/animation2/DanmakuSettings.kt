/*
 * Holds one viewer's comment overlay preferences as an immutable value. Each default is already
 * one of the allowed steps that normalize snaps to.
 */
package app.animation2

/**
 * Numeric fields may hold any value here. They are only snapped to allowed steps when the settings
 * are normalized or converted for rendering.
 */
data class DanmakuSettings(
    val enabled: Boolean = true,
    val opacity: Float = 0.8f,
    val textSizeSp: Int = 20,
    val fontWeight: FontWeight = FontWeight.Normal,
    val strokeWidthPx: Int = 2,
    val areaRatio: Float = 0.5f,
    val laneDensity: LaneDensity = LaneDensity.Standard,
    val speedLevel: Int = 4,
    val followBiliShield: Boolean = true,
    val aiShieldEnabled: Boolean = false,
    val aiShieldLevel: Int = 3,
    val allowScroll: Boolean = true,
    val allowTop: Boolean = true,
    val allowBottom: Boolean = true,
    val allowColor: Boolean = true,
    val allowSpecial: Boolean = true
)

/*
 * Implements a one-argument function whose mapping is fixed by the classId given at construction,
 * with no state beyond it. invoke switches on classId. Ids 0 and 1 rebuild TextMotion values from
 * saved data, and id 2 turns a settings key into its list position. Ids 3 to 18 return a
 * DanmakuSettings copy with one field toggled or stepped, and id 19 builds a HandleViewModel from
 * creation extras. The remaining ids inspect a NavDestination. The file-level suppression lets the
 * code compile against declarations whose visibility would otherwise hide them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.style.TextMotion
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.animation2.DanmakuSettings
import app.animation2.FontWeight
import app.animation2.LaneDensity
import app.animation2.areaRatios
import app.animation2.opacityLevels
import app.animation2.strokeWidths
import app.animation2.textSizes
import androidx.navigation.NavDestination
import app.navigation.HandleViewModel
import app.util.nextInCycle

/**
 * One function object whose behaviour is chosen by classId. Each branch casts input to the type it
 * needs, so a mismatched input throws ClassCastException. Any classId not listed below runs the
 * last branch.
 */
class RecordMapper(@JvmField val classId: Int) : (Any?) -> Any? {

    /**
     * Returns an Int for id 2 and for unlisted ids, a DanmakuSettings for ids 3 to 18, and a
     * NavDestination or null for ids 20 and 21.
     */
    override fun invoke(input: Any?): Any? {
        return when (classId) {
            0 -> {
                // Expects a list of at least two elements: a restorable first element and a
                // non-null Boolean second. A false or null first element, or a null second, stops
                // at one of the !! assertions below.
                // TextMotion's constructor is private; its Saver restores the same list.
                val list = input as List<Any?>
                TextMotion.Saver.restore(list)
            }
            1 -> {
                val intValue = input as Int
                // Linearity's constructor is private; a saved value is one of its three constants.
                when (intValue) {
                    // 1 maps to Linear and 2 to FontHinting; every other Int, including 0 and
                    // negatives, yields None.
                    1 -> TextMotion.Linearity.Linear
                    2 -> TextMotion.Linearity.FontHinting
                    else -> TextMotion.Linearity.None
                }
            }
            2 -> {
                // Position of a settings key in the danmaku settings list, 0 when unknown
                val key = input as String
                val index = listOf(
                    "danmaku_basic_title", "danmaku_default_enabled",
                    "danmaku_opacity", "danmaku_text_size", "danmaku_font_weight", "danmaku_stroke_width",
                    "danmaku_area_ratio", "danmaku_lane_density", "danmaku_speed", "danmaku_cloud_title",
                    "danmaku_follow_bili", "danmaku_ai_shield", "danmaku_ai_shield_level",
                    "danmaku_type_title", "danmaku_allow_scroll", "danmaku_allow_top",
                    "danmaku_allow_bottom", "danmaku_allow_color", "danmaku_allow_special"
                ).indexOf(key)
                // indexOf gives -1 for an unknown key, which is clamped to 0. An unknown key and
                // the first entry, danmaku_basic_title, therefore both return 0, while
                // danmaku_speed returns 8.
                if (index < 0) 0 else index
            }
            3 -> {
                val settings = input as DanmakuSettings
                // Ids 3, 4 and 6 to 11 each invert exactly one Boolean in the copy and carry every
                // other field over unchanged.
                settings.copy(followBiliShield = !settings.followBiliShield)
            }
            4 -> {
                val settings = input as DanmakuSettings
                settings.copy(aiShieldEnabled = !settings.aiShieldEnabled)
            }
            5 -> {
                val settings = input as DanmakuSettings
                val level = settings.aiShieldLevel
                // Cycles through levels 1..10
                settings.copy(aiShieldLevel = if (level < 10) 1 + level else 1)
            }
            6 -> {
                val settings = input as DanmakuSettings
                settings.copy(allowScroll = !settings.allowScroll)
            }
            7 -> {
                val settings = input as DanmakuSettings
                settings.copy(allowTop = !settings.allowTop)
            }
            8 -> {
                val settings = input as DanmakuSettings
                settings.copy(allowBottom = !settings.allowBottom)
            }
            9 -> {
                val settings = input as DanmakuSettings
                settings.copy(allowColor = !settings.allowColor)
            }
            10 -> {
                val settings = input as DanmakuSettings
                settings.copy(allowSpecial = !settings.allowSpecial)
            }
            11 -> {
                val settings = input as DanmakuSettings
                settings.copy(enabled = !settings.enabled)
            }
            12 -> {
                val settings = input as DanmakuSettings
                // Ids 12 to 17 pass an option list or enum entries from app.animation2, with the
                // current value, to nextInCycle and store what it returns.
                settings.copy(opacity = nextInCycle(opacityLevels, settings.opacity))
            }
            13 -> {
                val settings = input as DanmakuSettings
                settings.copy(textSizeSp = nextInCycle(textSizes, settings.textSizeSp))
            }
            14 -> {
                val settings = input as DanmakuSettings
                settings.copy(fontWeight = nextInCycle(FontWeight.entries, settings.fontWeight))
            }
            15 -> {
                val settings = input as DanmakuSettings
                settings.copy(strokeWidthPx = nextInCycle(strokeWidths, settings.strokeWidthPx))
            }
            16 -> {
                val settings = input as DanmakuSettings
                settings.copy(areaRatio = nextInCycle(areaRatios, settings.areaRatio))
            }
            17 -> {
                val settings = input as DanmakuSettings
                settings.copy(laneDensity = nextInCycle(LaneDensity.entries, settings.laneDensity))
            }
            18 -> {
                val settings = input as DanmakuSettings
                // Uses the same stepping as the AI shield level, so a speed of 10 or more wraps to
                // 1.
                val speed = settings.speedLevel
                // Cycles through speeds 1..10
                settings.copy(speedLevel = if (speed < 10) 1 + speed else 1)
            }
            19 -> {
                val extras = input as CreationExtras
                // createSavedStateHandle throws if the extras lack the owner keys it reads. The
                // resulting handle goes straight into HandleViewModel.
                val handle = extras.createSavedStateHandle()
                HandleViewModel(handle)
            }
            20 -> {
                val destination = input as NavDestination
                val parent = destination.parent
                // Returns the parent graph only when this destination is that graph's start
                // destination. A destination with no parent, or any child that is not the start,
                // gives null.
                if (parent == null || parent.startDestinationId != destination.id) null else parent
            }
            21 -> {
                val destination = input as NavDestination
                val parent = destination.parent
                // Repeats id 20's test exactly, so both ids give the same result for the same
                // input.
                if (parent == null || parent.startDestinationId != destination.id) null else parent
            }
            else -> {
                val destination = input as NavDestination
                // Any classId outside 0 to 21, including negatives, returns the destination's Int
                // id.
                destination.id
            }
        }
    }
}

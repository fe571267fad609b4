package app.player

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.animation2.DanmakuSettings
import app.animation2.DanmakuSettingsStore
import app.animation2.FontWeight
import app.animation2.LaneDensity
import app.model.RecordMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 6: the danmaku settings panel's list content (renderDanmakuSwitch). Its items follow the
 * key list of RecordMapper(2), whose index the panel scrolls to: a title, then one row per setting.
 * Pressing a row saves the setting's next value through RecordMapper's step for it, as the
 * warmup tasks do; [rowModifier] gives each row, by key, the modifier that tracks the selected key.
 * The section titles are drawn by the title lambda group (DetailListItemLambda
 * kinds 6, 5 and 7). Only kind 6 is written here.
 */
class DanmakuXmlCoroutine(
    val compact: Boolean,
    val settings: DanmakuSettings,
    val rowModifier: (String, Modifier) -> Modifier,
    val scope: CoroutineScope,
    val context: Context,
    val kind: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(list: LazyListScope) {
        val s = settings
        title(list, "danmaku_basic_title", 6)
        row(list, "danmaku_default_enabled", "默认开启弹幕", onOff(s.enabled), 11)
        row(list, "danmaku_opacity", "弹幕透明度", "${Math.round(s.opacity * 100)}%", 12)
        row(list, "danmaku_text_size", "弹幕字号", "${s.textSizeSp}sp", 13)
        row(list, "danmaku_font_weight", "字体粗细", if (s.fontWeight == FontWeight.Thin) "细" else "常规", 14)
        row(list, "danmaku_stroke_width", "描边宽度", if (s.strokeWidthPx == 0) "无" else "${s.strokeWidthPx}px", 15)
        row(list, "danmaku_area_ratio", "显示区域", "${Math.round(s.areaRatio * 100)}%", 16)
        row(list, "danmaku_lane_density", "弹幕密度", when (s.laneDensity) {
            LaneDensity.Sparse -> "稀疏"
            LaneDensity.Standard -> "标准"
            LaneDensity.Dense -> "密集"
        }, 17)
        row(list, "danmaku_speed", "弹幕速度", "${s.speedLevel}", 18)
        title(list, "danmaku_cloud_title", 5)
        row(list, "danmaku_follow_bili", "同步云端屏蔽", onOff(s.followBiliShield), 3)
        row(list, "danmaku_ai_shield", "智能屏蔽", onOff(s.aiShieldEnabled), 4)
        row(list, "danmaku_ai_shield_level", "智能屏蔽等级", "${s.aiShieldLevel}", 5)
        title(list, "danmaku_type_title", 7)
        row(list, "danmaku_allow_scroll", "滚动弹幕", onOff(s.allowScroll), 6)
        row(list, "danmaku_allow_top", "顶部弹幕", onOff(s.allowTop), 7)
        row(list, "danmaku_allow_bottom", "底部弹幕", onOff(s.allowBottom), 8)
        row(list, "danmaku_allow_color", "彩色弹幕", onOff(s.allowColor), 9)
        row(list, "danmaku_allow_special", "特殊弹幕", onOff(s.allowSpecial), 10)
    }

    private fun onOff(on: Boolean): String = if (on) "开" else "关"

    /** A section title: the title lambda group's [kind] (基础显示 6, 云端过滤 5, 类型过滤 7). */
    private fun title(list: LazyListScope, key: String, kind: Int) {
        list.item(key) { DetailListItemLambda(kind, compact).invoke(this, currentComposer, 0) }
    }

    /** A row "label：value"; pressing it saves RecordMapper([step])'s change of the settings. */
    private fun row(list: LazyListScope, key: String, label: String, value: String, step: Int) {
        list.item(key) {
            BottomSheet("$label：$value", {
                scope.launch {
                    @Suppress("UNCHECKED_CAST")
                    DanmakuSettingsStore.warmup(context, RecordMapper(step) as (DanmakuSettings) -> DanmakuSettings)
                }
            }, rowModifier(key, Modifier.fillMaxWidth()))
        }
    }
}

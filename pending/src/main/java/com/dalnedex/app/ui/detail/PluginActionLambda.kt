package com.dalnedex.app.ui.detail

import app.diagnostics.Analytics2 as Analytics
import android.util.Log
import app.diagnostics.Analytics2 as FeatureFlags
import jsonplugin.JsonPluginManager
import jsonplugin.JsonPluginEntry as PluginStateUpdate
import kotlinx.coroutines.flow.update
import plugin.PluginManager

/**
 * caseIndex selects the action. Only the last case returns a value other than Unit.
 */
internal class PluginActionLambda(
    private val caseIndex: Int,
    private val payload: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val holder = payload as NetworkHolder?
                holder?.close()
            }
            1 -> {
                (payload as () -> Unit)()
            }
            2 -> {
                val these = payload as PluginStateUpdate
                val pluginId = these.plugin.id
                // The target is the inverse of the payload's flag, not of the stored state. If the
                // stored state already matches, nothing is changed or persisted.
                val willEnable = !these.enabled
                var targetType: String? = null
                var changed = false
                JsonPluginManager.plugins.update { list ->
                    targetType = null
                    changed = false
                    list.map { state ->
                        if (state.plugin.id == pluginId) {
                            targetType = state.plugin.type
                            if (state.enabled != willEnable) {
                                changed = true
                                state.copy(enabled = willEnable)
                            } else {
                                state
                            }
                        } else {
                            state
                        }
                    }
                }
                // A null type means no plugin with this id exists, so only a warning is logged.
                if (targetType == null) {
                    val message = " 插件不存在: $pluginId"
                    val tag = "JsonPluginManager"
                    Log.w(tag, message)
                    if (FeatureFlags.isEnabled("W")) {
                        Analytics.log("W", tag, message)
                    }
                } else if (changed) {
                    // 使用 SharedPreferences 持久化插件启用状态
                    JsonPluginManager.appContext.getSharedPreferences("json_plugins", 0)
                        .edit()
                        .putBoolean("enabled_$pluginId", willEnable)
                        .apply()
                    // Only feed and danmaku types bump a counter. Other types are only persisted.
                    if (targetType == "feed") {
                        PluginManager.incrementFeedUpdates()
                    }
                    if (targetType == "danmaku") {
                        PluginManager.incrementEnabledUpdates()
                    }
                }
            }
            else -> {
                val keyInfos = (payload as x0.i0_2).a
                val map = p.j0_2(keyInfos.size)
                // 按键分组，同一键下的多个条目收集到列表中
                for (index in 0 until keyInfos.size) {
                    val keyInfo = keyInfos[index] as a1.f_2
                    val objectKey = keyInfo.b
                    val key: Any = if (objectKey != null) {
                        x0.n0_2(keyInfo.a, objectKey)
                    } else {
                        keyInfo.a
                    }
                    val slot = map.f(key)
                    // A negative slot means the key is absent, and its bitwise inverse is the
                    // insert position, e.g. -3 gives 2.
                    val isNew = slot < 0
                    val existing = if (isNew) null else map.c[slot]
                    var value: Any = keyInfo
                    // The first entry for a key is stored alone. A second wraps both in a group,
                    // and later entries are appended to that group.
                    if (existing != null) {
                        if (existing is p.f0_2) {
                            existing.a(keyInfo)
                            value = existing
                        } else {
                            val group = p.f0_2(2)
                            group.a(existing)
                            group.a(keyInfo)
                            value = group
                        }
                    }
                    if (isNew) {
                        val insertAt = slot.inv()
                        map.b[insertAt] = key
                        map.c[insertAt] = value
                    } else {
                        map.c[slot] = value
                    }
                }
                return y0.a_2(map)
            }
        }
        return Unit
    }
}

/*
 * Runs one of four actions on an untyped payload, chosen by caseIndex. Index 0 closes an
 * AutoCloseable and 1 calls a function. Index 2 toggles a JSON plugin's enabled flag in
 * JsonPluginManager's state flow, persists it and notifies PluginManager. Any other index groups a
 * Pending's KeyInfo entries by key into a MultiValueMap, which is the only non-Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.ui.detail

import android.content.Context
import androidx.collection.MutableObjectList
import androidx.collection.MutableScatterMap
import androidx.compose.runtime.JoinedKey
import androidx.compose.runtime.KeyInfo
import androidx.compose.runtime.Pending
import androidx.compose.runtime.collection.MultiValueMap
import app.diagnostics.DiagnosticLog
import android.util.Log
import jsonplugin.JsonPluginManager
import jsonplugin.JsonPluginEntry
import kotlinx.coroutines.flow.update
import plugin.PluginManager

internal class PluginActionLambda(
    private val caseIndex: Int,
    private val payload: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // The payload's own type is not named by any caller; only its close() is.
                val holder = payload as AutoCloseable?
                holder?.close()
            }
            1 -> {
                (payload as () -> Unit)()
            }
            2 -> {
                val these = payload as JsonPluginEntry
                val pluginId = these.plugin.id
                // The target state is the opposite of the entry the caller captured, not of the
                // current list, so a stale entry can make the toggle a no-op.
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
                // A null targetType means no plugin in the list had this id. The warning goes to
                // logcat and, if W level is enabled, also to the diagnostic log.
                if (targetType == null) {
                    val message = " 插件不存在: $pluginId"
                    val tag = "JsonPluginManager"
                    Log.w(tag, message)
                    if (DiagnosticLog.isEnabled("W")) {
                        DiagnosticLog.log("W", tag, message)
                    }
                } else if (changed) {
                    // 使用 SharedPreferences 持久化插件启用状态
                    JsonPluginManager.appContext.getSharedPreferences("json_plugins", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("enabled_$pluginId", willEnable)
                        .apply()
                    // Only feed and danmaku plugin types bump a PluginManager counter; other types
                    // are just persisted.
                    if (targetType == "feed") {
                        PluginManager.incrementFeedUpdates()
                    }
                    if (targetType == "danmaku") {
                        PluginManager.incrementEnabledUpdates()
                    }
                }
            }
            else -> {
                val keyInfos = (payload as Pending).keyInfos
                val map = MutableScatterMap<Any, Any>(keyInfos.size)
                // 按键分组，同一键下的多个条目收集到列表中
                for (index in 0 until keyInfos.size) {
                    val keyInfo = keyInfos[index] as KeyInfo
                    val objectKey = keyInfo.objectKey
                    // Entries with an object key are grouped under the pair of key and object key,
                    // so equal keys with different object keys stay apart.
                    val key: Any = if (objectKey != null) {
                        JoinedKey(keyInfo.key, objectKey)
                    } else {
                        keyInfo.key
                    }
                    // A negative result means the key is absent, and its bitwise inverse is the
                    // slot to fill; for example, -4 gives index 3.
                    val slot = map.findInsertIndex(key)
                    val isNew = slot < 0
                    val existing = if (isNew) null else map.values[slot]
                    var value: Any = keyInfo
                    // A single entry is stored bare, the second one converts it into a list, and
                    // later ones are appended, so arrival order is kept.
                    if (existing != null) {
                        if (existing is MutableObjectList<*>) {
                            (existing as MutableObjectList<Any>).add(keyInfo)
                            value = existing
                        } else {
                            val group = MutableObjectList<Any>(2)
                            group.add(existing)
                            group.add(keyInfo)
                            value = group
                        }
                    }
                    if (isNew) {
                        val insertAt = slot.inv()
                        map.keys[insertAt] = key
                        map.values[insertAt] = value
                    } else {
                        map.values[slot] = value
                    }
                }
                return MultiValueMap<Any, KeyInfo>(map)
            }
        }
        return Unit
    }
}

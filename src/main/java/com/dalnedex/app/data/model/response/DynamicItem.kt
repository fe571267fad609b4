package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * 动态详情信息
 */
@Serializable
data class DynamicItem(
    val id_str: String = "", // 动态ID字符串
    @Serializable(with = FlexibleStringSerializer::class)
    val type: String = "", // 动态类型
    val visible: Boolean = true, // 是否可见
    @Serializable(with = DynamicModulesSerializer::class)
    val modules: DynamicModules = DynamicModules(), // 模块信息
    val orig: DynamicItem? = null, // 转发的原动态
    val basic: DynamicBasic? = null // 基本信息
)

package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/** 登录 API 响应结构 */
@Serializable
data class LoginResponse(val code: Int = 0, val message: String = "", val data: LoginData? = null)

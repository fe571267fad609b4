/*
 * Holds what a danmu connection needs: an auth token and the list of hosts offered.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 直播弹幕连接信息：鉴权 token 与可用的服务器
 */
@Serializable
data class LiveDanmuInfoData(
    val token: String = "",
    @SerialName("host_list")
    val hostList: List<Host> = emptyList()
) {
    /**
     * One server whose port, wss_port and ws_port decode separately, each 0 when absent.
     */
    @Serializable
    data class Host(
        val host: String = "",
        val port: Int = 0,
        @SerialName("wss_port")
        val wssPort: Int = 0,
        @SerialName("ws_port")
        val wsPort: Int = 0
    )
}

/*
 * Carries an IP location lookup result; data stays null when the key is absent or null.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * IP 属地查询响应
 */
@Serializable
data class IpLocationResponse(
    val code: Int = 0,
    val message: String = "",
    val data: Data? = null
) {
    /**
     * Address, country, province, city, carrier and numeric country code, each falling back to
     * empty text or 0 when missing.
     */
    @Serializable
    data class Data(
        val addr: String = "",
        val country: String = "",
        val province: String = "",
        val city: String = "",
        val isp: String = "",
        @SerialName("country_code")
        val countryCode: Int = 0
    )
}

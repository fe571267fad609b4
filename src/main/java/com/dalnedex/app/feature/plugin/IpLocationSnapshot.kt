package com.dalnedex.app.feature.plugin

import kotlinx.serialization.Serializable

/**
 * Where the IP of this device was located, as the IP-location answer gave it, and when.
 */
@Serializable
data class IpLocationSnapshot(
    val addr: String = "",
    val country: String = "",
    val province: String = "",
    val city: String = "",
    val isp: String = "",
    val fetchedAt: Long = 0L
)

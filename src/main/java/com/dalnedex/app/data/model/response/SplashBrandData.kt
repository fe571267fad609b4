package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * list holds every brand splash; show picks the ones to display and when.
 */
@Serializable
data class SplashBrandData(
    val list: List<SplashBrandItem> = emptyList(),
    val show: List<SplashBrandItem> = emptyList()
)

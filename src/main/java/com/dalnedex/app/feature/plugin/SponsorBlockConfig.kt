package com.dalnedex.app.feature.plugin

import kotlinx.serialization.Serializable

/**
 * Config of the SponsorBlock plugin ("sponsor_block"): one flag per segment category.
 */
@Serializable
data class SponsorBlockConfig(
    val autoSkip: Boolean = true,
    val showSkipPrompt: Boolean = true,
    val skipSponsor: Boolean = true,
    val skipIntro: Boolean = false,
    val skipOutro: Boolean = false,
    val skipInteraction: Boolean = false,
    val skipSelfPromo: Boolean = false,
    val skipPreview: Boolean = false,
    val skipFiller: Boolean = false
)

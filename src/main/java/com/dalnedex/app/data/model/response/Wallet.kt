/*
 * Serializable holder for one balance; the property name serves directly as the key, and decoding
 * yields 0.0 when it is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Wallet(
    val bcoin_balance: Double = 0.0
)

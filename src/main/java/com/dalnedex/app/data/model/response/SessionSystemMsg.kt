/*
 * Serializable holder for a message count, which falls back to zero when the field is absent.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SessionSystemMsg(
    val msg_count: Int = 0
)

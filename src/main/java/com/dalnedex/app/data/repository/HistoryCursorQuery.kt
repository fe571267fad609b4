/*
 * Carries three nullable cursor values for a history query, with value-based equality.
 */
package com.dalnedex.app.data.repository

internal data class HistoryCursorQuery(
    val max: Long?,
    val viewAt: Long?,
    val business: String?,
)

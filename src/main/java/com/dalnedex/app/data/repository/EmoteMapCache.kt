/*
 * Pairs a string-keyed map with the time, in milliseconds, at which it was fetched.
 */
package com.dalnedex.app.data.repository

data class EmoteMapCache(
    val fetchedAtMs: Long,
    val map: Map<String, Any?>
)

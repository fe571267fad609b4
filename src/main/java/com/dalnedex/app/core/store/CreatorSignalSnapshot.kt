/*
 * Holds one creator's mid, name, score and watch count as read-only values.
 */
package com.dalnedex.app.core.store

data class CreatorSignalSnapshot(
    val mid: Long,
    val name: String,
    val score: Double,
    val watchCount: Int
)

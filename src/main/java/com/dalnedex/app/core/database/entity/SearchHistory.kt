/*
 * Room table of search keywords. Each keyword is stored once, along with its timestamp.
 */
package com.dalnedex.app.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_history")
data class SearchHistory(
    @PrimaryKey
    val keyword: String,
    val timestamp: Long
)

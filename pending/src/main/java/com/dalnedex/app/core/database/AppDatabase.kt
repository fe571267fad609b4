package com.dalnedex.app.core.database

import androidx.room.RoomDatabase
import dao.BlockedUpDao
import dao.SearchHistoryDao

/**
 * Room 数据库
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each call returns the same DAO instance, created lazily on first use.
     */
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun blockedUpsDao(): BlockedUpDao

    companion object
}

/*
 * Holds one shared Room database, file name app_database, and hands out its two DAOs.
 */
package com.dalnedex.app.core.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.BlockedUpDao
import dao.SearchHistoryDao

/**
 * Room 数据库
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun blockedUpsDao(): BlockedUpDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // Rechecked under the lock so two threads that both saw null build only one
                // database.
                instance ?: Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build().also { instance = it }
            }
    }
}

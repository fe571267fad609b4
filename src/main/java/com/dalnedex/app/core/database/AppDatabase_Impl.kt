/*
 * Concrete database behind AppDatabase. It watches the search_history and blocked_ups tables for
 * change notifications, clears both on request and declares no auto-migrations. It builds each DAO
 * once, on first request, bound to this database.
 */
package com.dalnedex.app.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import dao.BlockedUpDao
import dao.BlockedUpDao_Impl
import dao.SearchHistoryDao
import dao.SearchHistoryDao_Impl
import app.database.AppDatabaseOpenDelegate
import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
)
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first searchHistoryDao() call and reused afterwards. Kotlin's lazy is
   * synchronized by default, so concurrent callers get the same instance.
   */
  private val searchHistoryDaoLazy: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDao_Impl(this)
  }

  private val blockedUpsDaoLazy: Lazy<BlockedUpDao> = lazy {
    BlockedUpDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate = AppDatabaseOpenDelegate(this)

  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // There are no shadow tables or views, so only these two table names are observed for
    // invalidation.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "search_history", "blocked_ups")
  }

  public override fun clearAllTables() {
    // The false tells Room that these tables need no foreign-key handling while clearing.
    super.performClear(false, "search_history", "blocked_ups")
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // An empty list, so Room applies no auto-migrations to this database.
    return ArrayList()
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return LinkedHashSet()
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    // Neither DAO requires any type converters.
    typeConvertersMap.put(SearchHistoryDao::class, emptyList())
    typeConvertersMap.put(BlockedUpDao::class, emptyList())
    return typeConvertersMap
  }

  public override fun searchHistoryDao(): SearchHistoryDao = this@AppDatabase_Impl.searchHistoryDaoLazy.value

  public override fun blockedUpsDao(): BlockedUpDao = this@AppDatabase_Impl.blockedUpsDaoLazy.value
}

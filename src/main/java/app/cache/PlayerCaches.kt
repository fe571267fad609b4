package app.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * The player's in-memory caches of the signed-in account: details, lists, search results, images
 * and pages by key, the entries and their indexes, and the entry playing now.
 */
object PlayerCaches {
    val detailCache = ConcurrentHashMap<String, Any>()
    val listCache = ConcurrentHashMap<String, List<Any>>()
    val searchCache = ConcurrentHashMap<String, Any>()
    val imageCache = ConcurrentHashMap<String, String>()
    val pageCache = ConcurrentHashMap<String, Any>()
    val entryMap = ConcurrentHashMap<String, Any>()
    val indexMap = ConcurrentHashMap<String, Int>()

    @Volatile
    var current: Any? = null
}

package app.cache

import app.collection.IndexedCollection
import app.paint.Bullet
import danmaku.TimedItem

/**
 * Danmaku taken off screen, kept (up to [maxSize]) to show the next ones; [state] holds the
 * commands registered per danmaku type code.
 */
class CachePool(val maxSize: Int) {
    val state: Any = IndexedCollection()
    private val recycled = ArrayDeque<Bullet>()

    fun recycle(item: Bullet) {
        item.timer = null
        if (recycled.size < maxSize) recycled.addLast(item)
    }

    fun acquire(timer: TimedItem, text: String): Bullet {
        val bullet = recycled.removeFirstOrNull() ?: return Bullet(timer, text)
        bullet.timer = timer
        bullet.text = text
        bullet.x = 0f
        bullet.y = 0f
        bullet.spawnTime = 0L
        bullet.age = 0L
        return bullet
    }
}

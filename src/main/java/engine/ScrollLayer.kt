package engine

/**
 * Danmaku that cross from the right edge to the left in [SpeedConfig.durationMs], each at
 * (its width + the view's width) / duration px per ms. Lanes are stacked from the top, 18 px
 * apart; a new one takes the first lane whose last danmaku is at least 24 px in and will not be
 * caught up to under 24 px within [SpeedConfig.durationMs].
 */
class ScrollLayer(config: EngineConfig) : DanmakuLayer(config, 8, 4_000L) {

    override fun accepts(mode: Int): Boolean = mode != 4 && mode != 5 && mode !in 7..9

    override fun expired(bullet: Bullet, now: Long, width: Int): Boolean =
        now - bullet.spawnTime > duration(bullet) || bullet.x + bullet.width <= 0f

    override fun place(bullet: Bullet, now: Long, width: Int, height: Int): Boolean {
        val speed = config.speed
        for (lane in 0 until speed.maxLines) {
            val top = (18f + speed.lineHeight) * lane
            if (top + speed.lineHeight > height) return false
            val last = bullets.filter { it.y == top }.maxByOrNull { it.x + it.width }
            if (last == null || isSafeToPlace(last, bullet, now, width)) {
                bullet.x = width.toFloat()
                bullet.y = top
                return true
            }
        }
        return false
    }

    override fun move(bullet: Bullet, now: Long, width: Int) {
        bullet.x = width - speedOf(bullet, width) * (now - bullet.spawnTime)
    }

    private fun isSafeToPlace(previous: Bullet, current: Bullet, now: Long, width: Int): Boolean {
        val gap = width - previous.x - previous.width
        if (gap < 24f) return false
        val previousSpeed = speedOf(previous, width)
        val currentSpeed = speedOf(current, width)
        // A faster newcomer must not close the gap to under 24 px within a whole crossing time.
        return previousSpeed >= currentSpeed || gap - (currentSpeed - previousSpeed) * config.speed.durationMs >= 24f
    }

    private fun duration(bullet: Bullet): Long =
        if (bullet.item.duration > 0L) bullet.item.duration else config.speed.durationMs

    private fun speedOf(bullet: Bullet, width: Int): Float = (bullet.width + width) / duration(bullet)
}

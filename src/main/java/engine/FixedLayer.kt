package engine

/**
 * Danmaku that stand centred in a lane for [ItemConfig.durationMs]: top lanes stacked down from
 * the top edge, bottom lanes up from the bottom edge, 18 px apart. A new one takes an empty lane,
 * else the lane whose danmaku is oldest once that one has stood [ItemConfig.intervalMs].
 */
class FixedLayer(config: EngineConfig, val bottom: Boolean) : DanmakuLayer(config, 4, 2_000L) {

    private val lanes: ItemConfig get() = if (bottom) config.standardLanes else config.advancedLanes

    override fun accepts(mode: Int): Boolean = mode == if (bottom) 4 else 5

    override fun expired(bullet: Bullet, now: Long, width: Int): Boolean {
        val duration = if (bullet.item.duration > 0L) bullet.item.duration else lanes.durationMs
        return now - bullet.spawnTime >= duration
    }

    override fun place(bullet: Bullet, now: Long, width: Int, height: Int): Boolean {
        val lanes = lanes
        var bestTop = Float.NaN
        var bestHead: Bullet? = null
        for (lane in 0 until lanes.maxLines) {
            val top = if (bottom) {
                height - 18f - (18f + lanes.lineHeight) * lane - lanes.lineHeight
            } else {
                (18f + lanes.lineHeight) * lane
            }
            if (top < 0f || top + lanes.lineHeight > height) break
            val head = bullets.firstOrNull { it.y == top }
            if (head == null) {
                bestTop = top
                bestHead = null
                break
            }
            if (bestHead == null || head.spawnTime < bestHead.spawnTime) {
                bestTop = top
                bestHead = head
            }
        }
        if (bestTop.isNaN()) return false
        bestHead?.let {
            if (now - it.spawnTime < lanes.intervalMs) return false
            bullets.remove(it)
        }
        bullet.x = (width - bullet.width) / 2f
        bullet.y = bestTop
        return true
    }
}

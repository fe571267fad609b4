package app.danmaku

import app.paint.Bullet
import engine.DanmakuRenderController
import app.base.BaseItem

// A lane of bullets that scroll from right to left.
class DanmakuItem(controller: DanmakuRenderController, val manager: DanmakuManager) : BaseItem(controller, manager) {
    /**
     * -1 marks a lane not yet updated. frameDelay stays at 16 ms until a second update measures a
     * real delta.
     */
    var lastTime: Long = -1L
    var frameDelay: Long = 16L

    /**
     * Checks if bullet [current] can be placed after bullet [previous] without catching up with it.
     */
    fun isSafeToPlace(previous: Bullet, current: Bullet): Boolean {
        val gap = width - previous.x - previous.width
        val speedConfig = config.speed

        // Neighbouring bullets keep at least 24 px apart
        if (!(gap < 24f)) {
            val previousSpeed = (previous.width + width) / speedConfig.durationMs
            val currentSpeed = (current.width + width) / speedConfig.durationMs
            // A faster current bullet gains (currentSpeed - previousSpeed) * duration px. With
            // a 1000 px lane, duration 5000 and widths 100 and 300, that is 0.04 px/ms, so the gap
            // must be at least 224 px.
            if (previousSpeed >= currentSpeed || gap - (currentSpeed - previousSpeed) * speedConfig.durationMs >= 24f) {
                return true
            }
        }
        return false
    }

    /**
     * Re-measures all bullets and adjusts their X positions to avoid overlap.
     */
    fun updateLayout() {
        val iterator = bullets.iterator()
        var lastBullet: Bullet? = null
        var gap = 0f

        while (iterator.hasNext()) {
            val bullet = iterator.next()
            bullet.y = top
            val oldWidth = bullet.width
            bullet.measure(config)

            // Only growth of the previous bullet shifts the current one; shrinkage does not.
            if (gap > 0 && lastBullet != null) {
                if (!isSafeToPlace(lastBullet, bullet)) {
                    // Push right by how much the previous bullet grew
                    bullet.x += gap
                }
            }

            // Recalculate gap (width delta)
            gap = bullet.width - oldWidth
            lastBullet = bullet
        }
    }
}

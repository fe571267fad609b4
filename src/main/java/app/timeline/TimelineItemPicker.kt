package app.timeline

import app.control.ControllerUtil
import app.danmaku.DanmakuItem
import app.danmaku.DanmakuManager
import app.paint.Bullet
import kotlin.jvm.internal.Lambda

/**
 * Placement predicate: mode 0 fills a TrackManager track, mode 1 a DanmakuManager lane, and any
 * other mode a DanmakuManager list item. True means the bullet was placed.
 */
class TimelineItemPicker(
    val target: Any,
    val time: Long,
    val mode: Int
) : Function1<Any?, Boolean>, Lambda<Boolean>(1) {
    override fun invoke(p1: Any?): Boolean {
        when (mode) {
            0 -> {
                val item = p1 as Bullet
                val track = target as TrackManager
                // Prefer an empty track, else the one whose head bullet is oldest, searching from the last track
                val best = track.tracks.asReversed()
                    .maxByOrNull { it.bullets.firstOrNull()?.age ?: Long.MAX_VALUE } ?: return false
                // A head bullet younger than intervalMs blocks the track and the new bullet stays
                // unplaced. An older head is evicted and recycled.
                best.bullets.firstOrNull()?.let { existing ->
                    if (existing.age < best.config.standardLanes.intervalMs) return false
                    best.bullets.clear()
                    best.manager.recycleItem(existing)
                }
                // Centred horizontally: width 1080 and bullet width 200 give x 440.
                item.x = (best.width - item.width) / 2
                item.y = best.top
                item.spawnTime = time
                best.bullets.clear()
                best.bullets.add(item)
                track.mController.update(ControllerUtil.currentTime())
                return true
            }
            1 -> {
                val item = p1 as Bullet
                val manager = target as DanmakuManager
                for (element in manager.items) {
                    val group = element as DanmakuItem
                    // The bullet whose right edge lies furthest right
                    var candidate = group.bullets.maxByOrNull { it.x + it.width }

                    // takeUnless yields null for an empty lane or a safe fit, and run then places
                    // the bullet. Otherwise the next lane is tried.
                    candidate?.takeUnless { group.isSafeToPlace(it, item) }
                        ?: run {
                            item.x = group.width.toFloat()
                            item.y = group.top
                            item.spawnTime = time
                            group.bullets.add(item)
                            manager.mController.update(ControllerUtil.currentTime())
                            return true
                        }
                }
                return false
            }
            else -> {
                val item = p1 as Bullet
                val manager = target as DanmakuManager
                // Prefer an empty item, else the one whose head bullet is oldest
                val target = manager.items
                    .maxByOrNull { (it as TimelineTrack).bullets.firstOrNull()?.age ?: Long.MAX_VALUE }
                    as TimelineTrack? ?: return false
                // This uses the same intervalMs gate as mode 0, but reads the top lanes' config.
                // Without reversal, ties go to the first item.
                target.bullets.firstOrNull()?.let {
                    if (it.age < target.config.advancedLanes.intervalMs) return false
                    target.bullets.clear()
                    target.manager.recycleItem(it)
                }

                item.x = (target.width - item.width) / 2
                item.y = target.top
                item.spawnTime = time

                target.bullets.clear()
                target.bullets.add(item)
                manager.mController.update(ControllerUtil.currentTime())

                return true
            }
        }
    }
}

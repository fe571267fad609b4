/*
 * Measures each bullet of a lane with the lane's config, then sets it at the lane's top, centred
 * horizontally.
 */
package app.timeline

import app.base.BaseItem
import app.overlay.ItemHost
import engine.DanmakuRenderController

class TimelineTrack(controller: DanmakuRenderController, val manager: ItemHost) : BaseItem(controller, manager) {
    fun layoutItems() {
        for (bullet in bullets) {
            bullet.measure(config)
            bullet.y = top
            bullet.x = (width - bullet.width) / 2
        }
    }
}

package app.timeline

import app.base.BaseItem
import app.control.ItemController

class TimelineTrack(controller: ItemController, val manager: TrackManager) : BaseItem(controller, manager) {
    fun layoutItems() {
        // Measure first, because centring uses the measured width.
        for (bullet in bullets) {
            bullet.measure(config)
            bullet.y = top
            bullet.x = (width - bullet.width) / 2
        }
    }
}

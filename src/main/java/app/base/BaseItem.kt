package app.base

import android.view.MotionEvent
import app.overlay.ItemHost
import app.paint.Bullet
import engine.DanmakuRenderController
import engine.EngineSettings
import java.util.LinkedList

/**
 * A lane of danmaku, laid out by its [manager]: where it stands ([top], [height]), how wide it is
 * ([width], the view's width), the danmaku on it ([bullets]) and the engine config it reads.
 */
open class BaseItem(controller: DanmakuRenderController, manager: ItemHost) {
    val config: EngineSettings = controller.engineConfig
    val bullets = LinkedList<Bullet>()
    var width: Int = 0
    var top: Float = 0f
    var height: Float = 0f

    /** Whether a danmaku of this lane stands under the touch. */
    fun hitTest(ev: MotionEvent): Boolean = bullets.any { ev.x >= it.x && ev.x <= it.x + it.width }

    fun clear() = bullets.clear()
}

package app.frame

import android.view.MotionEvent
import app.base.BaseItem

/** Hands a touch to the lane it falls on. */
interface FrameSource {
    fun dispatchTouch(event: MotionEvent): BaseItem?
}

package app.overlay

import app.paint.Bullet

/** A manager of danmaku lanes: takes new danmaku, sizes its lanes to the view and takes back those that leave. */
interface ItemHost : ActionStatusCoroutine {
    val viewType: Int
    val layoutType: Int

    fun setSize(width: Int, height: Int)

    fun recycleItem(item: Bullet)

    fun addItems(now: Long, newItems: List<Bullet>)
}

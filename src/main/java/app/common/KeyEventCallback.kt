package app.common

import android.view.KeyEvent
import android.view.View
import app.home.feed2.HomeRecommendVideoCardItem

/**
 * Key handler for a video card: the card view, its item, the adapter position, the key code and
 * the event. Returns true when the key is consumed.
 */
fun interface KeyEventCallback {
    fun invoke(view: View, item: HomeRecommendVideoCardItem, position: Int, keyCode: Int, event: KeyEvent): Boolean
}

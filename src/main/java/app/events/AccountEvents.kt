package app.events

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Account changes (the mid signed in or switched to) that open pages follow.
 */
object AccountEvents {
    val events = MutableSharedFlow<Long>(extraBufferCapacity = 8)
}

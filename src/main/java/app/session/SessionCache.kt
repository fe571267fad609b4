package app.session

import com.dalnedex.app.data.model.response.NavData

/**
 * The cached login answer of the current session and when it was read and runs out.
 */
object SessionCache {
    @Volatile
    var value: NavData? = null

    @Volatile
    var expiresAt: Long = 0L

    @Volatile
    var updatedAt: Long = 0L

    @Volatile
    var isLoaded: Boolean = false
}

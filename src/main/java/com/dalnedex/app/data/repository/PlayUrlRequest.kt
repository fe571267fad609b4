package com.dalnedex.app.data.repository

/**
 * How a play URL request picks its quality: EXPLICIT asks the server for the given qn.
 */
enum class PlayUrlRequest {
    EXPLICIT
}

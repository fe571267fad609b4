package com.dalnedex.app.data.repository

/**
 * Which endpoint supplied a play URL: WEB is the web player's wbi-signed playurl.
 */
enum class PlayUrlSource {
    WEB
}

package com.dalnedex.app.core.store

/**
 * Overlay shown over the player.
 */
enum class OverlayMode {
    NONE
}

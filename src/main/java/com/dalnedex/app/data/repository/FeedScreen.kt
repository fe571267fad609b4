package com.dalnedex.app.data.repository

/**
 * The screens that page through the dynamic feed, each with its own paging state.
 */
enum class FeedScreen {
    DYNAMIC_SCREEN
}

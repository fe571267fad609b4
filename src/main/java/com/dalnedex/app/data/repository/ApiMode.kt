package com.dalnedex.app.data.repository

/**
 * Which client reads the comments: AUTH sends the session, GUEST asks without it.
 */
enum class ApiMode {
    AUTH,
    GUEST
}

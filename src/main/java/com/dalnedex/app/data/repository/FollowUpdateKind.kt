package com.dalnedex.app.data.repository

/**
 * Kind of a fixed entry of the dynamic tab's follow row. DynamicFollowUpdateFixedItem copies the
 * three texts at construction; no file names a constant of its own, so none is
 * declared here.
 */
enum class FollowUpdateKind(
    @JvmField val key: String,
    @JvmField val primaryText: String,
    @JvmField val secondaryText: String,
)

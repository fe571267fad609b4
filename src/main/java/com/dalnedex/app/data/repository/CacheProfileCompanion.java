/*
 * Holds no members; DanmakuCacheProfile.Companion is an instance of it.
 */
package com.dalnedex.app.data.repository;

public final class CacheProfileCompanion {
}

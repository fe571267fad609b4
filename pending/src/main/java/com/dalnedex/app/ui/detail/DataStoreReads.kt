package com.dalnedex.app.ui.detail

// Inlined DataStore reads that stood in CoinVoteLambda.kt; they wait for t4's real classes.

internal suspend fun readStateWithLock(
    store: t4.x,
    locked: Boolean,
    preLockVersion: Int
): Pair<t4.o0_2, Boolean> {
    val state: t4.o0_2 = try {
        t4.x.f(store, locked)
    } catch (e: Throwable) {
        // 读取失败时记录异常及当时的版本号
        t4.j0_2(e, if (locked) store.g().a() else preLockVersion)
    }
    return Pair(state, locked)
}

internal suspend fun readDataWithVersion(
    store: t4.x,
    locked: Boolean,
    preLockVersion: Int
): t4.c_2 {
    val data = store.h()
    val version = if (locked) store.g().a() else preLockVersion
    // Null data hashes to 0. The version comes from the store only when locked.
    return t4.c_2(data, data?.hashCode() ?: 0, version)
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

// The rest of SeasonLoadTask (src/main/java/app/player/SeasonLoadTask.kt, kind 2: the bangumi
// page's follow toggle): kind 1 is Room's connection step (RoomDatabase.useConnection), which R8
// merged into it; kind 0 collects a snapshot flow through StateSnapshotReader and SnapshotCollector,
// which no file holds (it reads a LazyListState).

/**
 * The constructor used fixes kind, and invoke casts target and handler back to the types that
 * constructor took.
 */
class SeasonLoadTask private constructor(
    val kind: Int,
    val target: Any?,
    val primaryFlag: Boolean,
    val secondaryFlag: Boolean,
    val handler: Any?,
) : suspend (CoroutineScope) -> Any? {
    constructor(
        state: androidx.compose.foundation.lazy.LazyListState,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        handler: () -> Unit,
    ) : this(0, state, primaryFlag, secondaryFlag, handler)

    constructor(
        executor: androidx.room.RoomDatabase,
        handler: (Any?) -> Unit,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
    ) : this(1, executor, primaryFlag, secondaryFlag, handler)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                // snapshotFlow does not complete on its own, so this collect suspends until the
                // scope is cancelled. distinctUntilChanged drops repeated values.
                snapshotFlow(StateSnapshotReader(target as androidx.compose.foundation.lazy.LazyListState, 0))
                    .distinctUntilChanged()
                    .collect(SnapshotCollector(primaryFlag, secondaryFlag, handler as () -> Unit))
                return Unit
            }
            1 -> {
                val executor = target as androidx.room.RoomDatabase
                val block = i8.RequestBlock(executor, null, handler as (Any?) -> Unit, secondaryFlag, primaryFlag)
                return executor.useConnection(primaryFlag, block as suspend (androidx.room.Transactor) -> Any?)
            }
        }
    }
}

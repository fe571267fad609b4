/*
 * Holds a deferred no-argument callback: invoke picks a branch by kind, casts target to that
 * branch's type and uses flag to gate or shape the work, with kinds 0 to 3 handled separately and
 * every other kind taking the network-refresh branch.
 */
package app.coroutines.actions

import android.database.SQLException

import app.database.ConnectionRequest
import app.scope.AppScope
import app.sqlite.SqliteErrors

import kotlinx.coroutines.launch

/** Runs one of several small callbacks, chosen by [kind], on [target] with [flag]. */
class CallbackAction(
        val target: Any?, val flag: Boolean, val kind: Int,
    ) : Function0<Unit> {
        /**
         * Same fields with flag first, for callers that pass the arguments in that order.
         */
        constructor(flag: Boolean, target: Any?, kind: Int) : this(target, flag, kind)

        override fun invoke() {
            when (kind) {
                0 -> {
                    val receiver = target as CallbackHandler
                    receiver.isEnabled = flag
                }
                1 -> {
                    val receiver = target as ConnectionRequest
                    // A true flag names a reader connection in the message, and false names a
                    // writer.
                    val str = if (flag) "reader" else "writer"
                    val sb = StringBuilder()
                    sb.append("Timed out attempting to acquire a " + str + " connection.")
                    sb.append("\n\n")
                    sb.append("Writer pool:\n")
                    receiver.writerPool.describe(sb)
                    sb.append("Reader pool:")
                    sb.append('\n')
                    receiver.readerPool.describe(sb)
                    val message = sb.toString()
                    try {
                        // Always throws; 5 is the SQLite "busy" error code.
                        SqliteErrors.throwSqliteException(5, message)
                    } catch (e: SQLException) {
                        // retryMode 1 rethrows to the caller, 2 only prints the trace, and any
                        // other value swallows the exception.
                        when (receiver.retryMode) {
                            1 -> throw e
                            2 -> e.printStackTrace()
                        }
                    }
                }
                2 -> {
                    val receiver = target as app.backpress.RequestHolder
                    // Emits only when flag is set and the sender is non-null; tryEmit does not
                    // suspend and returns false if the flow cannot take the value.
                    if (flag) (receiver.getSender() as kotlinx.coroutines.flow.MutableSharedFlow<Unit>?)?.tryEmit(Unit)
                }
                3 -> {
                    val fn = target as Function0<*>
                    if (flag) fn()
                }
                else -> {
                    val receiver = target as app.network2.NetworkState
                    if (flag) {
                        // The refresh runs in a launched coroutine, so invoke returns before it
                        // finishes.
                        AppScope.scope.launch {
                            receiver.refreshNetworkInfo()
                        }
                    }
                }
            }
        }
    }

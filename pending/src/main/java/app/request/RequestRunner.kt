/*
 * Runs a request through Coroutines.runInContext while holding a dispatcher permit, and casts the
 * result to ExecuteResult.
 */
package app.request

import app.context.EmptyContext
import app.player.DispatchSuspendLambda
import app.player.ScopeBlock
import coroutine.Coroutines
import image.request.RetryPolicy
import sync.Dispatcher

class RequestRunner(
    val execute: SessionBase,
    val client: RetryPolicy,
    val dispatcher: Dispatcher,
    val factory: ServiceFactory,
) {
    // Holds a dispatcher permit for the whole run so concurrent executions stay limited.
    suspend fun execute(): ExecuteResult {
        // Acquire is outside the try, so if acquiring throws, the code never releases a permit it
        // didn't get.
        dispatcher.acquire()
        try {
            return Coroutines
                .runInContext(EmptyContext, DispatchSuspendLambda(ScopeBlock(5, this), null, 15)) as ExecuteResult
        } finally {
            // The finally block returns the permit even when the run or the cast throws.
            dispatcher.release()
        }
    }
}

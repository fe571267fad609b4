package app.coroutines.actions

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

/** Sets [completed] once the flow it is attached to finishes. */
class CompletionMarker(
    val completed: Ref.BooleanRef,
) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        // Runs on normal completion and on failure alike; cause is ignored.
        completed.element = true
    }
}

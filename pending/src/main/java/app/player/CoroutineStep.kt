/*
 * Runs one of several flow-collection steps behind a single FlowCollector. emit branches on id and
 * casts first, second and third to whatever that branch needs. The secondary constructors fix both
 * the id and the slot order for kinds 2, 4 and 3, and the other kinds are built through the
 * primary constructor. The object keeps no mutable state of its own: anything that must persist
 * between emits, such as the drop-while flag, sits in a holder passed in from outside.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import playback.NavigateBackEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class CoroutineStep(
   val first: Any?,
   val second: Any?,
   val third: Any?,
   val id: Int
) : FlowCollector<Any?> {

   constructor(passed: Ref.BooleanRef, collector: FlowCollector<Any?>, predicate: Function2<*, *, *>) :
      this(passed, collector, predicate, 2)

   /**
    * The arguments are stored out of order: condition becomes first, scope second and source
    * third, which is the layout kind 4 reads in emit.
    */
   constructor(scope: ProduceStateScope<Boolean>, source: androidx.compose.animation.core.Transition<*>, condition: MutableState<*>) :
      this(condition, scope, source, 4)

   /**
    * The context's thread context elements are computed once here at construction, so kind 3
    * reuses the same value on every emit.
    */
   constructor(collector: FlowCollector<Any?>, context: CoroutineContext) :
      this(context, kotlinx.coroutines.internal.threadContextElements(context), EmitLambda(collector, null, 28), 3)

   public override suspend fun emit(value: Any?) {
      when (this.id) {
         0 -> {
            val event = value as NavigateBackEvent
            val logger = (this.first as State<*>).value as PerformanceLogger
            logger.begin(event.reason)
            val detach: () -> Any? = StateAction(this.third as MutableState<*>, 0)
            val startMs: Long = SystemClock.uptimeMillis()
            try {
               detach.invoke()
            } finally {
               logger.log("playerView:pre_exit_detach", "costMs=" + (SystemClock.uptimeMillis() - startMs))
            }

            logger.log("navigateBack:request", "")
            ((this.second as State<*>).value as () -> Any?).invoke()
         }
         1 -> {
            val result = androidx.room.util.performSuspending(this.second as androidx.room.RoomDatabase, true, false, this.third as (androidx.sqlite.SQLiteConnection) -> Any?)
            (this.first as FlowCollector<Any?>).emit(result)
         }
         2 -> {
            // Skips values until the predicate first fails, then forwards every value.
            val passed = this.first as Ref.BooleanRef
            val downstream = this.second as FlowCollector<Any?>
            // The flag is shared through the Ref, so once one value fails the predicate, the
            // predicate is never evaluated again for this collector.
            if (passed.element) {
               downstream.emit(value)
            } else if (!(this.third as suspend (Any?) -> Boolean).invoke(value)) {
               passed.element = true
               downstream.emit(value)
            }
         }
         3 -> {
            kotlinx.coroutines.flow.internal.withContextUndispatched(this.first as CoroutineContext, value, this.second, this.third as EmitLambda)
         }
         4 -> {
            // The lambda is read from State on each emit, so the latest one is used, and it is not
            // called at all when the value is false.
            val enabled: Boolean = value as Boolean
            val source = this.third as androidx.compose.animation.core.Transition<*>
            (this.second as ProduceStateScope<Boolean>).value =
               if (enabled) {
                  ((this.first as State<*>).value as (Any?, Any?) -> Boolean).invoke(source.currentState, source.targetState)
               } else {
                  false
               }
         }
         else -> {
            val event = value as androidx.activity.BackEventCompat
            // Nothing happens unless the list holds more than one entry. The flag is set before the
            // float state is written.
            if (((this.first as State<*>).value as List<*>).size > 1) {
               (this.second as MutableState<Boolean>).value = true
               (this.third as androidx.compose.runtime.MutableFloatState).floatValue = event.progress
            }
         }
      }
   }
}

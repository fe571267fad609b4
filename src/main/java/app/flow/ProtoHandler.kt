@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.flow

import androidx.compose.runtime.changelist.OperationArgContainer as k_2
import androidx.compose.runtime.Applier as TreeApplier
import androidx.compose.runtime.Anchor as GroupAnchor
import androidx.compose.runtime.SlotWriter as SlotEditor
import androidx.compose.runtime.RememberManager as LifecycleTracker
import androidx.compose.runtime.changelist.OperationErrorContext as TraceContext

/**
 * Both startIndex and count default to zero when not given.
 */
internal abstract class ProtoHandler(
    val startIndex: Int = 0,
    val count: Int = 0,
) {
    open fun decode(ex: k_2): GroupAnchor? = null

    abstract fun apply(
        view: k_2,
        classId: TreeApplier<*>,
        cls: SlotEditor,
        pre: LifecycleTracker,
        post: TraceContext,
    )

    /**
     * Final and based on the concrete subclass, so anonymous subclasses print as an empty string.
     */
    final override fun toString() = this::class.simpleName.orEmpty()
}

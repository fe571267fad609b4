package app.flow

import androidx.datastore.preferences.protobuf.k_2
import runtime.TreeApplier
import slots.GroupAnchor
import slots.SlotEditor
import sync.LifecycleTracker

/**
 * Both startIndex and count default to zero when not given.
 */
abstract class ProtoHandler(
    val startIndex: Int = 0,
    val count: Int = 0,
) {
    open fun decode(ex: k_2): GroupAnchor? = null

    abstract fun apply(
        view: k_2,
        classId: TreeApplier,
        cls: SlotEditor,
        pre: LifecycleTracker,
        post: TraceContext,
    )

    /**
     * Final and based on the concrete subclass, so anonymous subclasses print as an empty string.
     */
    final override fun toString() = this::class.simpleName.orEmpty()
}

/*
 * Base for operations applied to a slot table. A subclass implements apply using the argument
 * container, applier, slot writer, remember manager and error context. It may also override decode
 * to supply an anchor, which is null by default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.flow

import androidx.compose.runtime.changelist.OperationArgContainer
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.changelist.OperationErrorContext

internal abstract class ProtoHandler(
    val startIndex: Int = 0,
    val count: Int = 0,
) {
    open fun decode(ex: OperationArgContainer): Anchor? = null

    abstract fun apply(
        view: OperationArgContainer,
        classId: Applier<*>,
        cls: SlotWriter,
        pre: RememberManager,
        post: OperationErrorContext,
    )

    final override fun toString() = this::class.simpleName.orEmpty()
}

package c0

import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.PropertyReference0Impl
import androidx.compose.runtime.State

class m_2(
    flags: Int,
    @JvmField val q: Int,
    owner: Class<*>?,
    boundReceiver: Any?,
    name: String?,
    signature: String?
) : PropertyReference0Impl(boundReceiver, owner, name, signature, flags) {

    override fun computeReflected(): kotlin.reflect.KCallable<*> {
        return Reflection.property0(this)
    }

    /**
     * Cases 0 and 1 read the same State value. Any other q returns the receiver's simple class
     * name, not a value.
     */
    override fun get(): Any? {
        when (q) {
            0 -> {
                return (receiver as State<*>).value
            }

            1 -> {
                return (receiver as State<*>).value
            }

            else -> {
                return receiver.javaClass.simpleName
            }
        }
    }

    override fun invoke(): Any? = get()
}

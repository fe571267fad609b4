package c0

import kotlin.jvm.internal.Reflection as d0_2
import kotlin.jvm.internal.PropertyReference0Impl as x
import androidx.compose.runtime.State as k2_2

class m_2(
    flags: Int,
    @JvmField val q: Int,
    owner: Class<*>?,
    boundReceiver: Any?,
    name: String?,
    signature: String?
) : x(boundReceiver, owner, name, signature, flags) {

    override fun computeReflected(): kotlin.reflect.KCallable<*> {
        return d0_2.property0(this)
    }

    /**
     * Cases 0 and 1 read the same k2_2 value. Any other q returns the receiver's simple class
     * name, not a value.
     */
    override fun get(): Any? {
        when (q) {
            0 -> {
                return (receiver as k2_2<*>).value
            }

            1 -> {
                return (receiver as k2_2<*>).value
            }

            else -> {
                return receiver.javaClass.simpleName
            }
        }
    }

    override fun invoke(): Any? = get()
}

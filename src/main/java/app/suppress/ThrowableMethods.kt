/*
 * Finds Throwable's public addSuppressed taking one Throwable, and its getSuppressed method, by
 * reflection once when the object initializes, and keeps them in two fields, each left null when
 * the search finds no match.
 */
package app.suppress

import java.lang.reflect.Method

object ThrowableMethods {
    @JvmField
    val addSuppressedMethod: Method?

    @JvmField
    val getSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        var methodAddSuppressedMethod: Method? = null
        for (method in methods) {
            if (method.name == "addSuppressed") {
                val parameterTypes = method.parameterTypes
                // Only the single-parameter overload taking exactly Throwable is accepted.
                val cls = if (parameterTypes.size == 1) parameterTypes[0] else null
                if (cls == Throwable::class.java) {
                    methodAddSuppressedMethod = method
                    break
                }
            }
        }
        addSuppressedMethod = methodAddSuppressedMethod
        var methodGetSuppressedMethod: Method? = null
        for (method in methods) {
            if (method.name == "getSuppressed") {
                methodGetSuppressedMethod = method
                break
            }
        }
        getSuppressedMethod = methodGetSuppressedMethod
    }
}

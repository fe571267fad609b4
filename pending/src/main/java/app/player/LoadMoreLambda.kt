@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Mode 0 draws the "load more" row; mode 1 decorates a modifier.
class LoadMoreLambda : Function3<Any?, Any?, Any?, Any?> {
    val mode: Int
    val callback: () -> Any?
    val isReply: Boolean

    /**
     * Both constructors take the same values, and only their order sets the mode. (callback,
     * isReply) gives mode 1, and (isReply, callback) gives mode 0.
     */
    constructor(callback: () -> Any?, isReply: Boolean) {
        mode = 1
        this.callback = callback
        this.isReply = isReply
    }

    constructor(isReply: Boolean, callback: () -> Any?) {
        mode = 0
        this.isReply = isReply
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = second as Composer
                val changed = third as Int
                // For example, changed = 16 gives 0x10, which equals 16, so mustRun is false.
                // changed = 17 gives 0x11, so mustRun is true.
                val mustRun = (changed and 0x11) != 16
                val flags = changed and 1
                val composerImpl = composer as Composer
                // When this returns false, the content is skipped through V().
                if (composerImpl.shouldExecute(mustRun, flags)) {
                    val modifier = a0.d_2.r(a0.d1_2.d(Modifier, 1.0f), 0.0f, 2.0f, 0.0f, 0.0f, 13)
                    val measurePolicy = a0.y0_2.a(a0.k_2.d, n1.b_2.y, composer, 6)
                    val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = n1.a_2.c(modifier, composer)
                    val factory = n2.f_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    x0.q_2.H(measurePolicy, composer, n2.f_2.e)
                    x0.q_2.H(localMap, composer, n2.f_2.d)
                    x0.q_2.H(keyHash, composer, n2.f_2.f)
                    x0.q_2.D(composer, n2.f_2.g)
                    x0.q_2.H(materialized, composer, n2.f_2.c)
                    // isReply picks the reply or the comment wording for the button.
                    ActionButton(
                        if (isReply) "加载更多回复" else "加载更多评论",
                        callback, null, null, composer, 0, 28,
                    )
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val modifier = first as Modifier
                val composer = second as Composer
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-196777734)
                val localValue = (composerImpl.consume(t0.a1_2.a) as t0.z0_2).a
                val callback = this.callback
                val isReply = this.isReply
                // The non-short-circuit or runs every check even after an earlier one reports a
                // change.
                val invalid = composerImpl.changed(localValue) or composerImpl.changed(callback) or composerImpl.changed(isReply)
                var cached = composerImpl.rememberedValue()
                // The cached value is rebuilt when any input changed or nothing is stored yet.
                // Otherwise the stored instance is reused.
                if (invalid || cached === Composer.Empty) {
                    cached = t0.g_2(localValue, callback, isReply)
                    composerImpl.updateRememberedValue(cached)
                }
                val result = r1.h.d(modifier, cached as Function1<Any?, Any?>)
                composerImpl.endReplaceGroup()
                return result
            }
        }
    }
}

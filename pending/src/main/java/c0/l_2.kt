package c0

import app.player.g2_2
import d6.n1_2
import androidx.compose.runtime.Composer as g0

class l_2(
    @JvmField val a: z_2,
    @JvmField val b: j_2,
    @JvmField val c: d_2,
    @JvmField val d: n1_2,
) : e0.z_2 {

    override fun a(): Int =
        b.l().q

    /**
     * Keys cover indexes d.q until d.q + keys.size - 1. With d.q = 10 and 5 keys, index 12 reads
     * keys[2]. Index 9, index 15 or a null slot falls back to b.m(index).
     */
    override fun b(index: Int): Any {
        val keyMap = d
        val keys = keyMap.s as Array<*>
        val offset = index - keyMap.q
        val key = if (offset >= 0 && offset < keys.size) keys[offset] else null
        if (key == null) {
            return b.m(index)
        }
        return key
    }

    override fun c(index: Int): Any? = b.k(index)

    override fun d(key: Any?): Int =
        d.i(key)

    override fun e(
        index: Int,
        key: Any?,
        composer: androidx.compose.runtime.Composer?,
        changed: Int,
    ) {
        val composerImpl = composer as g0
        composerImpl.startRestartGroup(-462424778)
        // Changed-flags for the index, the key and this provider.
        val dirty = (if (composerImpl.changed(index)) 4 else 2) or changed or
            (if (composerImpl.changedInstance(key)) 32 else 16) or
            (if (composerImpl.changed(this)) 256 else 128)
        // 0x93 masks bits 0, 1, 4 and 7. 146 (0x92) means none of the three arguments changed.
        if (composerImpl.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            e0.n_2.c(
                key,
                index,
                a.r,
                h1.h.e(-824725566, k_2(this, index, 0), composerImpl),
                composerImpl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // Stores a recompose call that reuses the caller's original changed value, not the
            // dirty flags.
            scope.updateScope(g2_2(this, index, key, changed, 1))
        }
    }

    /**
     * Equality and hashCode use only b, so providers that differ only in a, c or d are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is l_2) {
            return false
        }
        return b == other.b
    }

    override fun hashCode(): Int = b.hashCode()
}

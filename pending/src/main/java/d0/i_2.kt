package d0

import app.player.g2_2

import d6.n1_2

import androidx.compose.runtime.Composer as g0

class i_2(
    @JvmField val a: x,
    @JvmField val b: h,
    @JvmField val c: n1_2
) : e0.z_2 {
    override fun b(i: Int): Any? {
        @Suppress("UNCHECKED_CAST")
        val item = c.s as Array<Any?>
        // Offsets by c.q; for example, with c.q = 10, i = 12 reads slot 2.
        val index = i - c.q
        var localServerCard = item.getOrNull(index)
        // A null entry or an index outside the array falls back to b.m(i).
        if (localServerCard == null) {
            localServerCard = b.m(i)
        }
        return localServerCard
    }

    override fun c(i: Int): Any? {
        return b.k(i)
    }

    override fun d(`object`: Any): Int {
        return c.i(`object`)
    }

    override fun e(i: Int, `object`: Any, composer: androidx.compose.runtime.Composer, i2: Int) {
        val g = composer as g0
        var dirty = i2
        g.startRestartGroup(1493551140)
        // The flags are 4/2 for i, 32/16 for the object and 256/128 for this; the mask 0x93
        // compared with 146 is checked below.
        dirty = dirty or if (g.changed(i)) 4 else 2
        dirty = dirty or if (g.changedInstance(`object`)) 32 else 16
        dirty = dirty or if (g.changed(this)) 256 else 128
        if (g.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            e0.n_2.c(
                `object`,
                i,
                a.q,
                h1.h.e(726189336, c0.k_2(this, i, 2), g),
                g,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            g.skipToGroupEnd()
        }
        val k1 = g.endRestartGroup()
        if (k1 != null) {
            // The recorded lambda receives the original i2, not the combined dirty flags.
            k1.updateScope(g2_2(this, i, `object`, i2, 2))
        }
    }

    /**
     * Equality and hashCode both depend only on b, so they stay consistent.
     */
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        if (`object` !is i_2) {
            return false
        }
        val it = `object`
        return this.b == it.b
    }

    override fun a(): Int {
        return b.l().q
    }

    override fun hashCode(): Int {
        return b.hashCode()
    }
}

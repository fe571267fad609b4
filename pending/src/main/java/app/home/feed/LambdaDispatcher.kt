package app.home.feed

import app.home.feed2.TodayWatchTransformations
import app.tabs.FeedTab
import com.dalnedex.app.data.model.response.VideoItem

/**
 * Runs one of several small function bodies, selected by [kind].
 */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts its argument to a fixed type, and a wrong type throws ClassCastException.
     * Any unlisted kind falls to else, which expects an Int.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> (it as Char) in '0'..'9'
        1 -> { (it as v2.w_2).b(v2.s_2.e, Unit); Unit }
        2,3 -> { (it as FeedTab); Unit }
        4 -> { (it as Boolean); Unit }
        5 -> (it as FeedTab).name
        6 -> {
            (it as s1.r_2).h(LambdaDispatcher(7))
            Unit
        }
        7,9 -> { ((it as s1.g_2) as s1.a_2).b = true; Unit }
        8 -> {
            (it as s1.r_2).h(LambdaDispatcher(9))
            Unit
        }
        10 -> (it as pd.f_2) as? he.w_2
        11 -> { it as y2.k0_2; Unit }
        12 -> { (it as d3.t_2); Unit }
        13 -> {
            val state = it as t0.k0_2
            val text = state.g.q_3
            // Only the low 32 bits of f are used as the offset. For example, 0x0000000500000003
            // gives 3.
            val end = (state.f and 0xffffffffL).toInt()
            // At offset 0 there is nothing before it, so no result is produced and null is
            // returned.
            val newCursor = if (end > 0) {
                val pos = i0.m0_2.r()?.b(text, end - 1)
                if (pos == null || pos < 0) {
                    // This steps back one code point, so a surrogate pair counts as one step.
                    Character.offsetByCodePoints(text, end, -1)
                } else pos
            } else -1
            // The first value is the distance back from end. For example, end 5 and newCursor 3
            // give 2.
            if (newCursor != -1) d3.e_2(end - newCursor, 0) else null
        }
        14 -> {
            val state = it as t0.k0_2
            val newPos = i0.m0_2.n((state.f and 0xffffffffL).toInt(), state.g.q_3)
            if (newPos != -1) {
                d3.e_2(0, newPos - (state.f and 0xffffffffL).toInt())
            } else null
        }
        15 -> {
            val state = it as t0.k0_2
            val index = state.e()
            index?.let {
                d3.e_2((state.f and 0xffffffffL).toInt() - it.toInt(), 0)
            }
        }
        16 -> {
            val state = it as t0.k0_2
            val index = state.d()
            index?.let {
                d3.e_2(0, it.toInt() - (state.f and 0xffffffffL).toInt())
            }
        }
        17 -> {
            val state = it as t0.k0_2
            val index = state.c()
            index?.let {
                d3.e_2((state.f and 0xffffffffL).toInt() - it.toInt(), 0)
            }
        }
        18 -> {
            val state = it as t0.k0_2
            val index = state.b()
            index?.let {
                d3.e_2(0, it.toInt() - (state.f and 0xffffffffL).toInt())
            }
        }
        19 -> {
            val list = it as List<*>
            // list[0] must be a Float and list[1] a Boolean, where true selects Vertical.
            val scrollOrientation = if(list[1] as Boolean) w.g1_2.Vertical
                    else w.g1_2.Horizontal
            i0.l1_2(scrollOrientation, list[0] as Float)
        }
        20 -> {
            it as Int; false
        }
        21 -> {
            it as m9.i_2
            it.g = q9.b_2.a
            it.k = true
            it.e = n9.d_2.INEXACT
            it.o = n9.e_2(
                l9.c_2.b(480, 270)
            )
            it.b()
            Unit
        }
        22 -> {
            it as m9.i_2
            it.g = q9.b_2.a
            it.k = true
            it.f = l9.c_2.S(ld.l_2.t0(arrayOf<p9.b_2>(TodayWatchTransformations.transformation)))
            Unit
        }
        23 -> {
            it as m9.i_2
            it.g = q9.b_2.a
            it.k = true
            it.f = l9.c_2.S(ld.l_2.t0(arrayOf<p9.b_2>(TodayWatchTransformations.transformation)))
            Unit
        }
        24 -> {
            it as m9.i_2
            it.g = q9.b_2.a
            it.k = true
            it.e = n9.d_2.INEXACT
            it.o = n9.e_2(
                l9.c_2.b(480, 270)
            )
            it.b()
            Unit
        }
        25 -> {
            ee.j_2.W0((it as ee.f_2).b()).toString()
        }
        26 -> {
            // Empty and one-character strings give false.
            it as String; it.length >= 2
        }
        27 -> {
            val item = it as VideoItem;
            !(ee.j_2.A0(item.bvid) || ee.j_2.A0(item.title))
        }
        28 -> {
            (it as VideoItem).bvid
        }
        else -> {
            (it as Int); Unit
        }
    }
}

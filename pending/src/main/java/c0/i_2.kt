package c0

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface

import androidx.recyclerview.widget.RecyclerView

import app.home.feed2.RecyclerPrefetcher

import androidx.compose.runtime.Composer as g0

class i_2(
    @JvmField val p: Int,
    @JvmField val q: Any?
) :
    Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        when (p) {
            0 -> {
                val content = q as Function3<Any?, Any?, Any?, Any?>?
                val scope = p1 as c_2?
                p2 as Int
                val composer = p3 as androidx.compose.runtime.Composer
                var changed = p4 as Int
                // Record whether the scope argument changed when the caller left it unknown.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as g0).changed(scope)) 4 else 2
                }
                // 0x83 masks bits 0, 1 and 7. 130 (0x82) in those bits means "unchanged", and then
                // the content is skipped.
                val parametersChanged = (changed and 0x83) != 130
                val skipFlag = changed and 1
                val composerImpl = composer as g0
                if (composerImpl.shouldExecute(parametersChanged, skipFlag)) {
                    // Only bits 1–3 are passed on, so only the scope's flag reaches the content.
                    content!!.invoke(scope, composer, changed and 0xe)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val content = q as androidx.compose.runtime.internal.ComposableLambdaImpl?
                val item = p1 as d0.k_2?
                p2 as Int
                val composer = p3 as androidx.compose.runtime.Composer
                var changed = p4 as Int
                // Record whether the item argument changed when the caller left it unknown.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as g0).changed(item)) 4 else 2
                }
                val parametersChanged = (changed and 0x83) != 130
                val skipFlag = changed and 1
                val composerImpl = composer as g0
                if (composerImpl.shouldExecute(parametersChanged, skipFlag)) {
                    content!!.invoke(item, composer, changed and 0xe)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val resolver = q as g3.c_2
                val family = p1 as c3.p_2?
                val weight = p2 as c3.k_2?
                val style = p3 as c3.i_2
                val synthesis = p4 as c3.j_2
                val loader = resolver.t
                val result = (loader as c3.e_2).b(family, weight, style.a, synthesis.a)
                val typeface: Typeface
                // An r_2 result already holds the Typeface. Any other result is wrapped together
                // with resolver.y, and the wrapper becomes the new resolver.y.
                if (result !is c3.r_2) {
                    val previous = resolver.y
                    val entry = v7.g_2(result, previous)
                    resolver.y = entry
                    typeface = entry.r as Typeface
                } else {
                    typeface = result.p as Typeface
                }
                return typeface
            }

            3 -> {
                val prefetcher = q as RecyclerPrefetcher

                val recyclerView = p1 as RecyclerView
                val position = p2 as Int
                val childCount = p3 as Int
                val itemCount = p4 as Int
                prefetcher.schedulePrefetch(recyclerView, position, childCount, itemCount)
                return Unit
            }

            else -> {
                val supportQuery = q as n8.d_2

                val database = p1 as SQLiteDatabase?
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                supportQuery.m(o8.i_2(query!!))
                return SQLiteCursor(
                    driver,
                    editTable,
                    query
                )
            }
        }

    }
}

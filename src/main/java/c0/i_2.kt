/*
 * A Function4 whose selector p picks one of five uses for the captured object q. Cases 0 and 1
 * wrap a composable item lambda for a lazy list or grid scope and run a skip check before invoking
 * it. Case 2 resolves a Typeface through the font family resolver of an
 * AndroidParagraphIntrinsics. Case 3 forwards to RecyclerPrefetcher.schedulePrefetch. Any other p
 * builds an SQLite cursor after binding the query's arguments. The four parameters change meaning
 * with p, and each branch casts them to its own types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package c0

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface

import androidx.recyclerview.widget.RecyclerView

import app.home.feed2.RecyclerPrefetcher

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.platform.TypefaceDirtyTrackerLinkedList
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

import androidx.compose.runtime.Composer

class i_2(
    @JvmField val p: Int,
    @JvmField val q: Any?
) :
    Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        when (p) {
            0 -> {
                val content = q as Function3<Any?, Any?, Any?, Any?>?
                val scope = p1 as LazyItemScope?
                p2 as Int
                val composer = p3 as androidx.compose.runtime.Composer
                var changed = p4 as Int
                // Record whether the scope argument changed when the caller left it unknown.
                if ((changed and 6) == 0) {
                    // With changed = 0, a new scope gives 4 and an equal scope gives 2. If bit 1
                    // or bit 2 was already set, the caller's answer is kept.
                    changed = changed or if ((composer as Composer).changed(scope)) 4 else 2
                }
                // The mask 0x83 keeps bits 0, 1 and 7. Only the exact pattern 130 (bits 1 and 7
                // set, bit 0 clear) lets the composer skip.
                val parametersChanged = (changed and 0x83) != 130
                val skipFlag = changed and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(parametersChanged, skipFlag)) {
                    // changed and 0xe forwards bits 1 to 3, which carry the scope's state, and
                    // drops bit 0 and every higher bit. content must be non-null here.
                    content!!.invoke(scope, composer, changed and 0xe)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            // Same flow as case 0, but for a grid item scope with a ComposableLambdaImpl as
            // content.
            1 -> {
                val content = q as androidx.compose.runtime.internal.ComposableLambdaImpl?
                val item = p1 as LazyGridItemScope?
                p2 as Int
                val composer = p3 as androidx.compose.runtime.Composer
                var changed = p4 as Int
                // Record whether the item argument changed when the caller left it unknown.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as Composer).changed(item)) 4 else 2
                }
                val parametersChanged = (changed and 0x83) != 130
                val skipFlag = changed and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(parametersChanged, skipFlag)) {
                    content!!.invoke(item, composer, changed and 0xe)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val resolver = q as AndroidParagraphIntrinsics
                val family = p1 as FontFamily?
                val weight = p2 as FontWeight
                val style = p3 as FontStyle
                val synthesis = p4 as FontSynthesis
                val loader = resolver.fontFamilyResolver
                val result = loader.resolve(family, weight, style, synthesis)
                val typeface: Typeface
                // An Immutable result already holds the Typeface. Any other result is wrapped together
                // with resolver.resolvedTypefaces, and the wrapper becomes the new resolvedTypefaces.
                if (result !is TypefaceResult.Immutable) {
                    // The new entry links to the previous head, so earlier non-immutable results
                    // stay linked behind it.
                    val previous = resolver.resolvedTypefaces
                    val entry = TypefaceDirtyTrackerLinkedList(result, previous)
                    resolver.resolvedTypefaces = entry
                    typeface = entry.typeface
                } else {
                    // Immutable results are returned directly and are not added to
                    // resolvedTypefaces.
                    typeface = result.value as Typeface
                }
                return typeface
            }

            3 -> {
                val prefetcher = q as RecyclerPrefetcher

                val recyclerView = p1 as RecyclerView
                val position = p2 as Int
                val childCount = p3 as Int
                val itemCount = p4 as Int
                // The four arguments are passed through in order, and this case returns Unit.
                prefetcher.schedulePrefetch(recyclerView, position, childCount, itemCount)
                return Unit
            }

            else -> {
                // The parameters (database, driver, editTable, query) match the shape of
                // SQLiteDatabase.CursorFactory.newCursor.
                val supportQuery = q as SupportSQLiteQuery

                val database = p1 as SQLiteDatabase?
                val driver = p2 as SQLiteCursorDriver?
                val editTable = p3 as String?
                val query = p4 as SQLiteQuery?
                supportQuery.bindTo(FrameworkSQLiteProgram(query!!))
                // The query's arguments are already bound through the FrameworkSQLiteProgram
                // wrapper before the cursor is created. A null query fails at the query!! above.
                return SQLiteCursor(
                    driver,
                    editTable,
                    query
                )
            }
        }

    }
}

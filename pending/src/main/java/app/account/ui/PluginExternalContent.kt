/*
 * Builds the rows of a lazy list in a fixed order: an unkeyed header, one row per entry of items,
 * a keyed title row, and then either a keyed placeholder when externalItems is empty or one row
 * per external entry. Each row group pairs a key factory and a content-type factory built over the
 * same list with a content renderer. All groups share the title, callback, scope and state holders
 * passed in, and the two trailing states are kept only as read-only views.
 */
package app.account.ui

import androidx.compose.runtime.internal.composableLambdaInstance
import app.context.ContextFoldOp
import app.home.feed2.PluginListItemContent
import app.player.ListKeyLambda
import app.player.SwitchFunction
import com.dalnedex.app.ui.detail.DetailComposeLambda
import com.dalnedex.app.ui.detail.DetailSectionRenderer

class PluginExternalContent(
    private val items: List<*>,
    private val itemCount: Long,
    private val titleId: androidx.compose.runtime.MutableState<*>,
    private val cid: androidx.compose.runtime.MutableState<*>,
    private val title: String,
    private val callback: LogEntry,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val titleText: Long,
    externalItems: androidx.compose.runtime.MutableState<*>,
    secondaryState: androidx.compose.runtime.MutableState<*>,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {

    private val externalItems: androidx.compose.runtime.State<*> = externalItems
    private val secondaryState: androidx.compose.runtime.State<*> = secondaryState

    override fun invoke(lazyScope: androidx.compose.foundation.lazy.LazyListScope) {
        // Header item without key
        lazyScope.item(null, null, composableLambdaInstance(-1981771651, true, PlayerPluginItemRenderer(itemCount, 0)))
        // The count, key factory, content-type factory and content renderer are all built over the
        // same items list, so index i refers to the same plugin in each of them.
        val pluginCount = items.size
        val keyFactory = ListKeyLambda(ContextFoldOp(7, 0.toByte()), 21, items)
        val contentTypeFactory = SwitchFunction(items, 13)
        val itemContent = PluginListItemContent(items, titleId, cid, title, callback, scope)
        // Fails with ClassCastException if the scope is not a LazyListIntervalContent.
        val listScope = lazyScope as androidx.compose.foundation.lazy.LazyListIntervalContent
        listScope.items(pluginCount, keyFactory, contentTypeFactory, composableLambdaInstance(2039820996, true, itemContent))
        // Compose requires keys to be unique within one list, so these fixed string keys must not
        // match any key produced by the factories.
        lazyScope.item(
            "plugin_external_title",
            null,
            composableLambdaInstance(221404340, true, PlayerPluginItemRenderer(titleText, 1))
        )
        // externalItems is read when this block runs, and the branch emitted follows its value at
        // that moment.
        if ((externalItems.value as List<*>).isEmpty()) {
            val emptyContent = DetailComposeLambda(title, callback, items, 4)
            lazyScope.item("plugin_external_empty", null, composableLambdaInstance(1937228504, true, emptyContent))
        } else {
            val entries = externalItems.value as List<*>
            val entryCount = entries.size
            val entryKeyFactory = ListKeyLambda(ContextFoldOp(8, 0.toByte()), 22, entries)
            val entryContentTypeFactory = SwitchFunction(entries, 14)
            val entryContent = DetailSectionRenderer(entries, cid, title, callback, items, externalItems, secondaryState, 2)
            listScope.items(entryCount, entryKeyFactory, entryContentTypeFactory, composableLambdaInstance(2039820996, true, entryContent))
        }
    }
}

package app.account.ui

import app.context.ContextFoldOp
import app.home.feed2.PluginListItemContent
import app.player.ListKeyLambda
import app.player.SwitchFunction
import com.dalnedex.app.ui.detail.DetailComposeLambda
import com.dalnedex.app.ui.detail.DetailSectionRenderer

class PluginExternalContent(
    private val items: List<*>,
    private val itemCount: Long,
    private val titleId: x0.w0<*>,
    private val cid: x0.w0<*>,
    private val title: String,
    private val callback: LogEntry,
    private val scope: he.a0_2,
    private val titleText: Long,
    externalItems: x0.w0<*>,
    secondaryState: x0.w0<*>,
) : (c0.t_2) -> Unit {

    private val externalItems: x0.k2_2<*> = externalItems
    private val secondaryState: x0.k2_2<*> = secondaryState

    /**
     * Emits in order: a header, one item per plugin, the external title, then either the empty
     * placeholder or one item per external entry.
     */
    override fun invoke(lazyScope: c0.t_2) {
        // Header item without key
        c0.t_2.a(lazyScope, null, h1.g_2(PlayerPluginItemRenderer(itemCount, 0), true, -1981771651), 3)
        val pluginCount = items.size
        val keyFactory = ListKeyLambda(ContextFoldOp(7, 0.toByte()), 21, items)
        val contentTypeFactory = SwitchFunction(items, 13)
        val itemContent = PluginListItemContent(items, titleId, cid, title, callback, scope)
        // Fails with ClassCastException if the scope is not a c0.j_2.
        val listScope = lazyScope as c0.j_2
        listScope.q(pluginCount, keyFactory, contentTypeFactory, h1.g_2(itemContent, true, 2039820996))
        // The fixed keys "plugin_external_title" and "plugin_external_empty" must stay unique
        // within this list.
        c0.t_2.a(
            lazyScope,
            "plugin_external_title",
            h1.g_2(PlayerPluginItemRenderer(titleText, 1), true, 221404340),
            2
        )
        // Read on every call, so the list rebuilds with the current external items.
        if ((externalItems.value as List<*>).isEmpty()) {
            val emptyContent = DetailComposeLambda(title, callback, items, 4)
            c0.t_2.a(lazyScope, "plugin_external_empty", h1.g_2(emptyContent, true, 1937228504), 2)
        } else {
            // The value is read again here, separately from the emptiness check above.
            val entries = externalItems.value as List<*>
            val entryCount = entries.size
            val entryKeyFactory = ListKeyLambda(ContextFoldOp(8, 0.toByte()), 22, entries)
            val entryContentTypeFactory = SwitchFunction(entries, 14)
            val entryContent = DetailSectionRenderer(entries, cid, title, callback, items, externalItems, secondaryState, 2)
            listScope.q(entryCount, entryKeyFactory, entryContentTypeFactory, h1.g_2(entryContent, true, 2039820996))
        }
    }
}

package com.dalnedex.app.ui.detail

import app.player.SwitchFunction
import app.player.TimedTaskLambda
import app.tabs.ActionBinding
import com.dalnedex.app.core.plugin.json.JsonRulePlugin
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.EnterReason
import app.account.ui.SurfaceRenderer
import app.account.ui.TrueSupplier
import plugins.ViewRef
import rules.PluginEntry
import updates.ListUpdate
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

@Suppress("UNCHECKED_CAST")
internal class DetailSectionRenderer(
    val pages: List<Any?>,
    val sectionState: Any?,
    val selectedState: Any?,
    val sections: Any?,
    val focusAction: Any?,
    val items: Any?,
    val action: Any?,
    val kind: Int
) : yd.g_2<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Kind 0 keeps its inputs in slots named for other kinds: viewInfo goes to focusAction,
     * requestDetailControls to items and onEpisodeFocus to action. Each kind casts the fields back
     * to its own types, so a field's type depends on kind.
     */
    constructor(
        pages: List<Any?>,
        sectionState: FocusRequester,
        viewInfo: ViewInfo,
        requestDetailControls: yd.a_2<Any?>,
        selectedState: FocusRequester,
        sections: FocusRequester,
        onEpisodeFocus: yd.f_2<Any?, Any?, Any?, Any?>
    ) : this(pages, sectionState, selectedState, sections, viewInfo, requestDetailControls, onEpisodeFocus, 0)

    /**
     * Renders one list row for the given index. kind picks the layout: 0 for a page button, 1 for
     * an item row, any other value for a plugin row.
     */
    override fun d(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
        val itemScope = scope as c0.c_2
        val rowIndex = (index as Number).toInt()
        val composer = composer as x0.g0
        val bits = (changed as Number).toInt()
        val onEpisodeFocus = action as yd.f_2<Any?, Any?, Any?, Any?>
        val selectedEpisodeCid = sections as FocusRequester
        val selectedBangumi = selectedState as FocusRequester
        val requestDetailControls = items as yd.a_2<Any?>
        val viewInfo = focusAction as ViewInfo
        // Fold in whether the item scope and the row index changed since the last composition.
        var rowMask = if ((bits and 6) == 0) {
            (if (composer.f(itemScope)) 4 else 2) or bits
        } else {
            bits
        }
        if ((bits and 0x30) == 0) {
            rowMask = rowMask or (if (composer.d(rowIndex)) 32 else 16)
        }
        // The second argument is false only when bits 0x02, 0x10 and 0x80 are set and bit 0x01 is
        // clear. For example, a mask of 146 gives false and 147 gives true.
        if (composer.S(rowMask and 1, (rowMask and 0x93) != 146)) {
            val page = pages[rowIndex] as Page
            // This b0 is closed by the p(false) at the end of the branch.
            composer.b0(-1337370284)
            // Only the row for page 1 is tied to sectionState.
            val fillModifier: Modifier = if (page.page == 1) {
                s1.d_2.k(Modifier, sectionState as FocusRequester)
            } else {
                Modifier
            }
            val isFirst = rowIndex == 0
            // This is measured against viewInfo.pages, not against the pages list this row
            // indexes, so the last row is flagged only if the two lists line up.
            val isLast = rowIndex == l9.g_2.F(viewInfo.pages)
            val flagsChanged = composer.g(isFirst) or composer.g(isLast)
            var pageFlag = composer.P()
            val empty = Composer.Empty
            // Each stored value below is rebuilt only when one of its inputs changed or the slot
            // still holds Composer.Empty.
            if (flagsChanged || pageFlag === empty) {
                pageFlag = PageFlag(isFirst, isLast)
                composer.m0(pageFlag)
            }
            val spacingModifier = fillModifier.c(
                f2.d_2.e(Modifier, pageFlag as yd.c_2<Any?, Any?>)
            )
            val controlsChanged = composer.f(requestDetailControls)
            var actionSlot = composer.P()
            if (controlsChanged || actionSlot === empty) {
                actionSlot = ActionSlot(0, requestDetailControls)
                composer.m0(actionSlot)
            }
            val playModifier = s1.d_2.t(spacingModifier, actionSlot as yd.c_2<Any?, Any?>)
            val focusChanged = composer.f(selectedBangumi) or composer.f(selectedEpisodeCid)
            var focusHandler = composer.P()
            if (focusChanged || focusHandler === empty) {
                focusHandler = SwitchFunction(selectedBangumi, 7, selectedEpisodeCid)
                composer.m0(focusHandler)
            }
            val focusModifier = s1.d_2.i(playModifier, focusHandler as yd.c_2<Any?, Any?>)
            // The label is "P" plus the page number, a space, then the title. For example, page 3
            // with part "Intro" gives "P3 Intro". When ee.j_2.A0(part) holds, the value from
            // j5.h.i replaces part.
            val label = page.page.let { pageIndex ->
                val part = page.part
                val title = if (ee.j_2.A0(part)) j5.h.i("分段 ", page.page) else part
                "P$pageIndex $title"
            }
            // viewInfo is compared with h, while onEpisodeFocus and page are compared with f.
            val clickChanged = composer.f(onEpisodeFocus) or composer.h(viewInfo) or composer.f(page)
            var onClick = composer.P()
            if (clickChanged || onClick === empty) {
                onClick = TimedTaskLambda(onEpisodeFocus, viewInfo, page, 1)
                composer.m0(onClick)
            }
            DetailUiKt.DetailButton(
                label,
                onClick as yd.a_2<Any?>,
                focusModifier,
                false,
                false,
                null,
                null,
                composer,
                0,
                504
            )
            composer.p(false)
        } else {
            composer.V()
        }
        return Unit
            }

            1 -> {
        val itemScope = scope as c0.c_2
        val rowIndex = (index as Number).toInt()
        val composer = composer as x0.g0
        val bits = (changed as Number).toInt()
        val onPageFocus = action as yd.c_2<Any?, Any?>
        val onEpisodeSelected = focusAction as yd.c_2<Any?, Any?>
        val episodeSelection = selectedState as yd.c_2<Any?, Any?>
        val requestDetailControls = sectionState as yd.c_2<Any?, Any?>
        var rowMask = if ((bits and 6) == 0) {
            (if (composer.f(itemScope)) 4 else 2) or bits
        } else {
            bits
        }
        if ((bits and 0x30) == 0) {
            rowMask = rowMask or (if (composer.d(rowIndex)) 32 else 16)
        }
        if (composer.S(rowMask and 1, (rowMask and 0x93) != 146)) {
            // In this kind, pages holds EnterReason values, and requestDetailControls,
            // episodeSelection and the two focus callbacks are all one-argument functions.
            val page = this.pages[rowIndex] as EnterReason
            composer.b0(190301784)
            val playChanged = composer.h(page) or composer.f(requestDetailControls) or composer.f(episodeSelection)
            var onPlay = composer.P()
            val empty = Composer.Empty
            if (playChanged || onPlay === empty) {
                onPlay = TimedTaskLambda(page, requestDetailControls, episodeSelection, 2)
                composer.m0(onPlay)
            }
            // The result is cast as nullable and passed to ItemRow unchanged.
            val sectionData = ld.m_2.F0(rowIndex, this.sections as List<Any?>) as FocusRequester?
            val selectChanged = composer.f(onEpisodeSelected)
            // Bits 0x30 of 0x30 or 0 give 48, and only then is composer.d(rowIndex) asked. A value
            // of 32 counts as changed at once, and 16 becomes 32 after the xor and counts as
            // unchanged.
            val indexFlags = (rowMask and 0x70) xor 0x30
            val selectNeedsUpdate =
                selectChanged or ((indexFlags > 32 && composer.d(rowIndex)) || (rowMask and 0x30) == 32)
            var onPlayedTimeChange = composer.P()
            if (selectNeedsUpdate || onPlayedTimeChange === empty) {
                onPlayedTimeChange = ActionBinding(onEpisodeSelected, rowIndex, 3)
                composer.m0(onPlayedTimeChange)
            }
            // This is passed straight through and is not stored in a slot.
            val onItemAction = items as yd.a_2<Any?>
            val focusChanged = composer.f(onPageFocus)
            val focusNeedsUpdate =
                ((indexFlags > 32 && composer.d(rowIndex)) || (rowMask and 0x30) == 32) or focusChanged
            var onFocusBinding = composer.P()
            if (focusNeedsUpdate || onFocusBinding === empty) {
                onFocusBinding = ActionBinding(onPageFocus, rowIndex, 4)
                composer.m0(onFocusBinding)
            }
            ListUpdate.ItemRow(
                page,
                onPlay as yd.a_2<Any?>,
                sectionData,
                onPlayedTimeChange as yd.a_2<Any?>,
                onItemAction,
                onFocusBinding as yd.a_2<Any?>,
                null,
                composer,
                0
            )
            composer.p(false)
        } else {
            composer.V()
        }
        return Unit
            }

            else -> {
        val itemScope = scope as c0.c_2
        val rowIndex = (index as Number).toInt()
        val composer = composer as x0.g0
        val bits = (changed as Number).toInt()
        val onToggle = items as x0.k2_2<*>
        val playedTimeMap = action as x0.k2_2<*>
        var rowMask = if ((bits and 6) == 0) {
            (if (composer.f(itemScope)) 4 else 2) or bits
        } else {
            bits
        }
        if ((bits and 0x30) == 0) {
            rowMask = rowMask or (if (composer.d(rowIndex)) 32 else 16)
        }
        if (composer.S(rowMask and 1, (rowMask and 0x93) != 146)) {
            // In this kind, pages holds PluginEntry values. selectedState must be a String? and
            // sections a ViewRef. playedTimeMap.value must be a Map whose values are Int or null,
            // otherwise the casts below throw.
            val entry = pages[rowIndex] as PluginEntry
            composer.b0(1310415435)
            val entryChanged = composer.h(entry)
            var focusHandler = composer.P()
            val empty = Composer.Empty
            if (entryChanged || focusHandler === empty) {
                focusHandler = SwitchFunction(entry, 20, sectionState as x0.w0<*>)
                composer.m0(focusHandler)
            }
            val toggleModifier = s1.d_2.t(Modifier, focusHandler as yd.c_2<Any?, Any?>)
            val rowPolicy = a0.b0_2.a(a0.k_2.c, n1.b_2.B, composer, 0)
            val rowSlot = composer.T.hashCode()
            val rowExtra = composer.l()
            val rowContent = n1.a_2.c(toggleModifier, composer)
            val rowFactory = n2.f_2.b
            composer.f0()
            if (composer.S) {
                composer.k(rowFactory)
            } else {
                composer.p0()
            }
            x0.q_2.H(rowPolicy, composer, n2.f_2.e)
            x0.q_2.H(rowExtra, composer, n2.f_2.d)
            x0.q_2.H(rowSlot, composer, n2.f_2.f)
            x0.q_2.D(composer, n2.f_2.g)
            x0.q_2.H(rowContent, composer, n2.f_2.c)
            val plugin: JsonRulePlugin = entry.plugin
            val title = plugin.name
            // A count that is absent or 0 or less adds nothing. For a positive count, the subtitle
            // ends with " · 过滤 " then the count then "已".
            val subtitle = buildString {
                append(SurfaceRenderer.typeLabel(plugin.type))
                append(" · ")
                append(plugin.version)
                ((playedTimeMap.value as Map<*, *>)[plugin.id] as Int?)?.takeIf {
                    it > 0
                }?.let { hitCount ->
                    append(" · 过滤 ")
                    append(hitCount)
                    append("已")
                }
            }
            // For example, an enabled plugin with version "1.2" and a count of 5 reads "已启用 ·
            // <type label> 1.2 · 过滤 5".
            val statusText = buildString {
                append(if (entry.enabled) "已启用" else "已关闭")
                append(" · ")
                append(SurfaceRenderer.typeLabel(plugin.type))
                append(" ")
                append(plugin.version)
                ((playedTimeMap.value as Map<*, *>)[plugin.id] as Int?)?.takeIf {
                    it > 0
                }?.let { hitCount ->
                    append(" · 过滤 ")
                    append(hitCount)
                }
            }
            val clickChanged = composer.h(entry)
            var onClick = composer.P()
            if (clickChanged || onClick === empty) {
                onClick = PluginActionLambda(2, entry)
                composer.m0(onClick)
            }
            // Only the row whose plugin.id equals selectedState gets the focusRequester from
            // sections.
            val pluginModifier: Modifier = if (plugin.id == selectedState as String?) {
                s1.d_2.k(Modifier, (sections as ViewRef).focusRequester)
            } else {
                Modifier
            }
            // Only the first row of an empty list gets the initial focus provider.
            val focusModifier = if ((focusAction as List<*>).isEmpty() && rowIndex == 0) {
                // Both branches open and close their own b0/p(false) pair with distinct keys.
                composer.b0(1120641289)
                var requester = composer.P()
                // Only the Composer.Empty check guards this, so TrueSupplier.INSTANCE is stored once and
                // never replaced.
                if (requester === empty) {
                    requester = TrueSupplier.INSTANCE
                    composer.m0(requester)
                }
                val requesterProvider = requester as yd.a_2<Any?>
                composer.p(false)
                requesterProvider
            } else {
                composer.b0(1120710605)
                composer.p(false)
                null
            }
            // The index check here matches the 0x30 rule used in kind 1, and onToggle is compared
            // as well.
            val toggleChanged =
                (((((rowMask and 0x70) xor 0x30) > 32 && composer.d(rowIndex)) || (rowMask and 0x30) == 32)) or
                    composer.f(onToggle)
            var onLongClick = composer.P()
            if (toggleChanged || onLongClick === empty) {
                onLongClick = ActionBinding(rowIndex, onToggle)
                composer.m0(onLongClick)
            }
            SurfaceRenderer.PluginRow(
                title,
                subtitle,
                statusText,
                onClick as yd.a_2<Any?>,
                pluginModifier,
                false,
                focusModifier,
                onLongClick as yd.a_2<Any?>,
                composer,
                0,
                32
            )
            // p(true) pairs with the f0 opened for the row, and p(false) pairs with
            // b0(1310415435).
            composer.p(true)
            composer.p(false)
        } else {
            composer.V()
        }
        return Unit
            }
        }
    }
}

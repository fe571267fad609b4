/*
 * Supplies item content for lazy lists on the detail screen through one Function4 whose integer
 * kind picks one of three row layouts: numbered page buttons drawn by DetailButton, rows drawn by
 * ListUpdate.ItemRow, and plugin rows drawn by SurfaceRenderer.PluginRow. Each call casts the
 * untyped scope, index, composer and change bits, folds in whether the scope and index changed,
 * and then either composes the row inside a replace group or skips to the group end. Inside a row,
 * callbacks and handlers live in remembered slots and are rebuilt only when their inputs change,
 * and those slots must be read in the same order on every pass. The plugin branch also builds its
 * own layout node by hand around the row.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode

/**
 * The eight fields are untyped, and each kind branch casts them to its own types, so sections is a
 * FocusRequester for kind 0, a List for kind 1 and a ViewRef for any other kind; a field read
 * under the wrong kind fails its cast at run time.
 */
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
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Builds the kind 0 renderer: viewInfo goes into focusAction, requestDetailControls into items
     * and onEpisodeFocus into action, which is where the kind 0 branch reads them back.
     */
    constructor(
        pages: List<Any?>,
        sectionState: FocusRequester,
        viewInfo: ViewInfo,
        requestDetailControls: Function0<Any?>,
        selectedState: FocusRequester,
        sections: FocusRequester,
        onEpisodeFocus: Function3<Any?, Any?, Any?, Any?>
    ) : this(pages, sectionState, selectedState, sections, viewInfo, requestDetailControls, onEpisodeFocus, 0)

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // Any kind other than 0 or 1 takes the plugin row branch.
        when (kind) {
            // Kind 0 draws one DetailButton for each Page, with a key handler, a focus-change
            // handler and focus properties chained onto its modifier.
            0 -> {
        val itemScope = scope as LazyItemScope
        val rowIndex = (index as Number).toInt()
        val composer = composer as Composer
        val bits = (changed as Number).toInt()
        val onEpisodeFocus = action as Function3<Any?, Any?, Any?, Any?>
        val selectedEpisodeCid = sections as FocusRequester
        val selectedBangumi = selectedState as FocusRequester
        val requestDetailControls = items as Function0<Any?>
        val viewInfo = focusAction as ViewInfo
        // Fold in whether the item scope and the row index changed since the last composition.
        var rowMask = if ((bits and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or bits
        } else {
            bits
        }
        // Bits 0x30 carry the row index state. With incoming bits 0, a changed scope and an
        // unchanged index give 4 or 16, which is 20.
        if ((bits and 0x30) == 0) {
            rowMask = rowMask or (if (composer.changed(rowIndex)) 32 else 16)
        }
        // 0x93 keeps bits 0x80, 0x10, 0x02 and 0x01, and 146 is 0x92, so the first argument is
        // false only when the masked value is exactly 0x92. With rowMask 18, for example, the
        // masked value is 18, the first argument is true and the row is composed.
        if (composer.shouldExecute((rowMask and 0x93) != 146, rowMask and 1)) {
            val page = pages[rowIndex] as Page
            // This group is opened only when the row is composed and is closed after DetailButton,
            // so any new composer calls must stay inside this pair.
            composer.startReplaceGroup(-1337370284)
            // Only the row for page number 1 gets the sectionState requester, so requesting focus
            // on sectionState moves focus to that row.
            val fillModifier: Modifier = if (page.page == 1) {
                Modifier.focusRequester(sectionState as FocusRequester)
            } else {
                Modifier
            }
            val isFirst = rowIndex == 0
            // The last row is judged by viewInfo.pages, not by this renderer's pages list. With
            // four pages in viewInfo, lastIndex is 3 and only row 3 gets isLast true.
            val isLast = rowIndex == viewInfo.pages.lastIndex
            val flagsChanged = composer.changed(isFirst) or composer.changed(isLast)
            // rememberedValue reads the next slot in sequence, so the four remembered values of
            // this branch must keep this order on every pass, or one value's stored object would
            // reach another value's cast.
            var pageFlag = composer.rememberedValue()
            val empty = Composer.Empty
            // Each stored value below is rebuilt only when one of its inputs changed or the slot
            // still holds Composer.Empty.
            if (flagsChanged || pageFlag === empty) {
                // PageFlag is built from whether this row is first or last and serves as the key
                // event handler below.
                pageFlag = PageFlag(isFirst, isLast)
                composer.updateRememberedValue(pageFlag)
            }
            val spacingModifier = fillModifier.then(
                Modifier.onKeyEvent(pageFlag as Function1<androidx.compose.ui.input.key.KeyEvent, Boolean>)
            )
            val controlsChanged = composer.changed(requestDetailControls)
            var actionSlot = composer.rememberedValue()
            if (controlsChanged || actionSlot === empty) {
                // ActionSlot with tag 0 wraps requestDetailControls and becomes the focus-change
                // handler.
                actionSlot = ActionSlot(0, requestDetailControls)
                composer.updateRememberedValue(actionSlot)
            }
            val playModifier = spacingModifier.onFocusChanged(actionSlot as Function1<androidx.compose.ui.focus.FocusState, Unit>)
            // The non-short-circuit or makes both changed checks run on every pass, so both read
            // their slots each time.
            val focusChanged = composer.changed(selectedBangumi) or composer.changed(selectedEpisodeCid)
            var focusHandler = composer.rememberedValue()
            if (focusChanged || focusHandler === empty) {
                // SwitchFunction with tag 7 receives both requesters and is applied as this row's
                // focusProperties block.
                focusHandler = SwitchFunction(selectedBangumi, 7, selectedEpisodeCid)
                composer.updateRememberedValue(focusHandler)
            }
            val focusModifier = playModifier.focusProperties(focusHandler as Function1<androidx.compose.ui.focus.FocusProperties, Unit>)
            // The label is "P" plus the page number, a space, then the title. For example, page 3
            // with part "Intro" gives "P3 Intro". When part is blank, "分段 " and the page number
            // replace part.
            val label = page.page.let { pageIndex ->
                val part = page.part
                val title = if (part.isBlank()) "分段 " + page.page else part
                "P$pageIndex $title"
            }
            // viewInfo is compared by identity through changedInstance, while onEpisodeFocus and
            // page are compared through changed.
            val clickChanged = composer.changed(onEpisodeFocus) or composer.changedInstance(viewInfo) or composer.changed(page)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === empty) {
                // TimedTaskLambda with tag 1 captures the callback, viewInfo and this page, and it
                // becomes the button's click action.
                onClick = TimedTaskLambda(onEpisodeFocus, viewInfo, page, 1)
                composer.updateRememberedValue(onClick)
            }
            DetailUiKt.DetailButton(
                label,
                onClick as Function0<Any?>,
                focusModifier,
                false,
                false,
                null,
                null,
                composer,
                0,
                504
            )
            composer.endReplaceGroup()
        } else {
            // Skipping leaves the previous composition of this row in place.
            composer.skipToGroupEnd()
        }
        return Unit
            }

            // Kind 1 draws one ListUpdate.ItemRow for each EnterReason in pages, with a play
            // action and two bindings tied to the row index.
            1 -> {
        val itemScope = scope as LazyItemScope
        val rowIndex = (index as Number).toInt()
        val composer = composer as Composer
        val bits = (changed as Number).toInt()
        val onPageFocus = action as Function1<Any?, Any?>
        val onEpisodeSelected = focusAction as Function1<Any?, Any?>
        val episodeSelection = selectedState as Function1<Any?, Any?>
        // In this kind sectionState holds a function, not a FocusRequester, and it is passed on as
        // requestDetailControls.
        val requestDetailControls = sectionState as Function1<Any?, Any?>
        var rowMask = if ((bits and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or bits
        } else {
            bits
        }
        if ((bits and 0x30) == 0) {
            rowMask = rowMask or (if (composer.changed(rowIndex)) 32 else 16)
        }
        if (composer.shouldExecute((rowMask and 0x93) != 146, rowMask and 1)) {
            val page = this.pages[rowIndex] as EnterReason
            composer.startReplaceGroup(190301784)
            // page is compared by identity, while the two functions go through changed.
            val playChanged = composer.changedInstance(page) or composer.changed(requestDetailControls) or composer.changed(episodeSelection)
            var onPlay = composer.rememberedValue()
            val empty = Composer.Empty
            if (playChanged || onPlay === empty) {
                // TimedTaskLambda with tag 2 captures the entry and both functions as the play
                // action.
                onPlay = TimedTaskLambda(page, requestDetailControls, episodeSelection, 2)
                composer.updateRememberedValue(onPlay)
            }
            // sections is indexed like pages, and getOrNull gives a null requester for rows past
            // its end instead of throwing.
            val sectionData = (this.sections as List<Any?>).getOrNull(rowIndex) as FocusRequester?
            val selectChanged = composer.changed(onEpisodeSelected)
            // Bits 0x30 of 0x30 or 0 give 48, and only then is composer.changed(rowIndex) asked. A value
            // of 32 counts as changed at once, and 16 becomes 32 after the xor and counts as
            // unchanged.
            val indexFlags = (rowMask and 0x70) xor 0x30
            // Since rowMask bits 0x30 are 16, 32 or 48 by this point, the xor exceeds 32 only when
            // bit 0x40 is set. For example, 0x10 gives 32 and the composer is not asked, while
            // 0x50 gives 96 and it is asked.
            val selectNeedsUpdate =
                selectChanged or ((indexFlags > 32 && composer.changed(rowIndex)) || (rowMask and 0x30) == 32)
            var onPlayedTimeChange = composer.rememberedValue()
            if (selectNeedsUpdate || onPlayedTimeChange === empty) {
                // ActionBinding with tag 3 ties onEpisodeSelected to this row index.
                onPlayedTimeChange = ActionBinding(onEpisodeSelected, rowIndex, 3)
                composer.updateRememberedValue(onPlayedTimeChange)
            }
            // items is not remembered, so ItemRow gets whatever function instance this renderer
            // holds.
            val onItemAction = items as Function0<Any?>
            val focusChanged = composer.changed(onPageFocus)
            val focusNeedsUpdate =
                ((indexFlags > 32 && composer.changed(rowIndex)) || (rowMask and 0x30) == 32) or focusChanged
            var onFocusBinding = composer.rememberedValue()
            if (focusNeedsUpdate || onFocusBinding === empty) {
                // ActionBinding with tag 4 ties onPageFocus to this row index.
                onFocusBinding = ActionBinding(onPageFocus, rowIndex, 4)
                composer.updateRememberedValue(onFocusBinding)
            }
            ListUpdate.ItemRow(
                page,
                onPlay as Function0<Any?>,
                sectionData,
                onPlayedTimeChange as Function0<Any?>,
                onItemAction,
                onFocusBinding as Function0<Any?>,
                null,
                composer,
                0
            )
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
            }

            else -> {
        // Any other kind draws plugin rows. Each PluginEntry in pages gets a hand-built layout
        // node that holds one SurfaceRenderer.PluginRow.
        val itemScope = scope as LazyItemScope
        val rowIndex = (index as Number).toInt()
        val composer = composer as Composer
        val bits = (changed as Number).toInt()
        val onToggle = items as androidx.compose.runtime.State<*>
        // Both fields are State objects, and reading playedTimeMap.value during composition ties
        // this row to that state.
        val playedTimeMap = action as androidx.compose.runtime.State<*>
        var rowMask = if ((bits and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or bits
        } else {
            bits
        }
        if ((bits and 0x30) == 0) {
            rowMask = rowMask or (if (composer.changed(rowIndex)) 32 else 16)
        }
        if (composer.shouldExecute((rowMask and 0x93) != 146, rowMask and 1)) {
            val entry = pages[rowIndex] as PluginEntry
            composer.startReplaceGroup(1310415435)
            val entryChanged = composer.changedInstance(entry)
            var focusHandler = composer.rememberedValue()
            val empty = Composer.Empty
            if (entryChanged || focusHandler === empty) {
                // SwitchFunction with tag 20 gets the entry and sectionState as a MutableState and
                // serves as the node's focus-change handler. It is rebuilt only when the entry
                // instance changes.
                focusHandler = SwitchFunction(entry, 20, sectionState as androidx.compose.runtime.MutableState<*>)
                composer.updateRememberedValue(focusHandler)
            }
            val toggleModifier = Modifier.onFocusChanged(focusHandler as Function1<androidx.compose.ui.focus.FocusState, Unit>)
            // The result, built from Arrangement.Top and Alignment.Start, is set below as the
            // node's measure policy.
            val rowPolicy = a0.b0_2.a(Arrangement.Top, Alignment.Start, composer, 0)
            val rowSlot = composer.compositeKeyHashCode.hashCode()
            val rowExtra = composer.currentCompositionLocalMap
            val rowContent = composer.materialize(toggleModifier)
            val rowFactory = ComposeUiNode.Constructor
            // The node is started as reusable, created when inserting or reused otherwise, and
            // then given its measure policy, locals, key hash and modifier through Updater. Its
            // children run before endNode closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowExtra, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(composer).set(rowSlot, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(composer).set(rowContent, ComposeUiNode.SetModifier)
            val plugin: JsonRulePlugin = entry.plugin
            val title = plugin.name
            // The subtitle is the type label, a dot and the version, plus a hit suffix only for a
            // positive count under plugin.id. For version 1.2 and count 5 it ends in "1.2 · 过滤
            // 5已", while a missing, zero or negative count adds nothing.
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
            // The status line starts with "已启用" or "已关闭" from entry.enabled, joins type label and
            // version with a space instead of a dot, and ends its suffix without "已". For the same
            // plugin, enabled, it reads "已启用 · " then the type label and "1.2 · 过滤 5".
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
            val clickChanged = composer.changedInstance(entry)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick === empty) {
                // PluginActionLambda with tag 2 captures the entry as the click action and is
                // rebuilt only when the entry instance changes.
                onClick = PluginActionLambda(2, entry)
                composer.updateRememberedValue(onClick)
            }
            // Only the row whose plugin id equals selectedState gets the ViewRef's requester, so
            // requesting focus there lands on this row.
            val pluginModifier: Modifier = if (plugin.id == selectedState as String?) {
                Modifier.focusRequester((sections as ViewRef).focusRequester)
            } else {
                Modifier
            }
            // Only the first row of an empty list gets the initial focus provider.
            val focusModifier = if ((focusAction as List<*>).isEmpty() && rowIndex == 0) {
                // The two branches open replace groups with different keys, so switching between
                // them replaces this part of the slot table instead of reading the other branch's
                // slot.
                composer.startReplaceGroup(1120641289)
                var requester = composer.rememberedValue()
                // Only the Composer.Empty check guards this, so TrueSupplier.INSTANCE is stored once and
                // never replaced.
                if (requester === empty) {
                    requester = TrueSupplier.INSTANCE
                    composer.updateRememberedValue(requester)
                }
                val requesterProvider = requester as Function0<Any?>
                composer.endReplaceGroup()
                requesterProvider
            } else {
                composer.startReplaceGroup(1120710605)
                composer.endReplaceGroup()
                null
            }
            // This is the same index test as in kind 1, combined with whether onToggle changed.
            val toggleChanged =
                (((((rowMask and 0x70) xor 0x30) > 32 && composer.changed(rowIndex)) || (rowMask and 0x30) == 32)) or
                    composer.changed(onToggle)
            var onLongClick = composer.rememberedValue()
            if (toggleChanged || onLongClick === empty) {
                // This ActionBinding takes the row index and onToggle and becomes the long-click
                // action.
                onLongClick = ActionBinding(rowIndex, onToggle)
                composer.updateRememberedValue(onLongClick)
            }
            SurfaceRenderer.PluginRow(
                title,
                subtitle,
                statusText,
                onClick as Function0<Any?>,
                pluginModifier,
                false,
                focusModifier,
                onLongClick as Function0<Any?>,
                composer,
                0,
                32
            )
            // endNode closes the node started above and must come before endReplaceGroup, because
            // the node was opened inside the group.
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
            }
        }
    }
}

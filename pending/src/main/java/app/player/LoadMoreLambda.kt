/*
 * Builds one three-argument function object whose behaviour is fixed when it is constructed. Mode
 * 0 uses direct Composer calls to emit a full-width row node with a small top padding and centred
 * arrangement. That row holds an ActionButton wired to the callback, with its label chosen by
 * isReply. Mode 1 takes a Modifier and returns it with a drawWithCache block, remembered against
 * the text selection handle colour, the callback and isReply.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

// Mode 0 draws the "load more" row; mode 1 decorates a modifier.
class LoadMoreLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The constructor that runs sets the mode. Both constructors take the same two values, and
     * only their parameter order differs: (callback, isReply) gives 1 and (isReply, callback)
     * gives 0.
     */
    val mode: Int
    val callback: () -> Any?
    val isReply: Boolean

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
                // mustRun is false only when the bits under the 0x11 mask equal exactly 16. For
                // example, changed = 16 gives false, while 17 or 0 gives true.
                val mustRun = (changed and 0x11) != 16
                val flags = changed and 1
                val composerImpl = composer as Composer
                // When this returns false, the content is skipped through skipToGroupEnd().
                if (composerImpl.shouldExecute(mustRun, flags)) {
                    val modifier = Modifier.fillMaxWidth(1.0f).padding(top = 2.0f.dp)
                    val measurePolicy = rowMeasurePolicy(Arrangement.Center, Alignment.Top, composer, 6)
                    val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // startReusableNode must be closed by the endNode call below. On first
                    // composition, inserting is true and a new node is created; on recomposition,
                    // the existing node is reused.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Each Updater.set writes its value into the node when the node is new or the
                    // value differs. This pushes the measure policy, composition locals, key hash
                    // and materialized modifier onto the row.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The button is emitted between startReusableNode and endNode, so it becomes
                    // the row's child.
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
                // In mode 1 the first argument is the modifier being decorated and the second is
                // the composer; the third is ignored.
                val modifier = first as Modifier
                val composer = second as Composer
                val composerImpl = composer as Composer
                // The replace group brackets the remembered slot below. endReplaceGroup must run
                // before returning, or the group structure goes out of balance.
                composerImpl.startReplaceGroup(-196777734)
                val localValue = (composerImpl.consume(LocalTextSelectionColors) as TextSelectionColors).handleColor
                val callback = this.callback
                val isReply = this.isReply
                // The non-short-circuit `or` makes all three changed() calls run every time, so
                // each compares its own slot. If any one of the three inputs differs, the draw
                // block is rebuilt.
                val invalid = composerImpl.changed(localValue) or composerImpl.changed(callback) or composerImpl.changed(isReply)
                var cached = composerImpl.rememberedValue()
                // Composer.Empty marks that nothing has been remembered in this slot yet, as on
                // first composition.
                if (invalid || cached === Composer.Empty) {
                    cached = t0.g_2(localValue, callback, isReply)
                    composerImpl.updateRememberedValue(cached)
                }
                val result = modifier.drawWithCache(cached as androidx.compose.ui.draw.CacheDrawScope.() -> androidx.compose.ui.draw.DrawResult)
                composerImpl.endReplaceGroup()
                return result
            }
        }
    }
}

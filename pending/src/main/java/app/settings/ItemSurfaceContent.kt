package app.settings

import app.util.TextUnitKt
import app.ui.layout.Arrangement
import app.ui.layout.BoxKt
import app.ui.layout.BoxScope
import app.ui.layout.ColumnKt
import app.ui.layout.LayoutWeightElement
import app.ui.layout.PaddingKt
import app.ui.layout.RowKt
import app.ui.layout.SizeKt
import b0.InlineClassHelperKt
import app.flow.BlockRenderer
import c3.FontWeight
import h0.RoundedCornerShapeKt
import n1.Alignment
import n1.ComposedModifierKt
import n1.Modifier
import n2.ComposeUiNode
import u.BackgroundKt
import ui.selection.TextKt
import x0.Composer
import x0.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import x0.Updater

/**
 * Content of one settings row: a weighted title/subtitle column on the left and a pill badge on
 * the right. When selected, the row is compact: 44 high instead of 62, smaller text, and no
 * subtitle.
 */
class ItemSurfaceContent(
    val selected: Boolean,
    val backgroundColor: Long,
    val firstText: String,
    val firstColor: Long,
    val secondText: String,
    val secondColor: Long,
    val thirdText: String,
    val thirdColor: Long,
    selectedState: MutableState<*>
) : Function3<BoxScope, Composer, Int, Unit> {
    val selectedState: State<*> = selectedState

    override fun invoke(
        surfaceScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer as ComposerImpl
        // When the changed bits report nothing new, the whole body is skipped via skipToGroupEnd.
        if (composerImpl.shouldExecute(changed and 1, (changed and 17) != 16)) {
            val modifier = Modifier
            val itemHeight = if (selected) 44.0f else 62.0f
            val itemPadding = if (selected) 14.0f else 16.0f
            // Only horizontal padding is set. The mask 2 leaves vertical padding at its default.
            val rowModifier = PaddingKt.paddingDefault(
                SizeKt.height(
                    SizeKt.fillMaxWidth(modifier, 1.0f),
                    itemHeight
                ),
                itemPadding,
                0.0f,
                2
            )

            // Row node: text column on the left, badge on the right.
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
            val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowMaterialized = ComposedModifierKt.materializeModifier(rowModifier, composer)
            val constructor = ComposeUiNode.Constructor
            // Each layout node follows the same order: create it when inserting or reuse it
            // otherwise, then set policy, locals, key hash, reconcile and modifier. Every node
            // opened here must be closed with end(true).
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set(rowPolicy, composer, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set(rowLocals, composer, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set(rowKeyHash, composer, setKeyHash)
            val applyOnReuse = ComposeUiNode.ApplyOnDeferredReuse
            Updater.reconcile(composer, applyOnReuse)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set(rowMaterialized, composer, setModifier)

            // Column node holding the title and the optional subtitle.
            if (!(1.0f > 0.0)) {
                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Weight 1 with fill makes the column take all width the badge leaves, so SpaceBetween
            // pins the badge to the right edge.
            val weightModifier = LayoutWeightElement(1.0f, true)
            val columnPolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.spacedBy(if (selected) 1.0f else 2.0f),
                Alignment.Start,
                composer,
                0
            )
            val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnMaterialized = ComposedModifierKt.materializeModifier(weightModifier, composer)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            Updater.set(columnPolicy, composer, setMeasurePolicy)
            Updater.set(columnLocals, composer, setLocals)
            Updater.set(columnKeyHash, composer, setKeyHash)
            Updater.reconcile(composer, applyOnReuse)
            Updater.set(columnMaterialized, composer, setModifier)
            val titleSize = if (selected) TextUnitKt.getSp(13) else TextUnitKt.getSp(15)
            val defaultWeight = FontWeight.Medium
            TextKt.Text(
                firstText,
                null,
                firstColor,
                titleSize,
                defaultWeight,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0,
                131026
            )
            // Distinct replace-group keys for the two branches keep the slot table consistent when
            // selection toggles the subtitle on and off.
            if (!selected) {
                composerImpl.startReplaceGroup(830499881)
                val space = if (selected) TextUnitKt.getSp(9) else TextUnitKt.getSp(11)
                TextKt.Text(
                    secondText,
                    null,
                    secondColor,
                    space,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    3120,
                    120818
                )
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(830782012)
                composerImpl.end(false)
            }
            // Closes the column node. It must come before the badge so the badge becomes the row's
            // second child.
            composerImpl.end(true)

            // Box node: rounded badge with the third text.
            val badgeShape = RoundedCornerShapeKt.RoundedCornerShape(999)
            val horizontalPadding = if (selected) 10.0f else 12.0f
            val verticalPadding = if (selected) 5.0f else 6.0f
            val badgeModifier = PaddingKt.padding(
                BackgroundKt.background(
                    modifier,
                    backgroundColor,
                    badgeShape
                ),
                horizontalPadding,
                verticalPadding
            )
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
            val boxLocals = composerImpl.currentCompositionLocalMap
            val boxMaterialized = ComposedModifierKt.materializeModifier(badgeModifier, composer)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            Updater.set(boxPolicy, composer, setMeasurePolicy)
            Updater.set(boxLocals, composer, setLocals)
            Updater.set(boxKeyHash, composer, setKeyHash)
            Updater.reconcile(composer, applyOnReuse)
            Updater.set(boxMaterialized, composer, setModifier)
            val size = if (selected) TextUnitKt.getSp(11) else TextUnitKt.getSp(13)
            // The badge turns SemiBold depending on selectedState. Otherwise it keeps the title's
            // Medium weight.
            val style = if (BlockRenderer.isNarrow(selectedState)) FontWeight.SemiBold else defaultWeight
            TextKt.Text(
                thirdText,
                null,
                thirdColor,
                size,
                style,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131026
            )
            // Closes the badge node.
            composerImpl.end(true)
            // Closes the row node. The closing order mirrors the opening order.
            composerImpl.end(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}

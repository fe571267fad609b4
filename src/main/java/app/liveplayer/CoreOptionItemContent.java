/*
 * Renders one row of a lazy list of PanelOption entries. The row is a full-width, rounded column
 * whose background is solid white when its index equals selectedIndex and faint white otherwise.
 * The column shows the option label and, only when the subtitle is non-null and not blank, a
 * smaller subtitle line under it. The four-argument invoke unboxes the scope, index, Composer and
 * change flags and delegates to the typed invoke. The typed invoke reads the change bits to skip
 * the whole row when neither scope nor index changed.
 */
package app.liveplayer;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.compose.ComposeCalls;
import app.player.PanelOption;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class CoreOptionItemContent implements Function4 {
    /**
     * Read by lazy-list index, so each index the list asks for must be within this list.
     */
    public final List items;
    /**
     * An index outside the list, such as -1, leaves every row unselected, because no row index can
     * equal it.
     */
    public final int selectedIndex;

    public CoreOptionItemContent(List list, int selectedIndex) {
        this.items = list;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((LazyItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        int dirty;
        long textColor;
        float alpha;
        // When bits 6 give no answer for scope, the composer is asked: 4 marks it changed and 2
        // marks it unchanged.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Same scheme for index in the 48 bits: 32 means changed, 16 means unchanged.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        Composer composerImpl = composer;
        // Skipped only when the masked bits equal 146 (2 + 16 + 128, the unchanged markers);
        // skipToGroupEnd then keeps the row drawn last time.
        if (!composerImpl.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            composerImpl.skipToGroupEnd();
            return;
        }
        // get throws when index is past the end of items.
        final PanelOption panelOption = (PanelOption) this.items.get(index);
        // Paired with the endReplaceableGroup call at the end of the method.
        composerImpl.startReplaceableGroup(346268393);
        final boolean selected = index == this.selectedIndex;
        long primary = ColorKt.Color(0xFFFFFFFFL);
        long onPrimary = ColorKt.Color(0xFF000000L);
        // Built inside out: fill the width, clip to 6-radius rounded corners, paint the
        // background, then pad with 10 and 8. The background is solid white when selected and a
        // 0.08 copy of white otherwise.
        Modifier modifierPaddingSymmetric = ComposeCalls.padding(ComposeCalls.background(ClipKt.clip(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), ComposeCalls.roundedCornerShape(6)), selected ? primary : ComposeCalls.copy(primary, 0.08f), RectangleShapeKt.getRectangleShape()), 10, 8);
        // Column layout, start-aligned, with 2 units of spacing between the label and the
        // subtitle.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(2), Alignment.Companion.getStart(), composer, 6);
        int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap compositionLocalScope = composerImpl.getCurrentCompositionLocalMap();
        Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifierPaddingSymmetric);
        // Starting the node, creating or reusing it, and the five setters must stay in this order.
        // endNode below closes this node.
        composerImpl.startReusableNode();
        // While inserting, this is the first composition at this slot, so a new UI node is built;
        // otherwise the existing node is reused.
        if (composerImpl.getInserting()) {
            composerImpl.createNode(ComposeUiNode.Companion.getConstructor());
        } else {
            composerImpl.useNode();
        }
        ComposeCalls.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeCalls.set(composer, compositionLocalScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        ComposeCalls.set(composer, Integer.valueOf(compositeKeyHash), ComposeUiNode.Companion.getSetCompositeKeyHash());
        ComposeCalls.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
        ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
        String label = panelOption.getLabel();
        // Colours invert on selection: black text on the white fill, or white text on the faint
        // fill.
        if (selected) {
            textColor = onPrimary;
        } else {
            textColor = primary;
        }
        // Label at 13sp, semibold when selected and normal otherwise.
        ComposeCalls.Text(label, textColor, TextUnitKt.getSp(13), selected ? FontWeight.Companion.getSemiBold() : FontWeight.Companion.getNormal(), 2, 1, composer, 0);
        String subtitle = panelOption.getSubtitle();
        // A subtitle that is whitespace only, such as "  ", counts as absent and produces no
        // second line.
        boolean hasSubtitle = false;
        if (subtitle != null) {
            if (!StringsKt.isBlank(subtitle)) {
                hasSubtitle = true;
            }
        }
        String nonBlank = hasSubtitle ? subtitle : null;
        if (nonBlank == null) {
            // Distinct group keys for the empty and filled branches let Compose tell the two
            // shapes apart when a subtitle appears or disappears.
            composerImpl.startReplaceableGroup(1642313895);
            composerImpl.endReplaceableGroup();
        } else {
            composerImpl.startReplaceableGroup(1642313896);
            // The subtitle is dimmed from the label colour, 0.66 on the selected row and 0.62
            // otherwise, at 10sp.
            if (selected) {
                alpha = 0.66f;
            } else {
                alpha = 0.62f;
            }
            ComposeCalls.Text(nonBlank, ComposeCalls.copy(selected ? onPrimary : primary, alpha), TextUnitKt.getSp(10), null, 2, 1, composer, 0);
            composerImpl.endReplaceableGroup();
        }
        composerImpl.endNode();
        // Closes the group opened with key 346268393.
        composerImpl.endReplaceableGroup();
    }
}

package app.liveplayer;

import app.codec.StringUtils;
import app.compose.core.ItemScope;
import app.player.PanelOption;
import app.ui.layout.ArrangementSpec;
import app.ui.layout.ColumnLayout;
import app.ui.layout.ColumnMeasure;
import app.ui.layout.PaddingModifiers;
import app.ui.layout.SizeModifiers;
import app.util.CommonHelpers;

import c3.TextColorSpec;

import h0.DefaultColors;

import java.util.List;

import kd.Unit;

import n1.Alignment;
import n1.Modifier;
import n1.Modifier2;
import n1.ModifierCompose;

import n2.ComposeNodeFactories;
import n2.SetCompositeKeyHash;

import r1.ClipModifiers;

import u.BackgroundModifiers;

import u1.ColorPalette;
import u1.ShapeTokens;

import ui.selection.TextComposable;

import x0.Composer;
import x0.ComposerImpl;
import x0.CompositionContextRef;
import x0.ComposableUtils;

import yd.Function4;

/**
 * Lazy-list item content that draws one option row: a label plus an optional subtitle. The row is
 * highlighted when its index equals selectedIndex.
 */
public final class CoreOptionItemContent implements Function4 {
    public final List items;
    public final int selectedIndex;

    public CoreOptionItemContent(List list, int selectedIndex) {
        this.items = list;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((ItemScope) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(ItemScope scope, int index, Composer composer, int changed) {
        int dirty;
        long textColor;
        float alpha;
        // Follows the Compose change-bit convention. The composer is asked about scope and index
        // only when the caller's changed bits do not already say whether they changed.
        if ((changed & 6) == 0) {
            dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Skips the whole row when neither scope nor index changed and the composer allows
        // skipping.
        if (!composerImpl.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            composerImpl.skipToGroupEnd();
            return;
        }
        // index must be a valid position in items, otherwise get throws.
        final PanelOption panelOption = (PanelOption) this.items.get(index);
        composerImpl.startReplaceableGroup(346268393);
        // A selectedIndex outside items leaves no row selected.
        final boolean selected = index == this.selectedIndex;
        // A selected row gets a solid primary background. Other rows get primary at 8% alpha.
        Modifier2 modifierPaddingSymmetric = PaddingModifiers.paddingSymmetric(BackgroundModifiers.background(ClipModifiers.clip(SizeModifiers.fillMaxWidth(Modifier.Companion, 1.0f), DefaultColors.cornerShape(6)), selected ? ColorPalette.primary : ColorPalette.withAlpha(0.08f, ColorPalette.primary), ShapeTokens.shape), 10, 8);
        ColumnLayout measurePolicy = ColumnMeasure.rememberMeasurePolicy(ArrangementSpec.spacedBy(2), Alignment.Start, composer, 6);
        int compositeKeyHash = Long.hashCode(composerImpl.compositeKey);
        CompositionContextRef compositionLocalScope = composerImpl.currentCompositionLocalScope();
        Modifier2 materialized = ModifierCompose.compose(modifierPaddingSymmetric, composer);
        SetCompositeKeyHash nodeFactory = ComposeNodeFactories.CreateNodeFactory;
        // Starting the node, creating or reusing it, and the five setters must stay in this order.
        // endGroup(true) below closes this node.
        composerImpl.startNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory);
        } else {
            composerImpl.useNode();
        }
        ComposableUtils.set(measurePolicy, composer, ComposeNodeFactories.SetMeasurePolicy);
        ComposableUtils.set(compositionLocalScope, composer, ComposeNodeFactories.SetCompositionContext);
        ComposableUtils.set(Integer.valueOf(compositeKeyHash), composer, ComposeNodeFactories.SetHashCode);
        ComposableUtils.setNodeFactory(composer, ComposeNodeFactories.NodeFactory);
        ComposableUtils.set(materialized, composer, ComposeNodeFactories.SetModifierFactory);
        String label = panelOption.label;
        if (selected) {
            // onPrimary text is paired with the solid primary background of a selected row.
            textColor = ColorPalette.onPrimary;
        } else {
            textColor = ColorPalette.primary;
        }
        TextComposable.Text(label, null, textColor, CommonHelpers.packIntBits(13), selected ? TextColorSpec.selected : TextColorSpec.normal, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120786);
        String subtitle = panelOption.subtitle;
        boolean hasSubtitle = false;
        if (subtitle != null) {
            if (!StringUtils.isBlank(subtitle)) {
                hasSubtitle = true;
            }
        }
        // Null and blank subtitles are both dropped.
        String nonBlank = hasSubtitle ? subtitle : null;
        // Each branch opens a group with a distinct key, so composition can tell the with-subtitle
        // and without-subtitle shapes apart.
        if (nonBlank == null) {
            composerImpl.startReplaceableGroup(1642313895);
            composerImpl.endGroup(false);
        } else {
            composerImpl.startReplaceableGroup(1642313896);
            if (selected) {
                // The subtitle uses the label colour dimmed to 66% when selected and 62%
                // otherwise.
                alpha = 0.66f;
            } else {
                alpha = 0.62f;
            }
            TextComposable.Text(nonBlank, null, ColorPalette.withAlpha(alpha, selected ? ColorPalette.onPrimary : ColorPalette.primary), CommonHelpers.packIntBits(10), null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818);
            composerImpl.endGroup(false);
        }
        // Closes the column node first, then the replaceable group opened before it.
        composerImpl.endGroup(true);
        composerImpl.endGroup(false);
    }
}

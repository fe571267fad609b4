/*
 * Renders one chip of a lazy list. Given the item scope, an index, a Composer and changed bits, it
 * fetches the badge at that index and draws a rounded box whose background alpha depends on the
 * expanded flag and the badge's selected state. The badge label goes inside in body-small
 * typography. Change tracking first decides whether the chip can be skipped, and when it can, only
 * skipToGroupEnd runs.
 */
package app.player;

import playback.ChipPlaybackBadge;
import java.util.List;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.tv.material3.Typography;
import androidx.tv.material3.TypographyKtKt;
import app.compose.ComposeCalls;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class TagChipLambda implements Function4 {
    /**
     * Read with get and cast to ChipPlaybackBadge, so every element must be one and each index
     * given to invoke must be within the list's range.
     */
    public final List items;
    public final boolean expanded;

    public TagChipLambda(List items, boolean z) {
        this.items = items;
        this.expanded = z;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        LazyItemScope itemScope = (LazyItemScope) o1;
        // The index arrives as any Number and is narrowed with intValue.
        int index = ((Number) o2).intValue();
        Composer composer = (Composer) o3;
        int changed = ((Number) o4).intValue();
        int flags;
        // Bits 1 and 2 (mask 6) describe the scope; when both are clear the scope is compared,
        // adding 4 if it changed and 2 if not.
        if ((changed & 6) == 0) {
            flags = (((ComposerImpl) composer).changed(itemScope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // The mask 0x30 does the same for the index, adding 32 if it changed and 16 if not.
        if ((changed & 0x30) == 0) {
            flags |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        // 146 is 0x92, so false results only when bits 1, 4 and 7 survive the 0x93 mask with bit 0
        // clear. For example, changed 128 with scope and index unchanged gives 128|2|16 = 146 and
        // false, while changed 0 gives 18 and true.
        boolean shouldExecute = (flags & 0x93) != 146;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(shouldExecute, flags & 1)) {
            ChipPlaybackBadge badge = (ChipPlaybackBadge) this.items.get(index);
            // Ended after endNode, so on the executing path this group must stay paired with that
            // call.
            composerImpl.startReplaceGroup(2085450739);
            // Used only when not expanded: 0.28 for a selected badge and 0.15 otherwise.
            float playbackAlpha = badge.selected ? 0.28F : 0.15F;
            RoundedCornerShape shape = RoundedCornerShapeKt.RoundedCornerShape(999);
            Modifier clipped = ClipKt.clip(Modifier.Companion, shape);
            boolean expanded = this.expanded;
            long background;
            // All three branches use the same base colour, and only the alpha differs: 0.85
            // selected and 0.65 not when expanded.
            if (expanded) {
                long baseColor;
                float alpha;
                if (badge.selected) {
                    baseColor = ColorKt.Color(4294967295L);
                    alpha = 0.85F;
                } else {
                    baseColor = ColorKt.Color(4294967295L);
                    alpha = 0.65F;
                }
                background = ComposeCalls.copy(baseColor, alpha);
            } else {
                background = ComposeCalls.copy(ColorKt.Color(4294967295L), playbackAlpha);
            }
            // Clip comes first, then the background over a rectangle inside that clip, then
            // padding of 14 and 6, so the padding lies inside the coloured area.
            Modifier chipModifier = ComposeCalls.padding(ComposeCalls.background(clipped, background, RectangleShapeKt.getRectangleShape()), 14, 6);
            // Box policy with top-start alignment and false passed as its second argument.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, chipModifier);
            Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeCalls.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposeCalls.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposeCalls.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String label = badge.label;
            // The text colour switches on the expanded flag between two fixed colour literals.
            long textColor = expanded ? ColorKt.Color(4279769372L) : ColorKt.Color(4294967295L);
            ProvidableCompositionLocal typographyLocal = TypographyKtKt.LocalTypography;
            // Typography comes from consume on LocalTypography, which yields the value provided
            // nearest above this point.
            u8.c1_2.b(label, null, textColor, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, ((Typography) ((ComposerImpl) composer).consume(typographyLocal)).getBodySmall(), composer, 0,
                    3072, 57338);
            composerImpl.endNode();
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

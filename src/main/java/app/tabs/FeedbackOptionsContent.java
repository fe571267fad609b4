/*
 * Composes an overlay: a full-size scrim with a centered card holding a header (accent bar, title,
 * subtitle) and one ActionOption row per entry of options. Key events on the scrim go to a
 * remembered ContextMenuKeyHandler built from enabled, onDismiss and onConfirm. The card takes
 * focusRequester, and only the first option takes firstOptionFocusRequester. Five layout nodes are
 * opened with startReusableNode, given measure policy, locals, key hash and modifier, and closed
 * with endNode in reverse order, so every start and end must stay paired. When the composer
 * reports nothing to do, the whole body is skipped.
 */
package app.tabs;

import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusPropertiesKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.tv.material3.ColorScheme;
import androidx.tv.material3.ColorSchemeKtKt;
import app.compose.ComposeCalls;
import app.home.feed.LambdaDispatcher;
import app.home.feed2.VideoActionSheetKt;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class FeedbackOptionsContent implements Function2<Composer, Integer, Unit> {
    /** The outlined close icon, built on first use and kept for later compositions and dialogs. */
    private static ImageVector closeIcon;

    /**
     * Key-handler input; a change here, in onDismiss or in onConfirm rebuilds the remembered
     * handler.
     */
    public final boolean enabled;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final Modifier modifier;
    /**
     * Attached to the card itself, after its width is set.
     */
    public final FocusRequester focusRequester;
    public final long containerColor;
    public final long borderColor;
    /**
     * Each element is cast to TvContextMenuAction in the loop, so any other type fails there with
     * ClassCastException; an empty list leaves the options column with no rows.
     */
    public final List options;
    /**
     * Attached only to the option at index 0.
     */
    public final FocusRequester firstOptionFocusRequester;

    public FeedbackOptionsContent(boolean enabled, Function0 onDismiss, Function0 onConfirm,
                                  Modifier modifier, FocusRequester focusRequester, long containerColor,
                                  long borderColor, List options, FocusRequester firstOptionFocusRequester) {
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.containerColor = containerColor;
        this.borderColor = borderColor;
        this.options = options;
        this.firstOptionFocusRequester = firstOptionFocusRequester;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // Only the low two bits decide, and needsUpdate is false just when they equal 2. Example:
        // changed 2 gives needsUpdate false and forceFlag 0, changed 3 gives true and 1, changed 0
        // gives true and 0; shouldExecute weighs both.
        boolean needsUpdate = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Applier<?> applier = composerImpl.getApplier();
        if (composerImpl.shouldExecute(needsUpdate, forceFlag)) {
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            long scrimColor = ColorKt.Color(2566914048L);
            Shape rectangleShape = RectangleShapeKt.getRectangleShape();
            // The scrim is the base modifier of the outer box, and the key handler is added on top
            // of it.
            Modifier scrim = ComposeCalls.background(fillMaxSize, scrimColor, rectangleShape);
            boolean enabled = this.enabled;
            boolean enabledChanged = composerImpl.changed(enabled);
            Function0 onDismiss = this.onDismiss;
            // Non-short-circuit | makes every changed() call run on each pass, so the composer
            // sees the same sequence of comparisons whether or not an earlier one found a change.
            boolean dismissChanged = enabledChanged | composerImpl.changed(onDismiss);
            Function0 onConfirm = this.onConfirm;
            boolean invalid = dismissChanged | composerImpl.changed(onConfirm);
            Object keyHandler = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // keyHandler equals empty only on the first pass at this slot; after that it is
            // replaced only when an input changed, so the handler always holds the current enabled
            // value and callbacks.
            if (invalid || keyHandler == empty) {
                keyHandler = new ContextMenuKeyHandler(enabled, onDismiss, onConfirm);
                composerImpl.updateRememberedValue(keyHandler);
            }
            Modifier boxModifier = KeyInputModifierKt.onKeyEvent(scrim, (Function1) keyHandler);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            // The composite key hash is narrowed to int by Long.hashCode and later stored on the
            // node through setKeyHash.
            int boxHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap boxLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            Function0<ComposeUiNode> nodeConstructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            // getInserting is true when this node is composed for the first time, so a new node is
            // created; otherwise the node from the previous pass is reused.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // Each node below repeats this order: measure policy, locals, key hash, the reconcile
            // step, then modifier.
            ComposeCalls.set(composer, boxPolicy, setMeasurePolicy);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set(composer, boxLocals, setLocals);
            Integer boxHashKey = boxHash;
            Function2<ComposeUiNode, Integer, Unit> setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeCalls.set(composer, boxHashKey, setKeyHash);
            Function1<ComposeUiNode, Unit> setKeyHashBlock = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            ComposeCalls.reconcile(composer, setKeyHashBlock);
            Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set(composer, boxMaterialized, setModifier);

            // The card starts from the caller's modifier and takes 0.38 of the available width
            // before ComposeCalls.widthIn with 340 and 460; for example a parent 1000 wide gives
            // 380 at that point. focusRequester is attached last.
            Modifier card = FocusRequesterModifierKt.focusRequester(ComposeCalls.widthIn(SizeKt.fillMaxWidth(modifier, 0.38F), 340, 460), focusRequester);
            Object focusHandler = composerImpl.rememberedValue();
            // No input keys here: the dispatcher is created on the first pass and kept for the
            // life of this slot.
            if (focusHandler == empty) {
                focusHandler = new LambdaDispatcher(6);
                composerImpl.updateRememberedValue(focusHandler);
            }
            // Set ahead of the group, the exit handler is the card group's own, so no D-pad key
            // takes the focus out of the dialog.
            Modifier focusedCard = FocusableKt.focusGroup(FocusPropertiesKt.focusProperties(card, (Function1) focusHandler));
            float cornerRadius = 24;
            // Clipping to the rounded shape first cuts the rectangle-shaped fill to the rounded
            // outline; the border then uses a fresh shape of the same radius.
            Modifier filledCard = ComposeCalls.background(ClipKt.clip(focusedCard, ComposeCalls.roundedCornerShape(cornerRadius)), containerColor, rectangleShape);
            RoundedCornerShape cardShape = ComposeCalls.roundedCornerShape(cornerRadius);
            Modifier borderedCard = ComposeCalls.border(filledCard, 1, borderColor, cardShape);
            float cardPadding = 20;
            // Padding comes after the border in the chain, so it insets the column content rather
            // than the border.
            Modifier paddedCard = ComposeCalls.padding(borderedCard, cardPadding, cardPadding);
            Arrangement.HorizontalOrVertical mainSpacing = ComposeCalls.spacedBy(16);
            Alignment.Horizontal start = Alignment.Companion.getStart();
            // The main column stacks the header and the options with 16 between them, aligned to
            // the start.
            MeasurePolicy mainColumnPolicy = ColumnKt.columnMeasurePolicy(mainSpacing, start, composer, 6);
            int mainColumnHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap mainColumnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier mainColumnModifier = ComposedModifierKt.materializeModifier(composer, paddedCard);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposeCalls.set(composer, mainColumnPolicy, setMeasurePolicy);
            ComposeCalls.set(composer, mainColumnLocals, setLocals);
            ComposeCalls.set(composer, mainColumnHash, setKeyHash);
            ComposeCalls.reconcile(composer, setKeyHashBlock);
            ComposeCalls.set(composer, mainColumnModifier, setModifier);

            // Header row: accent bar followed by title and subtitle
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Children are spaced 12 apart and centered vertically, so the 34-tall accent bar and
            // the text column line up on their centers.
            MeasurePolicy headerRowPolicy = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(12), centerVertically, composer, 54);
            int headerRowHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap headerRowLocals = composerImpl.getCurrentCompositionLocalMap();
            // Modifier.Companion is the empty modifier, reused as the base for each child below.
            Modifier baseModifier = Modifier.Companion;
            Modifier headerRowModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposeCalls.set(composer, headerRowPolicy, setMeasurePolicy);
            ComposeCalls.set(composer, headerRowLocals, setLocals);
            ComposeCalls.set(composer, headerRowHash, setKeyHash);
            ComposeCalls.reconcile(composer, setKeyHashBlock);
            ComposeCalls.set(composer, headerRowModifier, setModifier);
            float accentWidth = 4;
            Modifier accentBar = ClipKt.clip(ComposeCalls.height(ComposeCalls.width(baseModifier, accentWidth), 34), ComposeCalls.roundedCornerShape(100));
            ProvidableCompositionLocal<ColorScheme> localColorScheme = ColorSchemeKtKt.LocalColorScheme;
            // The color is the primary of LocalColorScheme as read here, so it follows whatever
            // scheme is provided above the dialog.
            BoxKt.Box(ComposeCalls.background(accentBar, ComposeCalls.primary(composerImpl.consume(localColorScheme)), rectangleShape), composer, 0);
            // The header text column reuses accentWidth, so title and subtitle sit 4 apart.
            MeasurePolicy headerTextPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(accentWidth), start, composer, 6);
            int headerTextHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap headerTextLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerTextModifier = ComposedModifierKt.materializeModifier(composer, baseModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposeCalls.set(composer, headerTextPolicy, setMeasurePolicy);
            ComposeCalls.set(composer, headerTextLocals, setLocals);
            ComposeCalls.set(composer, headerTextHash, setKeyHash);
            ComposeCalls.reconcile(composer, setKeyHashBlock);
            ComposeCalls.set(composer, headerTextModifier, setModifier);
            // The title uses the full onSurface color at 21 sp semibold; the subtitle below uses
            // onSurface copied with 0.66 at 13 sp.
            ComposeCalls.Text("视频操作", ComposeCalls.onSurface(composerImpl.consume(localColorScheme)), TextUnitKt.getSp(21),
                    FontWeight.Companion.getSemiBold(), 1, 1, composer, 0);
            ComposeCalls.Text("选择对这条视频的处理方式",
                    ComposeCalls.copy(ComposeCalls.onSurface(composerImpl.consume(localColorScheme)), 0.66F), TextUnitKt.getSp(13), null, 2, 1,
                    composer, 0);
            // The first endNode closes the header text column and the second the header row;
            // swapping or dropping one would misnest every later node.
            composerImpl.endNode();
            composerImpl.endNode();

            // The options column fills the card width and spaces rows 10 apart.
            Modifier optionsModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
            MeasurePolicy optionsPolicy = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(10), start, composer, 6);
            int optionsHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap optionsLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier optionsMaterialized = ComposedModifierKt.materializeModifier(composer, optionsModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposeCalls.set(composer, optionsPolicy, setMeasurePolicy);
            ComposeCalls.set(composer, optionsLocals, setLocals);
            ComposeCalls.set(composer, optionsHash, setKeyHash);
            ComposeCalls.reconcile(composer, setKeyHashBlock);
            ComposeCalls.set(composer, optionsMaterialized, setModifier);
            // The replace group puts the varying number of rows under one fixed key; it stays
            // paired with endReplaceGroup after the loop.
            composerImpl.startReplaceGroup(-1011385724);
            Iterator iterator = options.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // nextIndex is computed before the checks and committed only after the row is
                // composed.
                int nextIndex = index + 1;
                // index only goes negative after Integer.MAX_VALUE items. That case goes to
                // throwIndexOverflow and stops with a throw.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // Each row reads its title, supporting text, accent color and click action from
                // this element.
                TvContextMenuAction action = (TvContextMenuAction) next;
                String title = action.getText();
                String subtitle = action.getSupportingText();
                ImageVector icon;
                // The icon depends on the title: "稍后" and "不感兴趣" each get their own icon, and
                // every other title gets the default. The watch-later and default icon getters
                // are not in this build, so those options draw no icon.
                if (StringsKt.contains(title, "稍后", false)) {
                    icon = null;
                } else if (StringsKt.contains(title, "不感兴趣", false)) {
                    icon = closeIcon;
                    // The close icon is built once and kept in closeIcon. Later compositions and
                    // later dialogs reuse it.
                    if (icon == null) {
                        // Build and cache the outlined close icon
                        ImageVector.Builder iconBuilder = ComposeCalls.imageVectorBuilder("Outlined.Close", 24.0F, 24.0F, 24.0F, 24.0F);
                        int defaultFillType = VectorKt.getDefaultFillType();
                        SolidColor fill = ComposeCalls.solidColor(ColorKt.Color(0xFF000000L));
                        PathBuilder path = new PathBuilder();
                        // Every point lies between 5 and 19 inside the 24 by 24 box, and the path
                        // returns to its start before close.
                        path.moveTo(19.0F, 6.41F);
                        path.lineTo(17.59F, 5.0F);
                        path.lineTo(12.0F, 10.59F);
                        path.lineTo(6.41F, 5.0F);
                        path.lineTo(5.0F, 6.41F);
                        path.lineTo(10.59F, 12.0F);
                        path.lineTo(5.0F, 17.59F);
                        path.lineTo(6.41F, 19.0F);
                        path.lineTo(12.0F, 13.41F);
                        path.lineTo(17.59F, 19.0F);
                        path.lineTo(19.0F, 17.59F);
                        path.lineTo(13.41F, 12.0F);
                        path.lineTo(19.0F, 6.41F);
                        path.close();
                        ComposeCalls.addPath(iconBuilder, path.getNodes(), defaultFillType, fill);
                        icon = iconBuilder.build();
                        closeIcon = icon;
                    }
                } else {
                    icon = null;
                }
                VideoActionSheetKt.ActionOption(title, subtitle, icon, action.getAccentColor(), action.getOnClick(),
                        index == 0 ? FocusRequesterModifierKt.focusRequester(baseModifier, firstOptionFocusRequester) : baseModifier, composer, 0);
                index = nextIndex;
            }
            // endReplaceGroup closes the loop group, then the three endNode calls close the
            // options column, the main column and the outer box, reversing their starts.
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            // Nothing is re-executed: the composer skips to the group's end and keeps what the
            // previous pass emitted.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

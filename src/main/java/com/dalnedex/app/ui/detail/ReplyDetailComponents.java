/*
 * Draws the comment area of a detail screen with Compose for TV. It covers a header with title,
 * total count, sort tabs and a sort hint, plus clickable reply cards, a retry prompt, a
 * previous/next pager and grey loading skeletons. Every public method is a composable that takes a
 * Composer and a $changed bitmask and skips its body when the composer reports nothing to redo.
 * Each one registers itself to be re-run through its restart scope. CommentsSection reads the sort
 * mode from DetailCommentsState and passes it to SortTabRow and SortHint, and SkeletonList repeats
 * SkeletonCard. ReplyItemRow, RetryButton and PaginationBar hand user actions back only through
 * the callbacks they are given.
 */
package com.dalnedex.app.ui.detail;

import app.compose.ComposeCalls;
import com.dalnedex.app.data.model.response.ReplyItem;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.tv.material3.Border;
import androidx.tv.material3.ClickableSurfaceBorder;
import androidx.tv.material3.ClickableSurfaceColors;
import androidx.tv.material3.ClickableSurfaceDefaults;
import androidx.tv.material3.ClickableSurfaceScale;
import androidx.tv.material3.ClickableSurfaceShape;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds only static members: shared label styles and text sizes, and stateless composable
 * functions that keep their per-call state in the Composer's slot table.
 */
public abstract class ReplyDetailComponents {
    /**
     * Style of each sort tab drawn by SortTabRow, built in the static block from fixed numbers and
     * a 6 sp text size.
     */
    public static final ResultStyle ButtonStyle;
    /**
     * Style shared by the retry label and both pager labels; it is derived from DetailUiKt's
     * compact label style, so it follows any change made there.
     */
    public static final ResultStyle FallbackStyle;
    /**
     * Text sizes in sp, packed as TextUnit longs by TextUnitKt.getSp. In this class the title size
     * feeds the comments heading, the caption size feeds the page counter and the total count
     * line, and the sort hint size feeds SortHint.
     */
    public static final long CommentsTitleTextSize;
    public static final long CaptionTextSize;
    public static final long SortHintTextSize;
    public static final long BodyTextSize;
    public static final long SecondaryBodyTextSize;
    public static final long LargeTextSize;
    public static final long SmallTextSize;

    static {
        // ButtonStyle is assigned before DetailUiKt is touched, so it is already set if that
        // class's initialization reads it.
        long buttonTextSize = TextUnitKt.getSp(6);
        ButtonStyle = ComposeCalls.resultStyle(28, 56, 12, 4, buttonTextSize);
        // Reading DetailUiKt's compact style makes Java initialize DetailUiKt first if it has not
        // been already. A static cycle back into this class would see unset fields.
        ResultStyle compactStyle = DetailUiKt.getStyledLabelCompactStyle();
        // The compact style's height, width, horizontal padding and vertical padding are read in
        // that order and passed, with a 7 sp text size, as resultStyle's first four arguments.
        float minWidth = ComposeCalls.height(compactStyle);
        float minHeight = ComposeCalls.width(compactStyle);
        float cornerRadius = ComposeCalls.horizontalPadding(compactStyle);
        long fallbackTextSize = TextUnitKt.getSp(7);
        float strokeWidth = ComposeCalls.verticalPadding(compactStyle);
        FallbackStyle = ComposeCalls.resultStyle(minWidth, minHeight, cornerRadius, strokeWidth, fallbackTextSize);
        CommentsTitleTextSize = TextUnitKt.getSp(10);
        CaptionTextSize = TextUnitKt.getSp(6.5);
        SortHintTextSize = TextUnitKt.getSp(6);
        BodyTextSize = TextUnitKt.getSp(14);
        SecondaryBodyTextSize = TextUnitKt.getSp(14);
        LargeTextSize = TextUnitKt.getSp(20);
        SmallTextSize = TextUnitKt.getSp(12);
    }

    public static final void SortTabRow(CommentSortMode selectedMode, Function1<? super CommentSortMode, Unit> onModeSelected, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        // The restart group opened here must be closed by endRestartGroup on every path, including
        // the skip path. Otherwise the slot table goes out of balance.
        $composer2.startRestartGroup(-1921688323);
        // Each parameter owns a three-bit group in $dirty: bits 1-3 for selectedMode and bits 4-6
        // for onModeSelected. A change sets 4 or 32, and no change sets 2 or 16. The mode is
        // compared by ordinal, so a different enum value always counts as changed.
        int $dirty = ($composer2.changed(selectedMode.ordinal()) ? 4 : 2) | $changed | ($composer2.changedInstance(onModeSelected) ? 32 : 16);
        // Mask 0x13 keeps bit 0 and the low bit of each group. It equals 18 only when both
        // arguments reported "same" (2 + 16) and bit 0, the forced-run flag, is clear, which lets
        // the composer skip the body.
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            float pillRadius = 999;
            Shape detailNavigationShape = ComposeCalls.roundedCornerShape(pillRadius);
            Modifier clipped = ClipKt.clip(Modifier.Companion, detailNavigationShape);
            long white = ColorKt.Color(0xFFFFFFFFL);
            // The row is clipped to a pill, filled with 7% white and outlined by a 1-wide stroke
            // of 8% white in the same pill shape. The radius of 999 is far above the row height,
            // so the ends render fully round.
            Modifier detailNavigationContainer = ComposeCalls.border(ComposeCalls.background(clipped, ComposeCalls.copy(white, 0.07F), RectangleShapeKt.getRectangleShape()), 1, ComposeCalls.copy(white, 0.08F), ComposeCalls.roundedCornerShape(pillRadius));
            float padding = 3;
            Modifier paddedContainer = ComposeCalls.padding(detailNavigationContainer, padding, padding);
            // Tabs sit 6 apart and are vertically centred; the padding of 3 keeps them off the
            // outline on every side.
            MeasurePolicy rowLayout = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(6), Alignment.Companion.getCenterVertically(), $composer2, 54);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier = ComposedModifierKt.materializeModifier($composer2, paddedContainer);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            // Emits the Row's layout node: a new one when the composer is inserting, or the
            // existing one on recomposition. Measure policy, composition locals, key hash and
            // modifier are then applied before any child is emitted, and the node stays open until
            // endNode.
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, rowLayout, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set($composer2, currentCompositionContext, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposeCalls.set($composer2, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposeCalls.reconcile($composer2, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            ComposeCalls.set($composer2, currentComposedModifier, ComposeUiNode.Companion.getSetModifier());
            $composer2.startReplaceGroup(-2096000854);
            // One tab per CommentSortMode entry, in the order getEntries returns them, so adding a
            // mode adds a tab with no change here.
            for (Object entry : CommentSortMode.getEntries()) {
                CommentSortMode mode = (CommentSortMode) entry;
                String label = mode.getLabel();
                // Selection is by reference, which is exact because the modes come from
                // CommentSortMode.getEntries().
                boolean selected = selectedMode == mode;
                // The cached tab click captures selectedMode, mode and onModeSelected. It is
                // rebuilt if any of them differs, and the stored instance is reused otherwise.
                boolean changedInstance = ($dirty & 0xe) == 4 | $composer2.changed(mode.ordinal()) | ($dirty & 0x70) == 32;
                // rememberedValue reads the next slot in call order. Each loop pass uses exactly
                // one slot, so the number and order of modes must stay the same between
                // recompositions.
                Object onTabClick = $composer2.rememberedValue();
                if (changedInstance || onTabClick == Composer.Companion.getEmpty()) {
                    // Clicking the tab that is already selected does nothing, so onModeSelected
                    // only ever receives a mode different from the current one.
                    onTabClick = (Function0<Unit>) () -> {
                        if (mode != selectedMode) {
                            onModeSelected.invoke(mode);
                        }
                        return Unit.INSTANCE;
                    };
                    $composer2.updateRememberedValue(onTabClick);
                }
                // The selected flag lets ClickableLabel draw the current mode differently, and
                // every tab uses ButtonStyle.
                DetailUiKt.ClickableLabel(label, (Function0<Unit>) onTabClick, null, selected, false, ButtonStyle, null, $composer2, 1572864, 84);
            }
            $composer2.endReplaceGroup();
            // Closes the Row node opened by startReusableNode. The loop's replace group is already
            // closed, so the nesting unwinds in order.
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup returns null when the composer needs no restart scope for this call;
        // otherwise the lambda lets it redraw the row alone.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                // Re-runs with the same arguments; or-ing 1 into $changed sets the forced-run bit
                // that the skip check reads.
                SortTabRow(selectedMode, onModeSelected, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Renders one reply as a clickable card. A click hands the reply to onPrimaryAction when
     * canExpand holds. When onOpenDetail is null, the row attaches no focus requester.
     */
    public static final void ReplyItemRow(ReplyItem reply, FocusRequester onOpenDetail, Function0<Unit> onPrimaryRoot, Function0<Unit> onToggleFavorite, Function1<? super ReplyItem, Unit> onPrimaryAction, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(1728097193);
        // Five parameters give five three-bit groups: reply uses 4/2, onOpenDetail 32/16,
        // onPrimaryRoot 256/128, onToggleFavorite 2048/1024 and onPrimaryAction 16384/8192.
        // onOpenDetail is compared with changed, and the other four with changedInstance.
        int $dirty = $changed | ($composer2.changedInstance(reply) ? 4 : 2) | ($composer2.changed(onOpenDetail) ? 32 : 16) | ($composer2.changedInstance(onPrimaryRoot) ? 256 : 128)
                | ($composer2.changedInstance(onToggleFavorite) ? 2048 : 1024) | ($composer2.changedInstance(onPrimaryAction) ? 16384 : 8192);
        // 9362 is 2 + 16 + 128 + 1024 + 8192, the value reached when all five arguments reported
        // "same" and no run was forced.
        if ($composer2.shouldExecute(($dirty & 0x2493) != 9362, $dirty & 1)) {
            boolean canExpand;
            // A reply can expand when rcount is positive or when its inline replies list is
            // non-empty, with null treated as empty. For example, rcount 0 with replies null gives
            // false, and the card click then does nothing.
            if (reply.getRcount() <= 0) {
                Collection replies = reply.getReplies();
                canExpand = !(replies == null ? CollectionsKt.emptyList() : replies).isEmpty();
            } else {
                canExpand = true;
            }
            // The formatted time is cached in a slot and recomputed only when ctime changes or the
            // slot is still empty, which saves building a SimpleDateFormat on every pass.
            boolean timeChanged = $composer2.changed(reply.getCtime());
            Object replyMeta = $composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (timeChanged || replyMeta == empty) {
                // A ctime of zero or below yields an empty string rather than a date near the
                // epoch.
                if (reply.getCtime() <= 0L) {
                    replyMeta = "";
                } else {
                    // ctime is in seconds and Date wants milliseconds, so a ctime of 60 becomes
                    // 60000. The pattern gives year/month/day and 24-hour hour:minute, formatted
                    // with Locale.CHINA and the device's default time zone.
                    replyMeta = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date(reply.getCtime() * 1000L));
                }
                $composer2.updateRememberedValue(replyMeta);
            }
            String publishTime = (String) replyMeta;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier baseModifier;
            // Both branches cache their own callbacks, each in its own replace group.
            if (onOpenDetail != null) {
                $composer2.startReplaceGroup(-2028954143);
                // Attaching the requester lets other code move focus straight to this card. The
                // modifier chain order is width, requester, focus listener, then position
                // listener.
                Modifier clickModifier = FocusRequesterModifierKt.focusRequester(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), onOpenDetail);
                // Bits 0x1c00 equal to 2048 mean onToggleFavorite changed, so the focus listener
                // is rebuilt around the new callback.
                boolean changedInstance = ($dirty & 0x1c00) == 2048;
                Object focusCallback = $composer2.rememberedValue();
                if (changedInstance || focusCallback == empty) {
                    // The listener calls onToggleFavorite each time the card gains focus. Losing
                    // focus calls nothing.
                    focusCallback = focusCallback(onToggleFavorite);
                    $composer2.updateRememberedValue(focusCallback);
                }
                Modifier detachedModifier = FocusChangedModifierKt.onFocusChanged(clickModifier, (Function1) focusCallback);
                // Bits 0x380 equal to 256 mean onPrimaryRoot changed, so the position listener is
                // rebuilt.
                boolean changedInstance2 = ($dirty & 0x380) == 256;
                Object keyCallback = $composer2.rememberedValue();
                if (changedInstance2 || keyCallback == empty) {
                    // onPrimaryRoot then runs after every global positioning of the card, not just
                    // the first one.
                    keyCallback = positionCallback(onPrimaryRoot);
                    $composer2.updateRememberedValue(keyCallback);
                }
                baseModifier = OnGloballyPositionedModifierKt.onGloballyPositioned(detachedModifier, (Function1) keyCallback);
                $composer2.endReplaceGroup();
            } else {
                $composer2.startReplaceGroup(-2028703539);
                Modifier fillModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                boolean changedInstance3 = ($dirty & 0x1c00) == 2048;
                Object focusCallback = $composer2.rememberedValue();
                if (changedInstance3 || focusCallback == empty) {
                    focusCallback = focusCallback(onToggleFavorite);
                    $composer2.updateRememberedValue(focusCallback);
                }
                Modifier detachedModifier2 = FocusChangedModifierKt.onFocusChanged(fillModifier, (Function1) focusCallback);
                boolean changedInstance4 = ($dirty & 0x380) == 256;
                Object keyCallback = $composer2.rememberedValue();
                if (changedInstance4 || keyCallback == empty) {
                    keyCallback = positionCallback(onPrimaryRoot);
                    $composer2.updateRememberedValue(keyCallback);
                }
                baseModifier = OnGloballyPositionedModifierKt.onGloballyPositioned(detachedModifier2, (Function1) keyCallback);
                $composer2.endReplaceGroup();
            }
            float cardRadius = 18;
            Shape cardShape = ComposeCalls.roundedCornerShape(cardRadius);
            // The same rounded shape of radius 18 is passed for each shape state, and scale 1 in
            // every state keeps the card from growing when focused or pressed.
            ClickableSurfaceShape paddingSpec = ClickableSurfaceDefaults.INSTANCE.shape(cardShape, cardShape, cardShape, $composer2, 0, 0);
            ClickableSurfaceScale spacingSpec = ClickableSurfaceDefaults.INSTANCE.scale(1.0F, 1.0F, 1.0F);
            ClickableSurfaceColors containerColors = ComposeCalls.surfaceColors(DetailUiKt.getDetailChipBackgroundColor(), ColorKt.Color(872415231), $composer2, 0);
            Border focusedBorder = new Border(ComposeCalls.borderStroke(2, ColorKt.Color(0xFFFFFFFFL)), ComposeCalls.roundedCornerShape(cardRadius));
            // No border at rest; the 2-wide white stroke is used for the focused and pressed
            // states.
            ClickableSurfaceBorder selectionIcon = ClickableSurfaceDefaults.INSTANCE.border(Border.Companion.getNone(), focusedBorder, focusedBorder);
            // The click lambda captures canExpand, onPrimaryAction and reply, so it is rebuilt
            // when any of them changes. Bits 0xe000 equal to 16384 mean onPrimaryAction changed.
            boolean clickChanged = $composer2.changed(canExpand) | ($dirty & 0xe000) == 16384 | $composer2.changedInstance(reply);
            Object onClick = $composer2.rememberedValue();
            if (clickChanged || onClick == empty) {
                // canExpand is assigned in two branches, so it is not effectively final, and Java
                // needs this single-assignment copy before the lambda can capture it.
                boolean expandable = canExpand;
                onClick = (Function0<Unit>) () -> {
                    if (expandable) {
                        onPrimaryAction.invoke(reply);
                    }
                    return Unit.INSTANCE;
                };
                $composer2.updateRememberedValue(onClick);
            }
            // The surface takes the click, the modifier chain and the specs built above. Its
            // content lambda is remembered under a fixed key and given the current reply and
            // publishTime on each pass, and the card body itself comes from
            // ReplyItemContentKt.commentCardContent.
            ComposeCalls.surface((Function0<Unit>) onClick, baseModifier, paddingSpec, containerColors, spacingSpec, selectionIcon,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-1259524088, true,
                    (Function3<BoxScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
                        ((ComposableLambda) (Object) ReplyItemContentKt.commentCardContent(reply, publishTime)).invoke(scope, composer, changed);
                        return Unit.INSTANCE;
                    }, $composer2, 54), $composer2, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                ReplyItemRow(reply, onOpenDetail, onPrimaryRoot, onToggleFavorite, onPrimaryAction, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Wraps a no-argument callback as a focus listener that fires only on states where isFocused
     * is true. ReplyItemRow uses it in both of its branches so they behave the same.
     */
    private static Function1<FocusState, Unit> focusCallback(Function0<Unit> onFocused) {
        return state -> {
            if (state.isFocused()) {
                onFocused.invoke();
            }
            return Unit.INSTANCE;
        };
    }

    /**
     * Wraps a callback as a global-position listener that ignores the coordinates and fires on
     * every positioning pass.
     */
    private static Function1<LayoutCoordinates, Unit> positionCallback(Function0<Unit> onPositioned) {
        return coordinates -> {
            onPositioned.invoke();
            return Unit.INSTANCE;
        };
    }

    public static final void RetryButton(String reason, Function0<Unit> onRetry, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(1827681894);
        // reason owns bits 1-3 and onRetry bits 4-6; reason is compared with changed and onRetry
        // by instance.
        int $dirty = ($composer2.changed(reason) ? 4 : 2) | $changed | ($composer2.changedInstance(onRetry) ? 32 : 16);
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            // Outer column with the caption above and the button row below, 14 apart and aligned
            // to the start.
            MeasurePolicy columnLayout = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(14), Alignment.Companion.getStart(), $composer2, 6);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext = $composer2.getCurrentCompositionLocalMap();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier currentComposedModifier = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set($composer2, columnLayout, setMeasurePolicy);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionContext = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set($composer2, currentCompositionContext, setCompositionContext);
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeCalls.set($composer2, compositeKeyHash, setCompositeKeyHash);
            Function1<ComposeUiNode, Unit> applyCompositeKeyHash = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set($composer2, currentComposedModifier, setModifier);
            // Masking with 0xe forwards only reason's change bits, which sit in the same slot as
            // CaptionText's first parameter.
            DetailUiKt.CaptionText(reason, $composer2, $dirty & 0xe);
            // Row holding the retry button below the caption
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getEnd();
            Modifier rowModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            // With a full-width row and end arrangement, the retry label sits at the right edge
            // under the caption.
            MeasurePolicy rowLayout = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getTop(), $composer2, 6);
            int rowKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap rowCompositionContext = $composer2.getCurrentCompositionLocalMap();
            Modifier rowComposedModifier = ComposedModifierKt.materializeModifier($composer2, rowModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, rowLayout, setMeasurePolicy);
            ComposeCalls.set($composer2, rowCompositionContext, setCompositionContext);
            ComposeCalls.set($composer2, rowKeyHash, setCompositeKeyHash);
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            ComposeCalls.set($composer2, rowComposedModifier, setModifier);
            // $dirty & 0x70 forwards onRetry's change bits unshifted, since onClick is also
            // ClickableLabel's second parameter. The label is never shown as selected.
            DetailUiKt.ClickableLabel("重试", onRetry, null, false, false, FallbackStyle, null, $composer2, $dirty & 0x70 | 0x180006, 92);
            // Two endNode calls close the inner row and then the outer column, matching the two
            // startReusableNode calls above.
            $composer2.endNode();
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                RetryButton(reason, onRetry, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void PaginationBar(DetailCommentsState replies, Function0<Unit> onPrev, Function0<Unit> onNext, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(-1964085361);
        // replies, onPrev and onNext take the first three groups (4/2, 32/16, 256/128), and 146 in
        // the skip check is 2 + 16 + 128.
        int $dirty = $changed | ($composer2.changedInstance(replies) ? 4 : 2) | ($composer2.changedInstance(onPrev) ? 32 : 16) | ($composer2.changedInstance(onNext) ? 256 : 128);
        if ($composer2.shouldExecute(($dirty & 0x93) != 146, $dirty & 1)) {
            int totalPages = replies.getTotalPages();
            int currentPage = replies.getCurrentPage();
            // Only totalPages is clamped. With totalPages 0 and currentPage 1 the counter reads 1
            // / 1 and both buttons render disabled; currentPage is shown as given.
            if (totalPages < 1) {
                totalPages = 1;
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Full width with 4 of top padding and no other padding.
            Modifier modifier = ComposeCalls.padding(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 0.0F, 4, 0.0F, 0.0F);
            // SpaceBetween pushes the page counter to the left edge and the button group to the
            // right.
            Arrangement.Horizontal outerArrangement = Arrangement.INSTANCE.getSpaceBetween();
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowLayout = RowKt.rowMeasurePolicy(outerArrangement, centerVertically, $composer2, 54);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier = ComposedModifierKt.materializeModifier($composer2, modifier);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set($composer2, rowLayout, setMeasurePolicy);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionContext = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set($composer2, currentCompositionContext, setCompositionContext);
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeCalls.set($composer2, compositeKeyHash, setCompositeKeyHash);
            Function1<ComposeUiNode, Unit> applyCompositeKeyHash = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set($composer2, currentComposedModifier, setModifier);
            // The counter string is built on each pass from currentPage and the clamped
            // totalPages, in subtle colour at caption size.
            ComposeCalls.text("第 " + currentPage + " / " + totalPages + " 页", Modifier.Companion, DetailUiKt.getDetailSubtleTextColor(), CaptionTextSize, null, $composer2, 0);
            // Row holding the previous/next buttons
            MeasurePolicy rowLayout2 = RowKt.rowMeasurePolicy(ComposeCalls.spacedBy(12), centerVertically, $composer2, 54);
            int compositeKeyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext2 = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier2 = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, rowLayout2, setMeasurePolicy);
            ComposeCalls.set($composer2, currentCompositionContext2, setCompositionContext);
            ComposeCalls.set($composer2, compositeKeyHash2, setCompositeKeyHash);
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            ComposeCalls.set($composer2, currentComposedModifier2, setModifier);
            // Previous is clickable only past page 1. On page 1 a plain StyledLabel takes its
            // place, so there is nothing to click, and each branch keeps its own replace group so
            // the two can swap cleanly.
            if (currentPage > 1) {
                $composer2.startReplaceGroup(-620720674);
                DetailUiKt.ClickableLabel("上一页", onPrev, null, false, false, FallbackStyle, null, $composer2, $dirty & 0x70 | 0x180006, 92);
                $composer2.endReplaceGroup();
            } else {
                $composer2.startReplaceGroup(-620529466);
                DetailUiKt.StyledLabel("上一页", null, FallbackStyle, $composer2, 390, 2);
                $composer2.endReplaceGroup();
            }
            // Next is clickable only while currentPage is below the clamped total; on page 3 of 5
            // both buttons are live, and on page 5 of 5 only previous is.
            if (currentPage < totalPages) {
                $composer2.startReplaceGroup(-620290270);
                // Shifting $dirty right by 3 moves onNext's group (0x380) into the
                // second-parameter group (0x70) that ClickableLabel reads for onClick; for
                // example, a change bit of 256 becomes 32.
                DetailUiKt.ClickableLabel("下一页", onNext, null, false, false, FallbackStyle, null, $composer2, $dirty >> 3 & 0x70 | 0x180006, 92);
                $composer2.endReplaceGroup();
            } else {
                $composer2.startReplaceGroup(-620102906);
                DetailUiKt.StyledLabel("下一页", null, FallbackStyle, $composer2, 390, 2);
                $composer2.endReplaceGroup();
            }
            // Closes the button row first and then the outer row.
            $composer2.endNode();
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                PaginationBar(replies, onPrev, onNext, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void SkeletonCard(boolean highlight, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(2085976281);
        // The single parameter uses bits 1-3, so a skip needs $dirty & 3 to be exactly 2:
        // highlight unchanged and no forced run.
        int $dirty = $changed | ($composer2.changed(highlight) ? 4 : 2);
        if ($composer2.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            // 12 is used twice: as the spacing of the outer column and as the height of the first
            // name bar.
            float barHeight = 12;
            Arrangement.HorizontalOrVertical columnSpacing = ComposeCalls.spacedBy(barHeight);
            Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
            MeasurePolicy columnLayout = ColumnKt.columnMeasurePolicy(columnSpacing, columnAlignment, $composer2, 6);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext = $composer2.getCurrentCompositionLocalMap();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier currentComposedModifier = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set($composer2, columnLayout, setMeasurePolicy);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionContext = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set($composer2, currentCompositionContext, setCompositionContext);
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeCalls.set($composer2, compositeKeyHash, setCompositeKeyHash);
            Function1<ComposeUiNode, Unit> applyCompositeKeyHash = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set($composer2, currentComposedModifier, setModifier);
            // Header row: avatar placeholder followed by two name/meta bars
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Header row: a 32-wide circular avatar in 8% white, a 10-wide spacer, and then a
            // column with two short bars 7 apart.
            MeasurePolicy rowLayout = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, $composer2, 48);
            int compositeKeyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext2 = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier2 = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, rowLayout, setMeasurePolicy);
            ComposeCalls.set($composer2, currentCompositionContext2, setCompositionContext);
            ComposeCalls.set($composer2, compositeKeyHash2, setCompositeKeyHash);
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            ComposeCalls.set($composer2, currentComposedModifier2, setModifier);
            Modifier avatarModifier = ClipKt.clip(ComposeCalls.size(modifierCompanion, 32), RoundedCornerShapeKt.getCircleShape());
            long white = ColorKt.Color(0xFFFFFFFFL);
            long avatarColor = ComposeCalls.copy(white, 0.08F);
            Shape rectangleShape = RectangleShapeKt.getRectangleShape();
            BoxKt.Box(ComposeCalls.background(avatarModifier, avatarColor, rectangleShape), $composer2, 0);
            float avatarHeight = 10;
            SpacerKt.Spacer(ComposeCalls.width(modifierCompanion, avatarHeight), $composer2, 0);
            MeasurePolicy columnLayout2 = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(7), columnAlignment, $composer2, 6);
            int compositeKeyHash3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext3 = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier3 = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, columnLayout2, setMeasurePolicy);
            ComposeCalls.set($composer2, currentCompositionContext3, setCompositionContext);
            ComposeCalls.set($composer2, compositeKeyHash3, setCompositeKeyHash);
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            ComposeCalls.set($composer2, currentComposedModifier3, setModifier);
            float avatarWidth = highlight ? 0.22F : 0.28F;
            Modifier nameBar = ComposeCalls.height(SizeKt.fillMaxWidth(modifierCompanion, avatarWidth), barHeight);
            float pillRadius = 999;
            BoxKt.Box(ComposeCalls.background(ClipKt.clip(nameBar, ComposeCalls.roundedCornerShape(pillRadius)), ComposeCalls.copy(white, 0.1F), rectangleShape), $composer2, 0);
            float secondWidth = highlight ? 0.16F : 0.2F;
            BoxKt.Box(ComposeCalls.background(ClipKt.clip(ComposeCalls.height(SizeKt.fillMaxWidth(modifierCompanion, secondWidth), avatarHeight), ComposeCalls.roundedCornerShape(pillRadius)), ComposeCalls.copy(white, 0.07F),
                    rectangleShape), $composer2, 0);
            // These two endNode calls close the inner header column and then the header row, so
            // the body lines below land in the outer column.
            $composer2.endNode();
            $composer2.endNode();
            // Body lines
            float primaryWidth = highlight ? 0.7F : 0.86F;
            Modifier primaryLine = SizeKt.fillMaxWidth(modifierCompanion, primaryWidth);
            float lineHeight = 13;
            // Body lines are 13 high, filled with 9% and then 7% white, and clipped to pills with
            // the same large radius.
            BoxKt.Box(ComposeCalls.background(ClipKt.clip(ComposeCalls.height(primaryLine, lineHeight), ComposeCalls.roundedCornerShape(pillRadius)), ComposeCalls.copy(white, 0.09F), rectangleShape), $composer2, 0);
            float secondWidth2 = highlight ? 0.48F : 0.62F;
            BoxKt.Box(ComposeCalls.background(ClipKt.clip(ComposeCalls.height(SizeKt.fillMaxWidth(modifierCompanion, secondWidth2), lineHeight), ComposeCalls.roundedCornerShape(pillRadius)), ComposeCalls.copy(white, 0.07F),
                    rectangleShape), $composer2, 0);
            // Closes the outer column, the third of three nodes opened in this method.
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                SkeletonCard(highlight, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void SortHint(CommentSortMode selectedMode, boolean isRefreshing, Modifier modifier, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(-615885516);
        // Adding 0x180 marks the modifier group as "same", so only selectedMode (by ordinal) and
        // isRefreshing can make the body run again.
        int $dirty = $changed | ($composer2.changed(selectedMode.ordinal()) ? 4 : 2) | ($composer2.changed(isRefreshing) ? 32 : 16) | 0x180;
        Modifier modifier2;
        if ($composer2.shouldExecute(($dirty & 0x93) != 146, $dirty & 1)) {
            // While refreshing the text uses the in-progress wording and otherwise the
            // current-state wording; both end with the mode's label.
            String sortText = isRefreshing ? "正在按 " + selectedMode.getLabel() + " 排序" : "当前按 " + selectedMode.getLabel() + " 排序";
            long subtleTextColor = DetailUiKt.getDetailSubtleTextColor();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            ComposeCalls.text(sortText, modifierCompanion, subtleTextColor, SortHintTextSize, null, $composer2, 0);
            // The value stored here is what the restart lambda passes back in, so a restart sees
            // the modifier from the last full run.
            modifier2 = modifierCompanion;
        } else {
            $composer2.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier restartModifier = modifier2;
            endRestartGroup.updateScope((composer, force) -> {
                SortHint(selectedMode, isRefreshing, restartModifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void CommentsSection(DetailCommentsState replies, Function1<? super CommentSortMode, Unit> onModeSelected, Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(-97609622);
        // replies is compared by instance, so any new DetailCommentsState object redraws the
        // header even when its fields are equal.
        int $dirty = $changed | ($composer2.changedInstance(replies) ? 4 : 2) | ($composer2.changedInstance(onModeSelected) ? 32 : 16);
        if ($composer2.shouldExecute(($dirty & 0x13) != 18, $dirty & 1)) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fillModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            // Outer row: title column on the left and sort column on the right, pushed apart by
            // SpaceBetween and vertically centred.
            MeasurePolicy rowLayout = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getCenterVertically(), $composer2, 54);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier = ComposedModifierKt.materializeModifier($composer2, fillModifier);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeCalls.set($composer2, rowLayout, setMeasurePolicy);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionContext = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeCalls.set($composer2, currentCompositionContext, setCompositionContext);
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeCalls.set($composer2, compositeKeyHash, setCompositeKeyHash);
            Function1<ComposeUiNode, Unit> applyCompositeKeyHash = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeCalls.set($composer2, currentComposedModifier, setModifier);
            // Title column: heading and total count
            float columnSpacing = 6;
            MeasurePolicy columnLayout = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(columnSpacing), Alignment.Companion.getStart(), $composer2, 6);
            int compositeKeyHash2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext2 = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier2 = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, columnLayout, setMeasurePolicy);
            ComposeCalls.set($composer2, currentCompositionContext2, setCompositionContext);
            ComposeCalls.set($composer2, compositeKeyHash2, setCompositeKeyHash);
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            ComposeCalls.set($composer2, currentComposedModifier2, setModifier);
            long white = ColorKt.Color(0xFFFFFFFFL);
            FontWeight titleWeight = FontWeight.Companion.getBold();
            ComposeCalls.text("评论", Modifier.Companion, white, CommentsTitleTextSize, titleWeight, $composer2, 0);
            // totalCount goes through DetailUiKt.formatDetailPlayCount rather than being printed raw.
            int totalCount = replies.getTotalCount();
            // The sort mode is read once and given to both SortTabRow and SortHint, so the tabs
            // and the hint text always show the same mode.
            CommentSortMode currentMode = replies.getSortMode();
            ComposeCalls.text("共 " + DetailUiKt.formatDetailPlayCount(totalCount) + " 条评论", Modifier.Companion, DetailUiKt.getDetailSubtleTextColor(), CaptionTextSize, null, $composer2, 0);
            $composer2.endNode();
            // Sort column: mode tabs and sort hint
            Alignment.Horizontal endAlignment = Alignment.Companion.getEnd();
            // The sort column aligns its children to the end, so the hint lines up under the right
            // edge of the tab row.
            MeasurePolicy columnLayout2 = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(columnSpacing), endAlignment, $composer2, 54);
            int compositeKeyHash3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext3 = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier3 = ComposedModifierKt.materializeModifier($composer2, modifierCompanion);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, columnLayout2, setMeasurePolicy);
            ComposeCalls.set($composer2, currentCompositionContext3, setCompositionContext);
            ComposeCalls.set($composer2, compositeKeyHash3, setCompositeKeyHash);
            ComposeCalls.reconcile($composer2, applyCompositeKeyHash);
            ComposeCalls.set($composer2, currentComposedModifier3, setModifier);
            // $dirty & 0x70 forwards onModeSelected's change bits unshifted, since it is
            // SortTabRow's second parameter as well. selectedMode's bits are not forwarded, so
            // SortTabRow checks the mode itself.
            SortTabRow(currentMode, onModeSelected, $composer2, $dirty & 0x70);
            // The hint switches to its refreshing wording only when a load is running and items
            // are already on screen. A first load with an empty list keeps the current-state
            // wording.
            SortHint(currentMode, replies.isLoading() && !replies.getItems().isEmpty(), null, $composer2, 0);
            $composer2.endNode();
            // Closes the sort column and then the outer row; the title column was closed after its
            // two texts.
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                CommentsSection(replies, onModeSelected, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void SkeletonList(Composer $composer, int $changed) {
        Composer $composer2 = $composer;
        $composer2.startRestartGroup(324771617);
        // With no parameters, only $changed itself can mark this call as changed; a non-zero
        // value, such as the forced-run bit from the restart lambda, makes the body run.
        if ($composer2.shouldExecute($changed != 0, $changed & 1)) {
            Modifier fillModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            float spacing = 18;
            // One container for both cards: full width, clipped to radius 18, filled with the chip
            // background colour, with 18 of horizontal and 16 of vertical padding.
            Modifier modifier = ComposeCalls.padding(ComposeCalls.background(ClipKt.clip(fillModifier, ComposeCalls.roundedCornerShape(spacing)), DetailUiKt.getDetailChipBackgroundColor(), RectangleShapeKt.getRectangleShape()), spacing, 16);
            MeasurePolicy columnLayout = ColumnKt.columnMeasurePolicy(ComposeCalls.spacedBy(spacing), Alignment.Companion.getStart(), $composer2, 6);
            int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode($composer2, 0));
            CompositionLocalMap currentCompositionContext = $composer2.getCurrentCompositionLocalMap();
            Modifier currentComposedModifier = ComposedModifierKt.materializeModifier($composer2, modifier);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            ComposeCalls.set($composer2, columnLayout, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set($composer2, currentCompositionContext, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposeCalls.set($composer2, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposeCalls.reconcile($composer2, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            ComposeCalls.set($composer2, currentComposedModifier, ComposeUiNode.Companion.getSetModifier());
            $composer2.startReplaceGroup(1148205811);
            // Always two placeholder cards, and only the second (index 1) is highlighted, so the
            // pair shows bars of two different lengths.
            for (int index = 0; index < 2; index++) {
                SkeletonCard(index == 1, $composer2, 0);
            }
            $composer2.endReplaceGroup();
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                SkeletonList(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}

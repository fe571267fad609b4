package app.player;

import account.AccountPanelKt;
import app.account.ui.HistoryRepository;
import app.platform.SwitchFunction;
import com.dalnedex.app.data.model.response.FollowedLiveRoom;
import playback.ResumePlaybackPrompt;
import draw.ShapesKt;
import app.tabs.FeedTab;
import focus.ConfigSaver;
import focus.LayoutKt;
import functions.Callback3;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import graphics.BrushSpec;
import graphics.ColorPalette;
import graphics.ColorUtil;
import hashing.HashCombiner;
import home.FeedPanelKt;
import app.home.feed2.FocusNavigator;
import app.home.feed2.SceneVideoClickHandler;
import home.StateCallback;
import lang.Unit;
import app.ui.layout.ArrangementSpec;
import app.ui.layout.BoxDefaults;
import app.ui.layout.BoxLayout;
import app.ui.layout.ColumnMeasure;
import layout.ColumnMeasurePolicy;
import app.ui.layout.PaddingModifiers;
import layout.RowMeasurePolicy;
import layout.RowScope;
import layout.Shape;
import app.ui.layout.SizeModifiers;
import layout.SpacingSpec;
import lists.ListState;
import measure.MeasurePolicy;
import modifiers.Modifier3;
import node.ComposeNodeFactories;
import node.ComposeSetter;
import node.ComposeSetterBlock;
import node.NodeConstructor;
import node.SlotTable;
import node.UiNode;
import runtime.ComposableUtils;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.CompositionContextRef;
import runtime.CompositionScope;
import runtime.EmptyMarker;
import shapes.DefaultColors;
import style.TextColorSpec;
import ui.selection.TextComposable;
import ui.Alignment;
import ui.HorizontalAlignment;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.ModifierCompose;
import app.util.CommonHelpers;

/**
 * Recomposition lambda: kind 0 draws the resume-playback prompt, kind 1 the followed live room panel,
 * kind 2 the account panel and any other kind the account panel content.
 */
public final class PlaybackPanelLambda implements Function2 {
    /**
     * All four kinds reuse these fields with different types. invoke casts each one back to what
     * that kind's constructor stored, so changing one side means changing the other.
     */
    public final Object saver;
    public final Object subject;
    public final Object angle;
    public final int kind;
    public final Function0 onPrimary;
    public final Object onSecondary;
    public final Object payload;

    public PlaybackPanelLambda(ConfigSaver subject, ResumePlaybackPrompt payload, String angle, Function0 onPrimary, ConfigSaver saver, Function0 onSecondary) {
        this.kind = 0;
        this.subject = subject;
        this.payload = payload;
        this.angle = angle;
        this.onPrimary = onPrimary;
        this.saver = saver;
        this.onSecondary = onSecondary;
    }

    public PlaybackPanelLambda(FollowedLiveRoom saver, Function0 onPrimary, ConfigSaver subject, Function0 onSecondary, Function0 payload, Modifier angle, int flags) {
        this.kind = 1;
        this.saver = saver;
        this.onPrimary = onPrimary;
        this.subject = subject;
        this.onSecondary = onSecondary;
        this.payload = payload;
        this.angle = angle;
    }

    public PlaybackPanelLambda(Function0 onPrimary, Callback3 subject, Function1 saver, FocusNavigator payload, FeedTab angle, ListState onSecondary) {
        this.kind = 2;
        this.onPrimary = onPrimary;
        this.subject = subject;
        this.saver = saver;
        this.payload = payload;
        this.angle = angle;
        this.onSecondary = onSecondary;
    }

    public PlaybackPanelLambda(Function2 subject, Function0 onPrimary, FocusNavigator saver, FeedTab payload, ListState angle, HistoryRepository onSecondary, int flags) {
        this.kind = 3;
        this.subject = subject;
        this.onPrimary = onPrimary;
        this.saver = saver;
        this.payload = payload;
        this.angle = angle;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0 -> {
                ConfigSaver panelFocus = (ConfigSaver) this.subject;
                ResumePlaybackPrompt resumePrompt = (ResumePlaybackPrompt) this.payload;
                String currentEpisodeTitle = (String) this.angle;
                ConfigSaver resumeButtonFocus = (ConfigSaver) this.saver;
                Function0 onRestart = (Function0) this.onSecondary;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                // dirty is false only when the low two bits of changed are exactly 2. Together
                // with the force bit, shouldExecute decides between emitting the prompt and
                // skipping the whole group.
                boolean dirty = (changed & 3) != 2;
                int forceRecompose = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                SlotTable slotTable = composerImpl.slotTable;
                if (composerImpl.shouldExecute(forceRecompose, dirty)) {
                    // Full-screen scrim box
                    Shape fillModifier = SizeModifiers.defaultShape;
                    long scrimColor = ColorUtil.argbToLong(1711276032);
                    BrushSpec defaultBrush = ColorUtil.defaultBrush;
                    Modifier scrimModifier = Modifier3.background(fillModifier, scrimColor, defaultBrush);
                    MeasurePolicy boxMeasure = BoxLayout.boxMeasure(Alignment.Center, false);
                    // Every node below follows the same order: read the key hash and locals,
                    // materialize the modifier, start the node, then set measure policy, locals,
                    // key hash and modifier. The setters act on the node just started.
                    int boxHash = Long.hashCode(composerImpl.compositeKeyHash);
                    CompositionContextRef boxLocals = composerImpl.compositionContextRef();
                    Modifier boxMaterialized = ModifierCompose.composed(scrimModifier, composer);
                    UiNode.Companion.getClass();
                    NodeConstructor constructor = ComposeNodeFactories.Constructor;
                    composerImpl.startNode();
                    // On first composition the node is created. On later passes the existing node
                    // is reused, and the setters update it in place.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeSetter setMeasurePolicy = ComposeNodeFactories.SetMeasurePolicy;
                    ComposableUtils.setNodeValue(boxMeasure, composer, setMeasurePolicy);
                    ComposeSetter setCompositionContext = ComposeNodeFactories.SetCompositionContext;
                    ComposableUtils.setNodeValue(boxLocals, composer, setCompositionContext);
                    Integer boxHashValue = boxHash;
                    ComposeSetter setCompositeKeyHash = ComposeNodeFactories.SetCompositeKeyHash;
                    ComposableUtils.setNodeValue(boxHashValue, composer, setCompositeKeyHash);
                    ComposeSetterBlock setterBlock = ComposeNodeFactories.SetterBlock;
                    ComposableUtils.applyNodeBlock(composer, setterBlock);
                    ComposeSetter setModifier = ComposeNodeFactories.SetModifier;
                    ComposableUtils.setNodeValue(boxMaterialized, composer, setModifier);

                    // Card column
                    ModifierCompanion modifier = ModifierCompanion.INSTANCE;
                    // The card fills 56% of the available width but is capped at 420. A 960-wide
                    // parent gives 420; a 600-wide one gives 336.
                    Modifier panelModifier = Modifier3.focusable(LayoutKt.withSaver(SizeModifiers.widthIn(SizeModifiers.fillWidth(modifier, 0.56F), 0.0F, 420, 1), panelFocus));
                    // This is remembered without a key, so the size callback is created once and
                    // the same instance is kept across recompositions.
                    Object focusCallback = composerImpl.rememberedValue();
                    if (focusCallback == CompositionScope.Empty) {
                        focusCallback = new SwitchFunction(9);
                        composerImpl.updateRememberedValue(focusCallback);
                    }
                    Modifier focusedPanel = LayoutKt.onSizeChanged(panelModifier, (Function1) focusCallback);
                    float cornerRadius = 20;
                    // Clip comes before background so the fill follows the 20 rounded corners, and
                    // the border uses the same radius. Padding is applied last, inside the border.
                    Modifier cardModifier = PaddingModifiers.padding(Modifier3.border(Modifier3.background(ShapesKt.clip(focusedPanel, DefaultColors.roundedCorner(cornerRadius)), ColorPalette.accent, defaultBrush), 1,
                            ColorUtil.argbToLong(335544320), DefaultColors.roundedCorner(cornerRadius)), 22, 18);
                    SpacingSpec cardSpacing = ArrangementSpec.spacedBy(14);
                    HorizontalAlignment columnAlignment = Alignment.Top;
                    ColumnMeasurePolicy cardMeasure = ColumnMeasure.rememberColumnMeasure(cardSpacing, columnAlignment, composer, 6);
                    int cardHash = Long.hashCode(composerImpl.compositeKeyHash);
                    CompositionContextRef cardLocals = composerImpl.compositionContextRef();
                    Modifier cardMaterialized = ModifierCompose.composed(cardModifier, composer);
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposableUtils.setNodeValue(cardMeasure, composer, setMeasurePolicy);
                    ComposableUtils.setNodeValue(cardLocals, composer, setCompositionContext);
                    // The box set its key hash with setNodeValue followed by applyNodeBlock. The
                    // inner nodes do the same through combineHash, which takes both setters.
                    HashCombiner.combineHash(cardHash, composer, setCompositeKeyHash, composer, setterBlock);
                    ComposableUtils.setNodeValue(cardMaterialized, composer, setModifier);

                    // Text column
                    ColumnMeasurePolicy textMeasure = ColumnMeasure.rememberColumnMeasure(ArrangementSpec.spacedBy(8), columnAlignment, composer, 6);
                    int textHash = Long.hashCode(composerImpl.compositeKeyHash);
                    CompositionContextRef textLocals = composerImpl.compositionContextRef();
                    Modifier textMaterialized = ModifierCompose.composed(modifier, composer);
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposableUtils.setNodeValue(textMeasure, composer, setMeasurePolicy);
                    ComposableUtils.setNodeValue(textLocals, composer, setCompositionContext);
                    HashCombiner.combineHash(textHash, composer, setCompositeKeyHash, composer, setterBlock);
                    ComposableUtils.setNodeValue(textMaterialized, composer, setModifier);
                    // The title and the "last watched" line are always shown. The resume position
                    // is formatted with formatDuration.
                    TextComposable.Text("继续播放", null, ColorUtil.longToColor(4279308561L), CommonHelpers.packIntBits(20), TextColorSpec.Primary, 0L,
                            null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026);
                    TextComposable.Text("上次看到 ".concat(PlayerOverlayKt.formatDuration(resumePrompt.positionMs)), null, ColorUtil.longToColor(4279308561L),
                            CommonHelpers.packIntBits(17), TextColorSpec.Secondary, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
                    String pageLabel = resumePrompt.pageLabel;
                    // The absent and present label use distinct group keys, so the two branches
                    // never share slots when pageLabel switches between null and a value.
                    if (pageLabel == null) {
                        composerImpl.startReplaceGroup(238211506);
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startReplaceGroup(238211507);
                        TextComposable.Text(pageLabel, null, ColorUtil.longToColor(2566914048L), CommonHelpers.packIntBits(14), null, 0L, null, 0L, 2, false, 1, 0,
                                null, null, composer, 3456, 3120, 120818);
                        composerImpl.endGroup(false);
                    }
                    TextComposable.Text(currentEpisodeTitle, null, ColorUtil.longToColor(3003121664L), CommonHelpers.packIntBits(14), null, 0L, null, CommonHelpers.packIntBits(20), 0, false, 0,
                            0, null, null, composer, 3456, 6, 130034);
                    // This closes the text column. Each startNode above needs exactly one
                    // endGroup(true), closed innermost first.
                    composerImpl.endGroup(true);

                    // Button row
                    Modifier rowModifier = SizeModifiers.fillWidth(modifier, 1.0F);
                    RowMeasurePolicy rowMeasure = BoxDefaults.rememberBoxAlignment(ArrangementSpec.spacedBy(12), Alignment.CenterVertically, composer, 6);
                    int rowHash = Long.hashCode(composerImpl.compositeKeyHash);
                    CompositionContextRef rowLocals = composerImpl.compositionContextRef();
                    Modifier rowMaterialized = ModifierCompose.composed(rowModifier, composer);
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposableUtils.setNodeValue(rowMeasure, composer, setMeasurePolicy);
                    ComposableUtils.setNodeValue(rowLocals, composer, setCompositionContext);
                    HashCombiner.combineHash(rowHash, composer, setCompositeKeyHash, composer, setterBlock);
                    ComposableUtils.setNodeValue(rowMaterialized, composer, setModifier);
                    RowScope rowScope = RowScope.INSTANCE;
                    // Both buttons get weight 1, so they split the row equally after the 12
                    // spacing. A 376-wide row gives 182 each.
                    Modifier resumeWeight = RowScope.weight(rowScope, modifier, 1.0F);
                    float buttonHeight = 48;
                    // Only the resume button is tied to resumeButtonFocus; the restart button has
                    // no saver.
                    Modifier resumeButton = LayoutKt.withSaver(SizeModifiers.sized(resumeWeight, buttonHeight), resumeButtonFocus);
                    PlayerOverlayKt.BottomSheet("继续播放", this.onPrimary, resumeButton, composer, 6);
                    PlayerOverlayKt.BottomSheet("从头播放", onRestart, SizeModifiers.sized(RowScope.weight(rowScope, modifier, 1.0F), buttonHeight), composer, 6);
                    // These close the button row, then the card column, then the scrim box, in
                    // reverse order of opening.
                    composerImpl.endGroup(true);
                    composerImpl.endGroup(true);
                    composerImpl.endGroup(true);
                } else {
                    // When shouldExecute is false, the prompt group is skipped as a whole and its
                    // previous output stays.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                FollowedLiveRoom room = (FollowedLiveRoom) this.saver;
                ConfigSaver listState = (ConfigSaver) this.subject;
                Function0 onOpen = (Function0) this.onSecondary;
                Function0 onSuccess = (Function0) this.payload;
                Modifier modifier = (Modifier) this.angle;
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                // The changed argument is only checked to be an Integer. FeedPanel always receives
                // updateChangedFlags(1), whatever the caller passed.
                int changed = ComposableUtils.updateChangedFlags(1);
                FeedPanelKt.FeedPanel(room, this.onPrimary, listState, onOpen, onSuccess, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 2 -> {
                Callback3 onConfirm = (Callback3) this.subject;
                Function1 onDismiss = (Function1) this.saver;
                FocusNavigator gainFocusRequester = (FocusNavigator) this.payload;
                FeedTab refreshAllPages = (FeedTab) this.angle;
                ListState devUserMid = (ListState) this.onSecondary;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                boolean dirty = (changed & 3) != 2;
                int forceRecompose = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forceRecompose, dirty)) {
                    // Each handler is rebuilt only when its callback changed or nothing was
                    // remembered yet. The changed and rememberedValue pairs must keep this order,
                    // because remembered slots are read in sequence.
                    boolean confirmChanged = composerImpl.changed(onConfirm);
                    Object clickHandler = composerImpl.rememberedValue();
                    EmptyMarker empty = CompositionScope.Empty;
                    if (confirmChanged || clickHandler == empty) {
                        clickHandler = new SceneVideoClickHandler(onConfirm, 0);
                        composerImpl.updateRememberedValue(clickHandler);
                    }
                    Function2 sceneVideoClickHandler = (Function2) clickHandler;
                    boolean dismissChanged = composerImpl.changed(onDismiss);
                    Object dismissCallback = composerImpl.rememberedValue();
                    if (dismissChanged || dismissCallback == empty) {
                        dismissCallback = new StateCallback(2, onDismiss);
                        composerImpl.updateRememberedValue(dismissCallback);
                    }
                    Function0 onDismissAction = (Function0) dismissCallback;
                    AccountPanelKt.AccountPanel(this.onPrimary, sceneVideoClickHandler, onDismissAction, gainFocusRequester, refreshAllPages, devUserMid, null, composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default -> {
                Function2 historyId = (Function2) this.subject;
                FocusNavigator focusNavigator = (FocusNavigator) this.saver;
                FeedTab feedTab = (FeedTab) this.payload;
                ListState listState = (ListState) this.angle;
                HistoryRepository historyRepository = (HistoryRepository) this.onSecondary;
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                // As in kind 1, the caller's changed value is only type-checked, and a fixed value
                // goes to updateChangedFlags.
                int changed = ComposableUtils.updateChangedFlags(3073);
                AccountPanelKt.AccountPanelContent(historyId, this.onPrimary, focusNavigator, feedTab, listState, historyRepository, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}

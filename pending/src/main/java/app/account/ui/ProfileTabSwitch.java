/*
 * Draws the body of the profile screen for the selected tab as a Compose lambda. When the composer
 * says it must run, it emits a Box-style layout node whose only modifier is a graphics layer built
 * from the owner. It then picks one ProfileSections composable from the tab's ordinal and passes
 * it the matching slice of ProfileState and the captured callbacks. Each branch sits in its own
 * replace group, so a tab switch swaps the subtree. When nothing changed, the whole group is
 * skipped.
 */
package app.account.ui;

import kotlin.jvm.functions.Function0;

import anim.LayerSource;
import androidx.compose.foundation.layout.BoxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import palette.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.compose.ComposeCalls;
import androidx.compose.runtime.CompositionLocalMap;
import style.Dimens;
import kotlin.NoWhenBranchMatchedException;
import tv.FocusArea;
import tv.Theme;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class ProfileTabSwitch implements Function2 {
    /**
     * This is the source for the graphics-layer block. A new block is remembered only when this
     * owner changes.
     */
    public final LayerSource $owner;
    public final ProfileTab $tab;
    public final ProfileState $screenState;
    public final Function2 $content;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final Function0 $onSwipe;
    public final Theme $theme;
    public final Dimens $dimens;
    public final Colors $colors;
    public final Function1 $onRefresh;
    public final Function0 $onLoadMore;
    public final Function0 $onRetry;
    public final Function1 $onSelect;
    public final Function1 $onOpen;
    public final Function1 $onScroll;
    public final Function1 $onBack;
    public final Function0 $onHeaderClick;
    public final Function0 $onFooterClick;

    public ProfileTabSwitch(LayerSource owner, ProfileTab tab,
            ProfileState screenState, Function2 content,
            Function0 onClick, Function0 onLongClick,
            Function0 onSwipe, Theme theme,
            Dimens dimens, Colors colors,
            Function1 onRefresh, Function0 onLoadMore,
            Function0 onRetry, Function1 onSelect,
            Function1 onOpen, Function1 onScroll,
            Function1 onBack, Function0 onHeaderClick,
            Function0 onFooterClick) {
        this.$owner = owner;
        this.$tab = tab;
        this.$screenState = screenState;
        this.$content = content;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$onSwipe = onSwipe;
        this.$theme = theme;
        this.$dimens = dimens;
        this.$colors = colors;
        this.$onRefresh = onRefresh;
        this.$onLoadMore = onLoadMore;
        this.$onRetry = onRetry;
        this.$onSelect = onSelect;
        this.$onOpen = onOpen;
        this.$onScroll = onScroll;
        this.$onBack = onBack;
        this.$onHeaderClick = onHeaderClick;
        this.$onFooterClick = onFooterClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = (Integer) flagsObj;
        // The two low bits decide whether the body may skip: changedAny is true unless they equal
        // 2. For example flags 2 gives false and leaves the decision to the composer, while 0, 1
        // or 3 give true.
        boolean changedAny = (flags & 3) != 2;
        // Bit 0 goes to shouldExecute as its own argument.
        int forceBit = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(changedAny, forceBit)) {
            LayerSource owner = this.$owner;
            // The layer block is cached in the composition. It is rebuilt when changed(owner)
            // reports a new owner, or when the slot is still empty on first composition. Otherwise
            // the stored block is reused across recompositions.
            boolean ownerChanged = composerImpl.changed(owner);
            Object remembered = composerImpl.rememberedValue();
            if (ownerChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new kotlinx.serialization.internal.d_2(23, owner);
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 layerBlock = (Function1) remembered;
            // Applies the remembered block as a graphics layer on a fresh modifier chain.
            Modifier layered = GraphicsLayerModifierKt.graphicsLayer(Modifier.Companion, layerBlock);
            // Children stack from the top-start corner. Passing false means incoming minimum
            // constraints are not handed on to the children.
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            // The 64-bit composite key hash is folded into an int by Long.hashCode before it is
            // stored on the node.
            int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            // Materializing resolves any composed modifiers against this composer before the node
            // receives them.
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, layered);
            ComposeUiNode.Companion.getClass();
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            // startReusableNode opens the node that endNode closes after the switch. While
            // inserting, a new node is built from the constructor. Otherwise the existing node is
            // reused, and only the setters below update it.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            // The node receives these in order: measure policy, composition locals, key hash, the
            // deactivated-node check and finally the modifier. ComposeCalls.set is given each
            // value together with its setter.
            ComposeCalls.set(composer, policy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposeCalls.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposeCalls.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The tab's ordinal selects the section. Branches 0 to 4 read their own group of
            // ProfileState fields, 5 to 9 take only theme, dimens and one or two callbacks, and 10
            // shows the empty section.
            int ordinal = this.$tab.ordinal();
            ProfileState state = this.$screenState;
            Function2 content = this.$content;
            Function0 onSwipe = this.$onSwipe;
            Function0 onClick = this.$onClick;
            Function0 onLongClick = this.$onLongClick;
            Theme theme = this.$theme;
            Dimens dimens = this.$dimens;
            Colors colors = this.$colors;

            switch (ordinal) {
                case 0:
                    // Each branch opens a replace group with its own key and closes it before
                    // break. This keeps the groups balanced and lets a tab change replace the
                    // previous section's slots.
                    composerImpl.startReplaceGroup(-1061997404);
                    ProfileSections.listSection(state.listItems, state.listLoading, state.listHasMore, state.listRefreshing, state.listMessage, content, onClick, onLongClick, onSwipe, theme, dimens, colors, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 1:
                    composerImpl.startReplaceGroup(-1061956316);
                    ProfileSections.pagedSection(state.pagedItems, state.pagedLoading, state.pagedHasMore, state.pagedRefreshing, state.pagedMessage, state.pagedCount, state.pagedTitle, this.$onRefresh, content, this.$onLoadMore, onLongClick, onSwipe, theme, dimens, colors, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 2:
                    composerImpl.startReplaceGroup(-1061925544);
                    ProfileSections.selectableSection(state.selectableItems, state.selectableLoading, state.selectableHasMore, state.selectableRefreshing, state.selectableMessage, content, this.$onRetry, this.$onSelect, onLongClick, onSwipe, theme, dimens, colors, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 3:
                    composerImpl.startReplaceGroup(1440868812);
                    // The grid call takes extra arguments: the FocusArea.ProfileContent focus
                    // area, fixed literal options, and three trailing int values instead of the
                    // single 0 the other sections get.
                    ProfileSections.gridSection(state.gridItems, state.gridFocusIndex, state.gridLoading, state.gridMessage, content, this.$onOpen, theme, dimens, FocusArea.ProfileContent, colors, false, 0, null, false, onSwipe, onLongClick, composer, 100663296, 0, 15360);
                    composerImpl.endReplaceGroup();
                    break;
                case 4:
                    composerImpl.startReplaceGroup(-1061873769);
                    // Only the detail section receives onScroll, onBack and onHeaderClick.
                    ProfileSections.detailSection(state.detailContent, state.detailLoading, this.$onScroll, this.$onBack, this.$onHeaderClick, theme, dimens, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 5:
                    composerImpl.startReplaceGroup(-1061858687);
                    ProfileSections.actionSection(this.$onFooterClick, theme, dimens, onLongClick, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 6:
                    composerImpl.startReplaceGroup(-1061973135);
                    ProfileSections.infoSection(theme, dimens, onLongClick, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 7:
                    composerImpl.startReplaceGroup(-1061965064);
                    ProfileSections.noticeSection(theme, dimens, onLongClick, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 8:
                    composerImpl.startReplaceGroup(-1061849419);
                    ProfileSections.aboutSection(theme, dimens, onLongClick, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 9:
                    composerImpl.startReplaceGroup(-1061841586);
                    ProfileSections.helpSection(theme, dimens, onLongClick, composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case 10:
                    composerImpl.startReplaceGroup(-1061834125);
                    // The empty section takes no state and no callbacks, only the composer.
                    ProfileSections.emptySection(composer, 0);
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    // An ordinal outside 0 to 10 still opens and closes a group, so the groups
                    // stay balanced. It then throws NoWhenBranchMatchedException, and endNode is
                    // never reached.
                    composerImpl.startReplaceGroup(-1061994869);
                    composerImpl.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }
            composerImpl.endNode();
        } else {
            // Nothing required the body to run, so the node and section emitted earlier stay as
            // they are.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

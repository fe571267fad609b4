/*
 * Defers one of two pieces of player or feed UI until invoked with a Composer and changed flags.
 * Kind 0 forwards ten captured values to PlayerOverlayKt.PlayerOverlay. The other kind emits a
 * full-width column node itself and remembers five callbacks built from the captured list,
 * selection function, counters, progress function and navigator. It then hands those callbacks,
 * with the captured lists and count, to a further composable inside that node. The constructor
 * used decides kind, and the shared fields hold different types in each kind.
 */
package app.player;

import playback.PlayerUiState;
import app.home.feed2.FeedTabAction;
import app.home.feed2.FocusNavigator;
import feed.NavigatorAction;
import feed.NavigatorCallback;
import app.home.feed2.ResettableCounters;
import feed.SelectionAction;
import java.util.List;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.compose.ComposeCalls;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.State;

public final class PageContentLambda implements Function2 {
    public final int kind;
    /**
     * For kind 0 this holds the caller's changed bits; for kind 1 it is passed unchanged as the
     * second argument of the inner call.
     */
    public final int count;
    public final Object first;
    public final boolean flag;
    public final Object fourth;
    public final Object fifth;
    public final Object seventh;
    /**
     * The only List-typed field, used by both kinds: PlayerOverlay receives it directly and kind 1
     * passes it as the first argument of the inner call.
     */
    public final List third;
    public final Object second;
    public final Object sixth;

    /**
     * Kind 1: first holds a List, second the selection Function1, fourth the counters, fifth the
     * progress Function1, sixth the navigator and seventh a second List.
     */
    public PageContentLambda(List history, int isGrid, List height, Function1 onRowSelect, boolean newParentTail, ResettableCounters rewindTokenCounter, Function1 onProgressChange, List currentElement, FocusNavigator localeSelector) {
        this.kind = 1;
        this.third = history;
        this.count = isGrid;
        this.first = height;
        this.second = onRowSelect;
        this.flag = newParentTail;
        this.fourth = rewindTokenCounter;
        this.fifth = onProgressChange;
        this.seventh = currentElement;
        this.sixth = localeSelector;
    }

    /**
     * Kind 0: the values fill first through seventh in declaration order with flag taking the
     * boolean, and count takes the final int.
     */
    public PageContentLambda(PlayerUiState rotate, State i, List i2, boolean size, SeekTarget limit, Modifier any, Function2 modify, Modifier animation, int insets) {
        this.kind = 0;
        this.first = rotate;
        this.second = i;
        this.third = i2;
        this.flag = size;
        this.fourth = limit;
        this.fifth = any;
        this.sixth = modify;
        this.seventh = animation;
        this.count = insets;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                PlayerUiState state = (PlayerUiState) this.first;
                State height = (State) this.second;
                SeekTarget seekTarget = (SeekTarget) this.fourth;
                Modifier modifier = (Modifier) this.fifth;
                Function2 content = (Function2) this.sixth;
                Modifier overlayModifier = (Modifier) this.seventh;
                Composer composer = (Composer) o1;
                // Only kind 0 recomputes flags from count; the other branch reads its flags from
                // o2 instead.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
                PlayerOverlayKt.PlayerOverlay(state, height, this.third, this.flag, seekTarget, modifier, content, overlayModifier, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                List items = (List) this.first;
                Function1 onSelect = (Function1) this.second;
                ResettableCounters counters = (ResettableCounters) this.fourth;
                Function1 onProgress = (Function1) this.fifth;
                List entries = (List) this.seventh;
                FocusNavigator navigator = (FocusNavigator) this.sixth;
                Composer composer = (Composer) o1;
                // o2 must be a boxed Integer here. Low bits equal to 2 pass false to
                // shouldExecute: 2 gives false, while 0, 1 and 3 give true.
                int changedFlags = (Integer) o2;
                boolean shouldExecute = (changedFlags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(shouldExecute, changedFlags & 1)) {
                    Modifier.Companion baseModifier = Modifier.Companion;
                    // A width fraction of 1.0 fills the available width; the same base modifier is
                    // widened again below for the inner call.
                    Modifier fillModifier = SizeKt.fillMaxWidth(baseModifier, 1.0F);
                    // Children are stacked from the top and aligned to the start edge.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int keyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    // Composed modifiers are resolved for this node before the setter below
                    // applies the result.
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, fillModifier);
                    Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // startReusableNode is followed by either createNode or useNode, depending on
                    // inserting. The set and reconcile calls then run in this fixed order, and
                    // endNode comes at the end of the block.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeCalls.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeCalls.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    ComposeCalls.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposeCalls.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    ComposeCalls.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                    Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
                    // Built from 10 and the centre horizontal alignment, then passed to the inner
                    // call as its ninth argument.
                    a0.h arrangement = new a0.h(10, new a0.b_2(0, horizontal));
                    // Of the four values given to padding, only the last is nonzero, at 14.
                    Modifier listModifier = ComposeCalls.padding(SizeKt.fillMaxWidth(baseModifier, 1.0F), 0.0F, 0.0F, 0.0F, 14.0F);
                    // Each callback is remembered and only rebuilt when its captured values change.
                    boolean selectChanged = composerImpl.changedInstance(items) | composerImpl.changed(onSelect);
                    // rememberedValue reads remembered slots in call order, so these five remember
                    // blocks must keep their order and number on every recomposition or each would
                    // read another's callback.
                    Object selectCallback = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // When rememberedValue returns Composer.Companion.getEmpty() itself, a new callback is built even if no input
                    // changed.
                    if (selectChanged || selectCallback == empty) {
                        // Select and focus callbacks wrap the same list and function and differ
                        // only in the trailing int, 0 here and 1 below.
                        selectCallback = new FeedTabAction(items, onSelect, 0);
                        composerImpl.updateRememberedValue(selectCallback);
                    }
                    Function1 onItemSelect = (Function1) selectCallback;
                    // Same inputs as the select callback but its own slot, so both are rebuilt
                    // together whenever the list or the function changes.
                    boolean focusChanged = composerImpl.changedInstance(items) | composerImpl.changed(onSelect);
                    Object focusCallback = composerImpl.rememberedValue();
                    if (focusChanged || focusCallback == empty) {
                        focusCallback = new FeedTabAction(items, onSelect, 1);
                        composerImpl.updateRememberedValue(focusCallback);
                    }
                    Function1 onItemFocus = (Function1) focusCallback;
                    boolean flag = this.flag;
                    // The captured boolean is compared by value, the counters by instance and the
                    // progress function with changed; a change in any one rebuilds the callback.
                    boolean progressChanged = composerImpl.changed(flag) | composerImpl.changedInstance(counters) | composerImpl.changed(onProgress);
                    Object progressCallback = composerImpl.rememberedValue();
                    if (progressChanged || progressCallback == empty) {
                        progressCallback = new SelectionAction(flag, counters, onProgress, 2);
                        composerImpl.updateRememberedValue(progressCallback);
                    }
                    Function1 onItemProgress = (Function1) progressCallback;
                    // Rebuilt when flag, counters or navigator change; the progress function plays
                    // no part in this one.
                    boolean actionChanged = composerImpl.changed(flag) | composerImpl.changedInstance(counters) | composerImpl.changedInstance(navigator);
                    Object actionCallback = composerImpl.rememberedValue();
                    if (actionChanged || actionCallback == empty) {
                        actionCallback = new NavigatorAction(flag, counters, navigator, 4);
                        composerImpl.updateRememberedValue(actionCallback);
                    }
                    Function0 onAction = (Function0) actionCallback;
                    boolean navigateChanged = composerImpl.changed(flag) | composerImpl.changedInstance(navigator);
                    Object navigateCallback = composerImpl.rememberedValue();
                    if (navigateChanged || navigateCallback == empty) {
                        // NavigatorCallback takes its int first, then the navigator and the flag,
                        // while NavigatorAction takes its int last.
                        navigateCallback = new NavigatorCallback(4, navigator, flag);
                        composerImpl.updateRememberedValue(navigateCallback);
                    }
                    Function1 onNavigate = (Function1) navigateCallback;
                    // Null fills the eighth and tenth positions, and the two trailing ints are
                    // passed as literals after the composer.
                    a.a_2.e(this.third, this.count, onItemSelect, listModifier, onItemFocus, onItemProgress, entries, null, arrangement, null, onAction, onNavigate, composer, 100666368, 640);
                    // Closes the node opened by startReusableNode after the inner call, so
                    // whatever that call emits becomes a child of the column.
                    composerImpl.endNode();
                } else {
                    // When shouldExecute returns false, only skipToGroupEnd runs and none of the callbacks are built.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

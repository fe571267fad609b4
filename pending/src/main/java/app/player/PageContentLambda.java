package app.player;

import playback.PlayerUiState;
import app.home.feed2.FeedTabAction;
import app.home.feed2.FocusNavigator;
import feed.NavigatorAction;
import feed.NavigatorCallback;
import app.home.feed2.ResettableCounters;
import feed.SelectionAction;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.State;

/**
 * Field names do not follow constructor parameter order. Each constructor has its own mapping, and
 * invoke reads the fields back by the mapping of that kind.
 */
public final class PageContentLambda implements Function2 {
    public final int kind;
    public final int count;
    public final Object first;
    public final boolean flag;
    public final Object fourth;
    public final Object fifth;
    public final Object seventh;
    public final List third;
    public final Object second;
    public final Object sixth;

    /**
     * This is kind 1. height is stored in first and becomes the item list. history is stored in
     * third and goes to a.a_2.e together with count.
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
     * This is kind 0. insets is stored in count, and invoke passes count to J with its low bit
     * set.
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
                // o2 must be a non-null Integer here. Kind 0 never reads it.
                int changedFlags = (Integer) o2;
                // This is false only when the low two bits equal binary 10.
                boolean shouldExecute = (changedFlags & 3) != 2;
                x0.g0 composerImpl = (x0.g0) composer;
                if (composerImpl.S(changedFlags & 1, shouldExecute)) {
                    n1.m_2 baseModifier = Modifier.Companion;
                    Modifier fillModifier = a0.d1_2.d(baseModifier, 1.0F);
                    a0.d0_2 columnPolicy = a0.b0_2.a(a0.k_2.c, n1.b_2.B, composer, 0);
                    int keyHash = Long.hashCode(composerImpl.T);
                    x0.j1_2 localMap = composerImpl.l();
                    Modifier materialized = n1.a_2.c(fillModifier, composer);
                    n2.z_2 nodeFactory = n2.f_2.b;
                    // f0 is followed by either k or p0, depending on the S field. The H and D
                    // calls then run in this fixed order, and p(true) comes at the end of the
                    // block.
                    composerImpl.f0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.p0();
                    }
                    x0.q_2.H(columnPolicy, composer, n2.f_2.e);
                    x0.q_2.H(localMap, composer, n2.f_2.d);
                    x0.q_2.H(keyHash, composer, n2.f_2.f);
                    x0.q_2.D(composer, n2.f_2.g);
                    x0.q_2.H(materialized, composer, n2.f_2.c);
                    n1.e_2 horizontal = n1.b_2.C;
                    a0.h arrangement = new a0.h(10, new a0.b_2(0, horizontal));
                    Modifier listModifier = a0.d_2.r(a0.d1_2.d(baseModifier, 1.0F), 0.0F, 0.0F, 0.0F, 14, 7);
                    // Each callback is remembered and only rebuilt when its captured values change.
                    boolean selectChanged = composerImpl.h(items) | composerImpl.f(onSelect);
                    Object selectCallback = composerImpl.P();
                    x0.c_2 empty = Composer.Companion.getEmpty();
                    // When P returns Composer.Companion.getEmpty() itself, a new callback is built even if no input
                    // changed.
                    if (selectChanged || selectCallback == empty) {
                        selectCallback = new FeedTabAction(items, onSelect, 0);
                        composerImpl.m0(selectCallback);
                    }
                    Function1 onItemSelect = (Function1) selectCallback;
                    // This checks the same inputs as the select callback, so both are rebuilt
                    // together. They differ only in the tag given to FeedTabAction, 0 or 1.
                    boolean focusChanged = composerImpl.h(items) | composerImpl.f(onSelect);
                    Object focusCallback = composerImpl.P();
                    if (focusChanged || focusCallback == empty) {
                        focusCallback = new FeedTabAction(items, onSelect, 1);
                        composerImpl.m0(focusCallback);
                    }
                    Function1 onItemFocus = (Function1) focusCallback;
                    // flag feeds three callbacks below. A change in it rebuilds the progress,
                    // action and navigate callbacks, but not select or focus.
                    boolean flag = this.flag;
                    // The checks are joined with a non-short-circuit |, so every check call runs
                    // on each pass. Using || would skip the later calls once one returns true.
                    boolean progressChanged = composerImpl.g(flag) | composerImpl.h(counters) | composerImpl.f(onProgress);
                    Object progressCallback = composerImpl.P();
                    if (progressChanged || progressCallback == empty) {
                        progressCallback = new SelectionAction(flag, counters, onProgress, 2);
                        composerImpl.m0(progressCallback);
                    }
                    Function1 onItemProgress = (Function1) progressCallback;
                    boolean actionChanged = composerImpl.g(flag) | composerImpl.h(counters) | composerImpl.h(navigator);
                    Object actionCallback = composerImpl.P();
                    if (actionChanged || actionCallback == empty) {
                        actionCallback = new NavigatorAction(flag, counters, navigator, 4);
                        composerImpl.m0(actionCallback);
                    }
                    Function0 onAction = (Function0) actionCallback;
                    boolean navigateChanged = composerImpl.g(flag) | composerImpl.h(navigator);
                    Object navigateCallback = composerImpl.P();
                    if (navigateChanged || navigateCallback == empty) {
                        navigateCallback = new NavigatorCallback(4, navigator, flag);
                        composerImpl.m0(navigateCallback);
                    }
                    Function1 onNavigate = (Function1) navigateCallback;
                    a.a_2.e(this.third, this.count, onItemSelect, listModifier, onItemFocus, onItemProgress, entries, null, arrangement, null, onAction, onNavigate, composer, 100666368, 640);
                    composerImpl.p(true);
                } else {
                    // When S returns false, only V runs and none of the callbacks are built.
                    composerImpl.V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Composes one feed tab in two stages, chosen by which constructor built the object. The first
 * stage, variant 0, opens a movable group keyed by the tab. It hands HomeTabsKt.TabSelectionToggle
 * a remembered composable lambda that is a second SectionContent holding the same values, built
 * through the variant 1 constructor. That second stage works out whether the tab is active, its
 * counters from the state store and its starting focus index, then composes
 * HomeTabsKt.FeedTabContent. Both stages skip their work when the composer reports no change.
 */
package app.home.feed2;

import java.util.List;

import app.tabs.FeedTab;
import app.ui.layout.MultiLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class SectionContent implements Function2 {
    /**
     * Set only by the constructors: 0 from the overload taking selectedTab second, 1 from the one
     * taking it after selected. The overloads take the same values in different orders, so the
     * argument order alone picks the stage.
     */
    public final int variant;
    public final FeedTab tab;
    public final FeedTab selectedTab;
    public final List items;
    public final HomeViewModel viewModel;
    public final int index;
    public final ChannelStateMap channelStateMap;
    public final FocusController focusController;
    public final FocusNavigator focusNavigator;
    public final RecyclerPools recyclerPools;
    public final int offset;
    public final boolean selected;
    public final TabStateStore stateStore;
    public final Function1 onClick;
    public final Function1 onFocus;
    public final Function1 onLongClick;
    public final Function2 itemContent;
    public final Function2 headerContent;
    public final Function2 footerContent;
    public final Function2 emptyContent;
    public final Function0 onBack;
    public final Function3 onKeyEvent;
    public final Function1 onSelect;
    public final int startIndex;
    public final MutableState firstState;
    public final MutableState secondState;

    public SectionContent(FeedTab tab, FeedTab selectedTab, List items, HomeViewModel viewModel, int index, ChannelStateMap channelStateMap, FocusController focusController, FocusNavigator focusNavigator, RecyclerPools recyclerPools, int offset, boolean selected, TabStateStore stateStore, Function1 onClick, Function1 onFocus, Function1 onLongClick, Function2 itemContent, Function2 headerContent, Function2 footerContent, Function2 emptyContent, Function0 onBack, Function3 onKeyEvent, Function1 onSelect, int startIndex, MutableState firstState, MutableState secondState) {
        this.variant = 0;
        this.tab = tab;
        this.selectedTab = selectedTab;
        this.items = items;
        this.viewModel = viewModel;
        this.index = index;
        this.channelStateMap = channelStateMap;
        this.focusController = focusController;
        this.focusNavigator = focusNavigator;
        this.recyclerPools = recyclerPools;
        this.offset = offset;
        this.selected = selected;
        this.stateStore = stateStore;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.onLongClick = onLongClick;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.emptyContent = emptyContent;
        this.onBack = onBack;
        this.onKeyEvent = onKeyEvent;
        this.onSelect = onSelect;
        this.startIndex = startIndex;
        this.firstState = firstState;
        this.secondState = secondState;

    }
    public SectionContent(FeedTab tab, List items, HomeViewModel viewModel, int index, ChannelStateMap channelStateMap, FocusController focusController, FocusNavigator focusNavigator, RecyclerPools recyclerPools, int offset, boolean selected, FeedTab selectedTab, TabStateStore stateStore, Function1 onClick, Function1 onFocus, Function1 onLongClick, Function2 itemContent, Function2 headerContent, Function2 footerContent, Function2 emptyContent, Function0 onBack, Function3 onKeyEvent, Function1 onSelect, int startIndex, MutableState firstState, MutableState secondState) {
        this.variant = 1;
        this.tab = tab;
        this.items = items;
        this.viewModel = viewModel;
        this.index = index;
        this.channelStateMap = channelStateMap;
        this.focusController = focusController;
        this.focusNavigator = focusNavigator;
        this.recyclerPools = recyclerPools;
        this.offset = offset;
        this.selected = selected;
        this.selectedTab = selectedTab;
        this.stateStore = stateStore;
        this.onClick = onClick;
        this.onFocus = onFocus;
        this.onLongClick = onLongClick;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.emptyContent = emptyContent;
        this.onBack = onBack;
        this.onKeyEvent = onKeyEvent;
        this.onSelect = onSelect;
        this.startIndex = startIndex;
        this.firstState = firstState;
        this.secondState = secondState;

    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.variant;


        switch (n) {
            case 0: {
                Composer composer = (Composer) object;
                int flags = (Integer) object2;
                // Low bits equal to 2 report unchanged inputs and let the composer skip; bit 0
                // forces a run.
                boolean shouldRun = (flags & 3) != 2;
                int force = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(shouldRun, force)) {
                    FeedTab feedTab = this.tab;
                    // The group is keyed by the tab, so each tab keeps its own slots if the tab
                    // list changes. It must stay paired with the endMovableGroup call below.
                    composerImpl.startMovableGroup(-1621144133, feedTab);
                    FeedTab current = this.selectedTab;
                    // rememberComposableLambda keeps one tracked lambda instance under key
                    // 344620461 across recompositions and swaps in the newly built SectionContent
                    // as its body. The toggle therefore gets a stable reference while still
                    // receiving the current tab and values.
                    HomeTabsKt.TabSelectionToggle(feedTab, current,
                            ComposableLambdaKt.rememberComposableLambda(344620461, true,
                                    new SectionContent(feedTab, this.items, this.viewModel, this.index, this.channelStateMap,
                                            this.focusController, this.focusNavigator, this.recyclerPools, this.offset,
                                            this.selected, current, this.stateStore, this.onClick, this.onFocus,
                                            this.onLongClick, this.itemContent, this.headerContent, this.footerContent,
                                            this.emptyContent, this.onBack, this.onKeyEvent, this.onSelect, this.startIndex,
                                            this.firstState, this.secondState),
                                    composer, 54), composer, 3072);
                    composerImpl.endMovableGroup();
                } else {
                    // Skipping jumps over the movable group's slots, so the start and end group
                    // calls above run only together.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) object;
                int flags = (Integer) object2;
                boolean shouldRun = (flags & 3) != 2;
                int force = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(shouldRun, force)) {
                    FeedTab feedTab = this.tab;
                    boolean isSelected = this.selected;
                    FeedTab current = this.selectedTab;
                    // Active only when the panel is selected and this tab is the same instance as
                    // selectedTab, compared by reference. Example: with selected true and tab
                    // identical to current the result is true; with selected false it is false
                    // whatever the tabs are.
                    boolean active = isSelected && feedTab == current;
                    // Looked up on every run rather than remembered, so each run gets whatever the
                    // store currently holds for this tab.
                    ResettableCounters tabState = this.stateStore.stateFor(feedTab);
                    // Only the current tab receives startIndex; every other tab gets -1. With
                    // startIndex 5, the current tab starts at 5 and its siblings at -1.
                    int focusIndex = feedTab == current ? this.startIndex : -1;
                    Object remembered = composerImpl.rememberedValue();
                    // Built only on first composition and never rebuilt, so the two MutableState
                    // objects captured then stay in use even if later runs carry different ones.
                    if (remembered == Composer.Companion.getEmpty()) {
                        remembered = new MultiLambda(this.firstState, 13, this.secondState);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function2 content = (Function2) remembered;
                    // The trailing 0 is an empty change mask, so FeedTabContent checks each
                    // argument itself.
                    HomeTabsKt.FeedTabContent(feedTab, this.items, this.viewModel, this.index, this.channelStateMap,
                            this.focusController, this.focusNavigator, this.recyclerPools, this.offset, active, tabState,
                            this.onClick, this.onFocus, this.onLongClick, this.itemContent, this.headerContent,
                            this.footerContent, this.emptyContent, this.onBack, this.onKeyEvent, this.onSelect, focusIndex,
                            content, composer, 0);
                } else {
                    // Skipping jumps over this body's slots so the slot table stays aligned for
                    // the next run.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

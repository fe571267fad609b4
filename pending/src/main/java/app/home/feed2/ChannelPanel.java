/*
 * Composes a channel panel by building its event callbacks, caching each in the composer's slots,
 * and handing them with the captured lists and title to ChannelPanelContent.Content. Each callback
 * is rebuilt only when one of its own inputs changed. The two tab selectors depend on the expanded
 * flag, tab state, onSelect and navigator. The two dismiss actions depend on the flag, state and
 * navigator, the two tab actions on the flag and navigator alone, and the prompt consumer on the
 * view model. Paired callbacks differ only in the index 0 or 1 they carry, and the selectors also
 * in the cache they get.
 */
package app.home.feed2;

import java.util.List;

import app.player.ReferenceDispatcher;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import runtime.CompositionCache;
import kotlin.Unit;

public final class ChannelPanel implements Function2 {
    public final String title;
    public final List firstItems;
    public final List secondItems;
    public final PaddingValues contentPadding;
    public final List thirdItems;
    public final List fourthItems;
    public final Function1 onItemClick;
    public final Function1 onItemFocus;
    public final boolean isExpanded;
    public final TabState tabState;
    public final Function1 onSelect;
    public final FocusNavigator focusNavigator;
    public final FeedViewModel viewModel;
    public final CompositionCache firstCache;
    public final CompositionCache secondCache;

    public ChannelPanel(String title, List firstItems, List secondItems, PaddingValues contentPadding, List thirdItems, List fourthItems,
                                   Function1 onItemClick, Function1 onItemFocus, boolean isExpanded, TabState tabState, Function1 onSelect,
                                   FocusNavigator focusNavigator, FeedViewModel viewModel, CompositionCache firstCache, CompositionCache secondCache) {
        this.title = title;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.contentPadding = contentPadding;
        this.thirdItems = thirdItems;
        this.fourthItems = fourthItems;
        this.onItemClick = onItemClick;
        this.onItemFocus = onItemFocus;
        this.isExpanded = isExpanded;
        this.tabState = tabState;
        this.onSelect = onSelect;
        this.focusNavigator = focusNavigator;
        this.viewModel = viewModel;
        this.firstCache = firstCache;
        this.secondCache = secondCache;
    }

    @Override
    public final Object invoke(Object composer, Object value) {
        Composer composer2 = (Composer) composer;
        int flags = (Integer) value;
        // Low two bits equal to 2 mean the caller reports no parameter changed, which lets the
        // composer skip; bit 0 set forces a run regardless.
        boolean shouldRun = (flags & 3) != 2;
        int force = flags & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer2;
        // When skipping, skipToGroupEnd jumps over the slots this body would have written, keeping
        // the slot table aligned for the next run.
        if (composerImpl.shouldExecute(shouldRun, force)) {
            boolean expanded = this.isExpanded;
            // Each changed() call compares against its own slot and stores into it, so the keys
            // are combined with the non-short-circuit | rather than ||. Short-circuiting would
            // skip calls and shift every later slot.
            boolean expandedChanged = composerImpl.changed(expanded);
            TabState state = this.tabState;
            boolean stateChanged = expandedChanged | composerImpl.changed(state);
            Function1 select = this.onSelect;
            boolean selectChanged = stateChanged | composerImpl.changedInstance(select);
            FocusNavigator navigator = this.focusNavigator;
            boolean changed = selectChanged | composerImpl.changed(navigator);
            // rememberedValue reads the next slot in order, so the seven remember blocks below
            // must keep their sequence, or a block would be handed another block's cached
            // callback. The Empty sentinel marks first composition, when nothing is stored yet.
            Object firstRemembered = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changed || firstRemembered == empty) {
                // Index 0 and firstCache identify the first selector; the next block repeats the
                // same keys with index 1 and secondCache.
                FeedTabSelector selector = new FeedTabSelector(expanded, state, select, navigator, this.firstCache, 0);
                composerImpl.updateRememberedValue(selector);
                firstRemembered = selector;
            }
            Function1 firstSelector = (Function1) firstRemembered;

            // The keys are compared again instead of reusing the flags above, because each
            // changed() call works on its own slot and the first block's checks have already used
            // theirs.
            boolean secondChanged = composerImpl.changed(expanded) | composerImpl.changed(state)
                    | composerImpl.changedInstance(select) | composerImpl.changed(navigator);
            Object secondRemembered = composerImpl.rememberedValue();
            if (secondChanged || secondRemembered == empty) {
                secondRemembered = new FeedTabSelector(expanded, state, select, navigator, this.secondCache, 1);
                composerImpl.updateRememberedValue(secondRemembered);
            }
            Function1 secondSelector = (Function1) secondRemembered;

            boolean firstActionChanged = composerImpl.changed(expanded) | composerImpl.changed(navigator);
            Object firstActionRemembered = composerImpl.rememberedValue();
            if (firstActionChanged || firstActionRemembered == empty) {
                // Tab actions capture only the navigator and the expanded flag, so a change in tab
                // state or onSelect keeps the cached instance.
                firstActionRemembered = new FeedTabAction(0, navigator, expanded);
                composerImpl.updateRememberedValue(firstActionRemembered);
            }
            Function1 firstAction = (Function1) firstActionRemembered;

            boolean firstDismissChanged = composerImpl.changed(expanded) | composerImpl.changed(state)
                    | composerImpl.changed(navigator);
            Object firstDismissRemembered = composerImpl.rememberedValue();
            if (firstDismissChanged || firstDismissRemembered == empty) {
                // Dismiss actions are also keyed on tab state, but not on onSelect.
                firstDismissRemembered = new FeedDismissAction(expanded, state, navigator, 0);
                composerImpl.updateRememberedValue(firstDismissRemembered);
            }
            Function0 firstDismiss = (Function0) firstDismissRemembered;

            boolean secondDismissChanged = composerImpl.changed(expanded) | composerImpl.changed(state)
                    | composerImpl.changed(navigator);
            Object secondDismissRemembered = composerImpl.rememberedValue();
            if (secondDismissChanged || secondDismissRemembered == empty) {
                secondDismissRemembered = new FeedDismissAction(expanded, state, navigator, 1);
                composerImpl.updateRememberedValue(secondDismissRemembered);
            }
            Function0 secondDismiss = (Function0) secondDismissRemembered;

            boolean secondActionChanged = composerImpl.changed(expanded) | composerImpl.changed(navigator);
            Object secondActionRemembered = composerImpl.rememberedValue();
            if (secondActionChanged || secondActionRemembered == empty) {
                secondActionRemembered = new FeedTabAction(1, navigator, expanded);
                composerImpl.updateRememberedValue(secondActionRemembered);
            }
            Function1 secondAction = (Function1) secondActionRemembered;

            FeedViewModel model = this.viewModel;
            boolean modelChanged = composerImpl.changed(model);
            Object promptRemembered = composerImpl.rememberedValue();
            if (modelChanged || promptRemembered == empty) {
                // Wraps a reference to FeedViewModel.consumeFollowUpdatePrompt, which takes a
                // long, so Content can call it as a one-argument function. It is rebuilt only when
                // a different view model instance arrives.
                promptRemembered = new ReferenceDispatcher(1, model, FeedViewModel.class, "consumeFollowUpdatePrompt",
                        "consumeFollowUpdatePrompt(J)V", 0, 11);
                composerImpl.updateRememberedValue(promptRemembered);
            }
            Function1 consumePrompt = (Function1) (KFunction) promptRemembered;

            Modifier fillModifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            // The fill-size modifier is created fresh on each run rather than remembered. The
            // trailing 0 is an empty change mask, so Content checks each argument itself.
            ChannelPanelContent.Content(this.title, this.firstItems, this.secondItems, this.contentPadding, this.thirdItems,
                    this.fourthItems, this.onItemClick, this.onItemFocus, firstSelector, secondSelector, firstAction,
                    firstDismiss, secondDismiss, secondAction, consumePrompt, fillModifier, composer2, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}

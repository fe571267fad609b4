/*
 * Captures the arguments of one of two composables so that Compose can call it again later as a
 * Function2 of composer and change flags. The first constructor stores SearchTabContent's
 * arguments under mode 0; the second stores PublisherHeaderBar's under mode 1. invoke casts the
 * shared slots back to the types that mode expects and forwards them with the given composer. Each
 * mode derives its flag word from its own value through updateChangedFlags.
 */
package app.home.feed2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.recyclerview.widget.RecyclerView;
import app.publisher.PublisherScreenKt;
import app.tabs.FeedTab;
import com.dalnedex.app.data.repository.PlaybackOptions;
import com.dalnedex.app.data.repository.PublisherHeader;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The slots are typed loosely because the two modes store different types in them. mode is fixed
 * by whichever constructor ran, so the casts in invoke match what that constructor stored.
 */
public final class FeedDeferredAction implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function1 callback;
    public final Object fifth;
    public final Function block;
    public final Object sixth;
    public final int flags;

    /**
     * Mode 0: SearchTabContent arguments, with flags as its Compose change mask.
     */
    public FeedDeferredAction(
        FeedTab first,
        HomeViewModel second,
        FocusNavigator third,
        RecyclerView.RecycledViewPool fourth,
        Function1 callback,
        Function1 fifth,
        Function2 block,
        Function1 sixth,
        int flags
    ) {
        // Mode 0 takes callback fifth in the parameter list but keeps it in its own field, so
        // invoke must place it between scope and onFirst.
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
        this.fifth = fifth;
        this.block = block;
        this.sixth = sixth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0: {
                FeedTab tab = (FeedTab) this.first;
                HomeViewModel viewModel = (HomeViewModel) this.second;
                FocusNavigator actions = (FocusNavigator) this.third;
                RecyclerView.RecycledViewPool scope = (RecyclerView.RecycledViewPool) this.fourth;
                Function1 onFirst = (Function1) this.fifth;
                Function2 content = (Function2) this.block;
                Function1 onSecond = (Function1) this.sixth;
                // ORs 1 into the stored mask before updateChangedFlags; the result becomes
                // SearchTabContent's last argument.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // Argument order follows the mode-0 constructor, with callback sitting between
                // scope and onFirst.
                HomeTabsKt.SearchTabContent(tab, viewModel, actions, scope, this.callback, onFirst, content, onSecond, (Composer) composer, updatedFlags);
                break;
            }
            default: {
                // Mode 1 reads first through sixth as modifier, header, title, options and two
                // savers; flags goes to PublisherHeaderBar as an ordinary argument, and the change
                // mask is a fixed constant.
                Modifier modifier = (Modifier) this.first;
                PublisherHeader header = (PublisherHeader) this.second;
                String title = (String) this.third;
                PlaybackOptions options = (PlaybackOptions) this.fourth;
                FocusRequester firstSaver = (FocusRequester) this.fifth;
                FocusRequester secondSaver = (FocusRequester) this.sixth;
                Function0 action = (Function0) this.block;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(221185);
                // Arguments follow the mode-1 constructor order: modifier through secondSaver,
                // then flags, action and callback.
                PublisherScreenKt.PublisherHeaderBar(modifier, header, title, options, firstSaver, secondSaver, this.flags, action, this.callback, (Composer) composer, updatedFlags);
                break;
            }
        }

        // Both modes return Unit, so the caller gets nothing beyond the composable's side effects.
        return Unit.INSTANCE;
    }

    /**
     * Mode 1: PublisherHeaderBar arguments; block must be a Function0 here.
     */
    public FeedDeferredAction(Modifier first, PublisherHeader second, String third, PlaybackOptions fourth, FocusRequester fifth, FocusRequester sixth, int flags, Function0 block, Function1 callback, int changedFlags) {
        // Sets mode 1, which invoke handles in its default branch.
        this.mode = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flags = flags;
        this.block = block;
        this.callback = callback;
    }
}

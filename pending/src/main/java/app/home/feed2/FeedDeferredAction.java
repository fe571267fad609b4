package app.home.feed2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.publisher.PublisherScreenKt;
import app.tabs.FeedTab;
import com.dalnedex.app.data.repository.PlaybackOptions;
import com.dalnedex.app.data.repository.PublisherHeader;
import config.ConfigSaver;
import home.HomeScope;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ui.UiModifier;

/**
 * Deferred composable call whose untyped fields mean different things per mode; mode comes from
 * the constructor, and the casts in invoke rely on that pairing.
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
     * Mode 0: TabContentWrapper arguments, with flags as its Compose change mask.
     */
    public FeedDeferredAction(
        FeedTab first,
        HomeViewModel second,
        FocusNavigator third,
        HomeScope fourth,
        Function1 callback,
        Function1 fifth,
        Function2 block,
        Function1 sixth,
        int flags
    ) {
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
                HomeScope scope = (HomeScope) this.fourth;
                Function1 onFirst = (Function1) this.fifth;
                Function2 content = (Function2) this.block;
                Function1 onSecond = (Function1) this.sixth;
                // Mode 0 forces bit 0 of the stored mask before updateChangedFlags, as the other
                // restart blocks do.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                HomeTabsKt.TabContentWrapper(tab, viewModel, actions, scope, this.callback, onFirst, content, onSecond, (Composer) composer, updatedFlags);
                break;
            }
            default: {
                // Mode 1 reads first through sixth as modifier, header, title, options and two
                // savers; flags goes to PublisherHeader as an ordinary argument, and the change
                // mask is a fixed constant.
                UiModifier modifier = (UiModifier) this.first;
                PublisherHeader header = (PublisherHeader) this.second;
                String title = (String) this.third;
                PlaybackOptions options = (PlaybackOptions) this.fourth;
                ConfigSaver firstSaver = (ConfigSaver) this.fifth;
                ConfigSaver secondSaver = (ConfigSaver) this.sixth;
                Function0 action = (Function0) this.block;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(221185);
                PublisherScreenKt.PublisherHeader(modifier, header, title, options, firstSaver, secondSaver, this.flags, action, this.callback, (Composer) composer, updatedFlags);
                break;
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Mode 1: PublisherHeader arguments; block must be a Function0 here.
     */
    public FeedDeferredAction(UiModifier first, PublisherHeader second, String third, PlaybackOptions fourth, ConfigSaver fifth, ConfigSaver sixth, int flags, Function0 block, Function1 callback, int changedFlags) {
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

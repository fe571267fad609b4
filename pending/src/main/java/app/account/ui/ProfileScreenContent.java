/*
 * Captures the arguments of ProfileScreens.profileContent, including the item list and the
 * expanded flag, so the composable can be replayed as a two-argument Compose lambda. Each invoke
 * casts the first argument to a Composer, forces the captured flag word and calls profileContent
 * again with the same twenty values in constructor order.
 */
package app.account.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import palette.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import style.Dimens;
import tv.Theme;

import java.util.List;

public final class ProfileScreenContent implements Function2 {
    public final ProfileState $screenState;
    public final ProfileTab $tab;
    public final List $items;
    public final boolean $isExpanded;
    public final Function0 $onAction;
    public final Theme $theme;
    public final Dimens $dimens;
    public final Colors $colors;
    public final Function1 $onRefresh;
    public final Function0 $onSelect;
    public final Function2 $contentSlot;
    public final Function0 $onLoadMore;
    public final Function1 $onRetry;
    public final Function0 $onDismiss;
    public final Function0 $onOpen;
    public final Function1 $onHeaderClick;
    public final Function1 $onFooterClick;
    public final Function1 $onLongPress;
    public final Function1 $onScroll;
    public final Function0 $onBack;
    /**
     * This is the single changed-flag word from the first call. Unlike ProfileHeaderContent,
     * profileContent takes only one word.
     */
    public final int $$changed;

    public ProfileScreenContent(ProfileState screenState, ProfileTab tab,
            List items, boolean isExpanded,
            Function0 onAction, Theme theme,
            Dimens dimens, Colors colors,
            Function1 onRefresh, Function0 onSelect,
            Function2 contentSlot, Function0 onLoadMore,
            Function1 onRetry, Function0 onDismiss,
            Function0 onOpen, Function1 onHeaderClick,
            Function1 onFooterClick, Function1 onLongPress,
            Function1 onScroll, Function0 onBack,
            int changed) {
        this.$screenState = screenState;
        this.$tab = tab;
        this.$items = items;
        this.$isExpanded = isExpanded;
        this.$onAction = onAction;
        this.$theme = theme;
        this.$dimens = dimens;
        this.$colors = colors;
        this.$onRefresh = onRefresh;
        this.$onSelect = onSelect;
        this.$contentSlot = contentSlot;
        this.$onLoadMore = onLoadMore;
        this.$onRetry = onRetry;
        this.$onDismiss = onDismiss;
        this.$onOpen = onOpen;
        this.$onHeaderClick = onHeaderClick;
        this.$onFooterClick = onFooterClick;
        this.$onLongPress = onLongPress;
        this.$onScroll = onScroll;
        this.$onBack = onBack;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        // An argument that is not a Composer fails here with a ClassCastException, before any
        // composable work starts.
        Composer composer = (Composer) composerObj;
        ((Integer) flagsObj).getClass();
        // Setting the lowest bit marks the replay as forced, the bit that ProfileTabSwitch hands
        // to shouldExecute. For example a captured 0 becomes 1 before updateChangedFlags adjusts
        // the word.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The values return in constructor order, with the Composer and the forced flags last. A
        // new parameter must be added at the same position in the constructor, the field list and
        // this call.
        ProfileScreens.profileContent(this.$screenState, this.$tab, this.$items, this.$isExpanded, this.$onAction, this.$theme, this.$dimens, this.$colors, this.$onRefresh, this.$onSelect, this.$contentSlot, this.$onLoadMore, this.$onRetry, this.$onDismiss, this.$onOpen, this.$onHeaderClick, this.$onFooterClick, this.$onLongPress, this.$onScroll, this.$onBack, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Captures every argument of ProfileScreens.profileHeader so the call can be replayed as a
 * two-argument Compose lambda that takes a Composer and an Integer. Each invoke rebuilds the two
 * changed-flag words and calls profileHeader again with the same captured values in the same
 * order, so the composable can run again with identical inputs.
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
import androidx.compose.ui.Modifier;

public final class ProfileHeaderContent implements Function2 {
    public final Modifier $modifier;
    public final ProfileState $screenState;
    public final ProfileTab $tab;
    public final Function0 $onClick;
    public final Function2 $content;
    public final Function0 $onLongClick;
    public final Function1 $onSwipe;
    public final Function0 $onRefresh;
    public final Function0 $onLoadMore;
    public final Function1 $onRetry;
    public final Function1 $onSelect;
    public final Function1 $onOpen;
    public final Function1 $onItemFocus;
    public final Function0 $onScroll;
    public final Theme $theme;
    public final Dimens $dimens;
    public final Colors $colors;
    public final Function0 $onHeaderClick;
    public final Function0 $onFooterClick;
    public final NavFocusHolder $extra;
    /**
     * These are the two changed-flag words from the first call. Both are passed back through
     * updateChangedFlags on every replay.
     */
    public final int $$changed;
    public final int $$changed1;

    public ProfileHeaderContent(Modifier modifier, ProfileState screenState, ProfileTab tab,
            Function0 onClick, Function2 content, Function0 onLongClick,
            Function1 onSwipe, Function0 onRefresh, Function0 onLoadMore,
            Function1 onRetry, Function1 onSelect, Function1 onOpen,
            Function1 onItemFocus, Function0 onScroll, Theme theme,
            Dimens dimens, Colors colors,
            Function0 onHeaderClick, Function0 onFooterClick,
            NavFocusHolder extra, int changed, int changed1) {
        this.$modifier = modifier;
        this.$screenState = screenState;
        this.$tab = tab;
        this.$onClick = onClick;
        this.$content = content;
        this.$onLongClick = onLongClick;
        this.$onSwipe = onSwipe;
        this.$onRefresh = onRefresh;
        this.$onLoadMore = onLoadMore;
        this.$onRetry = onRetry;
        this.$onSelect = onSelect;
        this.$onOpen = onOpen;
        this.$onItemFocus = onItemFocus;
        this.$onScroll = onScroll;
        this.$theme = theme;
        this.$dimens = dimens;
        this.$colors = colors;
        this.$onHeaderClick = onHeaderClick;
        this.$onFooterClick = onFooterClick;
        this.$extra = extra;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    /**
     * Receives the Composer to run in. The flag words handed to profileHeader come from the
     * captured fields.
     */
    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        ((Integer) flagsObj).intValue();
        // OR-ing in 1 sets the lowest bit, the same bit ProfileTabSwitch passes to shouldExecute
        // as its force bit. For example a captured 6 becomes 7 before updateChangedFlags adjusts
        // it.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second word gets no forced bit. Only the first word has 1 OR-ed in.
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // The arguments go back in the order the constructor received them: the twenty values,
        // then the Composer, then the two flag words. A new parameter must take the same position
        // in the constructor, the fields and this call.
        ProfileScreens.profileHeader(this.$modifier, this.$screenState, this.$tab, this.$onClick, this.$content, this.$onLongClick, this.$onSwipe, this.$onRefresh, this.$onLoadMore, this.$onRetry, this.$onSelect, this.$onOpen, this.$onItemFocus, this.$onScroll, this.$theme, this.$dimens, this.$colors, this.$onHeaderClick, this.$onFooterClick, this.$extra, (Composer) composerObj, changed, changed1);
        return Unit.INSTANCE;
    }
}

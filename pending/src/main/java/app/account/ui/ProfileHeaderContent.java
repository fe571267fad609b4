package app.account.ui;

import core.Unit;
import functions.Action;
import functions.Function1;
import functions.Function2;
import palette.Colors;
import runtime.ComposeContext;
import runtime.ComposeUtils;
import style.Dimens;
import tv.Theme;
import ui.UiModifier;

/**
 * Restart block for ProfileScreens.profileHeader. It takes two changed-flags words because the
 * call has more parameters than one word can describe.
 */
public final class ProfileHeaderContent implements Function2 {
    public final UiModifier $modifier;
    public final ProfileState $screenState;
    public final ProfileTab $tab;
    public final Action $onClick;
    public final Function2 $content;
    public final Action $onLongClick;
    public final Function1 $onSwipe;
    public final Action $onRefresh;
    public final Action $onLoadMore;
    public final Function1 $onRetry;
    public final Function1 $onSelect;
    public final Function1 $onOpen;
    public final Function1 $onItemFocus;
    public final Action $onScroll;
    public final Theme $theme;
    public final Dimens $dimens;
    public final Colors $colors;
    public final Action $onHeaderClick;
    public final Action $onFooterClick;
    public final NavFocusHolder $extra;
    public final int $$changed;
    public final int $$changed1;

    public ProfileHeaderContent(UiModifier modifier, ProfileState screenState, ProfileTab tab,
            Action onClick, Function2 content, Action onLongClick,
            Function1 onSwipe, Action onRefresh, Action onLoadMore,
            Function1 onRetry, Function1 onSelect, Function1 onOpen,
            Function1 onItemFocus, Action onScroll, Theme theme,
            Dimens dimens, Colors colors,
            Action onHeaderClick, Action onFooterClick,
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

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        ((Integer) flagsObj).intValue();
        // Only the first word gets the force bit. Bit 0 belongs to the first word.
        int changed = ComposeUtils.updateChangedFlags(this.$$changed | 1);
        // The second word passes through updateChangedFlags without adding the force bit.
        int changed1 = ComposeUtils.updateChangedFlags(this.$$changed1);
        ProfileScreens.profileHeader(this.$modifier, this.$screenState, this.$tab, this.$onClick, this.$content, this.$onLongClick, this.$onSwipe, this.$onRefresh, this.$onLoadMore, this.$onRetry, this.$onSelect, this.$onOpen, this.$onItemFocus, this.$onScroll, this.$theme, this.$dimens, this.$colors, this.$onHeaderClick, this.$onFooterClick, this.$extra, (ComposeContext) composerObj, changed, changed1);
        return Unit.INSTANCE;
    }
}

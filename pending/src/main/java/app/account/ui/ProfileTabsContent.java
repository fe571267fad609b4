/*
 * Replays ProfileSections.listSection as a two-argument Compose lambda. It passes the twelve
 * captured values in constructor order, followed by the Composer and a flag word.
 */
package app.account.ui;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import palette.Colors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import style.Dimens;
import tv.Theme;

import java.util.List;

public final class ProfileTabsContent implements Function2 {
    public final List $tabs;
    public final boolean $isLoggedIn;
    public final boolean $isVip;
    public final boolean $isSelected;
    public final String $title;
    public final Function2 $content;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final Function0 $onSwipe;
    public final Theme $theme;
    public final Dimens $dimens;
    public final Colors $colors;

    public ProfileTabsContent(List tabs, boolean isLoggedIn,
            boolean isVip, boolean isSelected,
            String title, Function2 content,
            Function0 onClick, Function0 onLongClick,
            Function0 onSwipe, Theme theme,
            Dimens dimens, Colors colors,
            int changed) {
        this.$tabs = tabs;
        this.$isLoggedIn = isLoggedIn;
        this.$isVip = isVip;
        this.$isSelected = isSelected;
        this.$title = title;
        this.$content = content;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$onSwipe = onSwipe;
        this.$theme = theme;
        this.$dimens = dimens;
        this.$colors = colors;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        ((Integer) flagsObj).getClass();
        // The word is built from the literal 1 alone. Only the lowest bit is set, the one
        // ProfileTabSwitch passes to shouldExecute as its force bit.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // listSection receives the values in the same positions ProfileTabSwitch uses for the list
        // tab. Reordering the fields or the constructor parameters changes what each position
        // means.
        ProfileSections.listSection(this.$tabs, this.$isLoggedIn, this.$isVip, this.$isSelected, this.$title, this.$content, this.$onClick, this.$onLongClick, this.$onSwipe, this.$theme, this.$dimens, this.$colors, (Composer) composerObj, changed);
        return Unit.INSTANCE;
    }
}

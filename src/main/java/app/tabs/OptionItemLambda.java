/*
 * Stores the arguments of one VideoActionSheetKt.ActionOption call and replays it with the
 * Composer handed to invoke, ignoring the second argument and returning Unit.
 */
package app.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.home.feed2.VideoActionSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OptionItemLambda implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final ImageVector $icon;
    public final long $color;
    public final Function0 $onClick;
    public final Modifier $modifier;

    /**
     * The changed argument is accepted here but not stored.
     */
    public OptionItemLambda(String title, String subtitle, ImageVector icon, long color, Function0 onClick,
            Modifier modifier, int changed) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$icon = icon;
        this.$color = color;
        this.$onClick = onClick;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // The mask is always built from 1 alone, whatever the caller passed, so only the lowest
        // bit is set before updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        VideoActionSheetKt.ActionOption(this.$title, this.$subtitle, this.$icon, this.$color, this.$onClick, this.$modifier, composer,
                changed);
        return Unit.INSTANCE;
    }
}

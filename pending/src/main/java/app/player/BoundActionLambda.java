/*
 * Holds an action, two flags and a modifier, and when invoked with a Composer draws them through
 * PlayerOverlayKt.ActionIcon; the second invoke argument is ignored.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoundActionLambda implements Function2 {
    public final ActionType owner;
    public final boolean enabled;
    public final boolean visible;
    public final Modifier modifier;

    public BoundActionLambda(ActionType action, boolean enabled, boolean visible, Modifier modify, int i) {
        this.owner = action;
        this.enabled = enabled;
        this.visible = visible;
        this.modifier = modify;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // The flags passed on come from the constant 1 alone, so no stored value adds change
        // information for ActionIcon.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        PlayerOverlayKt.ActionIcon(this.owner, this.enabled, this.visible, this.modifier, composer, i);
        return Unit.INSTANCE;
    }
}

/*
 * Holds one SurfaceRenderer.SettingsItem call's arguments so the call can be replayed. invoke
 * treats its first argument as the Composer and calls SettingsItem with the stored target,
 * duration, selected flag, modifier and highlighted flag.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SettingsItemComposable implements Function2 {
    public final String target;
    public final String duration;
    public final boolean selected;
    public final Modifier modifier;
    public final boolean highlighted;
    public final int changed;
    public final int defaults;

    public SettingsItemComposable(String target, String duration, boolean selected, Modifier modifier, boolean highlighted, int changed, int defaults) {
        this.target = target;
        this.duration = duration;
        this.selected = selected;
        this.modifier = modifier;
        this.highlighted = highlighted;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changed gets bit 0 added before updateChangedFlags, and defaults passes through
        // unchanged. A stored changed of 2 and defaults of 1 arrive as updateChangedFlags(3) and
        // 1.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SurfaceRenderer.SettingsItem(this.target, this.duration, this.selected, this.modifier, this.highlighted, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}

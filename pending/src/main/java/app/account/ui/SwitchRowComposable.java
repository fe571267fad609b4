/*
 * Holds a label, a long value, a click callback, a modifier and the caller's change flags. On
 * invoke it passes them, with the given Composer, to SurfaceRenderer.SwitchRow and returns Unit.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SwitchRowComposable implements Function2 {
    public final String label;
    public final long value;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public SwitchRowComposable(String str, long value, Function0 function0, Modifier modifier, int changed) {
        this.label = str;
        this.value = value;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // With a stored changed of 0, SwitchRow receives updateChangedFlags(1); with 8, it
        // receives updateChangedFlags(9).
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SurfaceRenderer.SwitchRow(this.label, this.value, this.onClick, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}

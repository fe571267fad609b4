/*
 * Redraws ProfileComposables.InfoText from a two-argument Compose callback, passing the captured
 * text, hint, label and enabled flag along with the Composer.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextParamsLambda implements Function2 {
    public final String text;
    public final String hint;
    public final String label;
    public final boolean enabled;
    public final int changed;
    public final int flags;

    public TextParamsLambda(int changed, int flags, String text, String hint, String label, boolean enabled) {
        this.text = text;
        this.hint = hint;
        this.label = label;
        this.enabled = enabled;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // changed gets its low bit forced before updateChangedFlags, while flags goes to InfoText
        // as stored, as its final argument. The constructor takes these two ints ahead of the
        // three strings.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfileComposables.InfoText(this.text, this.hint, this.label, this.enabled, composer, updatedChanged, this.flags);
        return Unit.INSTANCE;
    }
}

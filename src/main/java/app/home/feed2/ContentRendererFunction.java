/*
 * Holds every argument for one CollapsingHeaderLayout call and replays them on each invoke with
 * the Composer it receives, returning Unit.
 */
package app.home.feed2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Re-runs CollapsingHeaderLayout with the captured arguments when Compose recomposes this scope.
 */
public final class ContentRendererFunction implements Function2 {
    public final ComposableLambda theme;
    public final boolean enabled;
    public final int code;
    public final Modifier style;
    public final Function2 callback;
    public final int flags;
    public final int mode;
    public final ResettableCounters config;

    public ContentRendererFunction(int mode, ResettableCounters config, Modifier style, boolean enabled, Function2 callback, ComposableLambda theme, int flags, int code) {
        this.mode = mode;
        this.config = config;
        this.style = style;
        this.enabled = enabled;
        this.callback = callback;
        this.theme = theme;
        this.flags = flags;
        this.code = code;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer)changed).getClass();
        Composer composer2 = (Composer)composer;
        // Bit 0 is ORed into the captured flags before updateChangedFlags; code goes through
        // unchanged as the final argument.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // theme is cast to Function4 for the call, so the held ComposableLambda must support that
        // arity or the cast fails.
        HomeTabsKt.CollapsingHeaderLayout(this.mode, this.config, this.style, this.enabled, this.callback, (Function4) this.theme, composer2, flags, this.code);
        return Unit.INSTANCE;
    }
}

/*
 * Replays a PlayerOverlayKt.gradientBackground call, which takes only a Composer and flags. The
 * flags are the captured value with bit 1 set, and invoke's int argument is ignored.
 */
package app.player;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {

    public final int flags;

    public ScreenContentLambda(int flags) {
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        int _j = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PlayerOverlayKt.gradientBackground(composer, _j);
        return Unit.INSTANCE;
    }
}

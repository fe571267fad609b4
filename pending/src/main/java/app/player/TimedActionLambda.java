/*
 * Stores one HintText call's text, modifier and long id and replays it with the Composer passed to
 * invoke.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimedActionLambda implements Function2 {
    public final Modifier composer;
    public final int flags;
    public final int changedFlags;
    public final long id;
    public final String bvid;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // changedFlags has its low bit forced on before updateChangedFlags, while flags travels
        // unchanged as the last argument.
        PlayerOverlayKt.HintText(this.bvid, this.composer, this.id, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }

    /**
     * The first int becomes changedFlags, the second flags.
     */
    public TimedActionLambda(String str, Modifier modifier2, long j, int i, int i2) {
        this.bvid = str;
        this.composer = modifier2;
        this.id = j;
        this.changedFlags = i;
        this.flags = i2;
    }
}

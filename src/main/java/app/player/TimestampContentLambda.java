/*
 * Stores the arguments of one PlayerOverlayKt.DanmakuPlayerScreen call and replays it when invoked
 * with a Composer. The arguments are a label, three long times, a tap callback and a view model.
 * The int argument of invoke is unboxed and ignored.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import playback.PlayerViewModel;

public final class TimestampContentLambda implements Function2 {

    public final String label;

    public final long timeA;

    public final long timeB;

    public final long timeC;

    public final Function0 onTap;

    public final PlayerViewModel host;

    public TimestampContentLambda(String label, long timeA, long timeB, long timeC, Function0 onTap, PlayerViewModel host, int bits) {
        this.label = label;
        this.timeA = timeA;
        this.timeB = timeB;
        this.timeC = timeC;
        this.onTap = onTap;
        this.host = host;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // The flags are the constant 1, not a captured value, so every replay passes the same
        // flags.
        int _j = RecomposeScopeImplKt.updateChangedFlags(1);
        // 32 is the default mask of the viewModel slot, which the one caller leaves to its default.
        PlayerOverlayKt.DanmakuPlayerScreen(this.label, this.timeA, this.timeB, this.timeC, this.onTap, this.host, composer, _j, 32);
        return Unit.INSTANCE;
    }
}

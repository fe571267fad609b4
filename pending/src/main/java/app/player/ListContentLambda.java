/*
 * Stores the arguments of one PlayerOverlayKt.TrackList call and replays that call when invoked
 * with a Composer, ignoring the int argument. The flags passed on are the captured bits with bit 1
 * set, run through updateChangedFlags.
 */
package app.player;

import java.util.List;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2 {

    public final float fraction;

    public final List items;

    public final List options;

    public final Modifier modifier;

    public final int bits;

    public ListContentLambda(float fraction, List items, List options, Modifier modifier, int bits) {
        this.fraction = fraction;
        this.items = items;
        this.options = options;
        this.modifier = modifier;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both arguments are cast: p0 must be a Composer, and p1 is unboxed as a Number and then
        // discarded.
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        int _j = RecomposeScopeImplKt.updateChangedFlags(this.bits | 1);
        PlayerOverlayKt.TrackList(this.fraction, this.items, this.options, this.modifier, composer, _j);
        return Unit.INSTANCE;
    }
}

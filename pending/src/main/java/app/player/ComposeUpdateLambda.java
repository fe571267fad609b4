/*
 * Captures the arguments of a PlaybackProgress call (seek state, frame, Compose State and
 * modifier) so it can be composed again from the Composer passed to invoke. The kind is taken from
 * the constructor's last parameter, and either value of kind leads to the same PlaybackProgress
 * call.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.garvorix.GarvoRixFrame;

public final class ComposeUpdateLambda implements Function2 {
    public final int kind;
    public final Modifier composer;
    public final int changedFlags;
    public final SeekState owner;
    public final GarvoRixFrame modifier;
    public final State state;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // changedFlags gets its low bit set before updateChangedFlags; the other bits pass as
                // captured.
                PlayerOverlayKt.PlaybackProgress(this.owner, this.modifier, this.state, this.composer, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // The default branch takes every kind other than 0 and forwards exactly the same
                // values as branch 0.
                PlayerOverlayKt.PlaybackProgress(this.owner, this.modifier, this.state, this.composer, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The second int picks kind and the first becomes changedFlags; both are ints, so swapping
     * them at a call site would not be caught by the type checker.
     */
    public ComposeUpdateLambda(SeekState seekState, GarvoRixFrame garvoRixFrame, State composeState, Modifier modifier2, int i, int i2) {
        this.kind = i2;
        this.owner = seekState;
        this.modifier = garvoRixFrame;
        this.state = composeState;
        this.composer = modifier2;
        this.changedFlags = i;
    }
}

package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 0 consumes the pending focus; any other kind clears the target first. */
public final class StateActionLambda2 implements Function0 {
    public final int kind;
    public final FocusState stateHolder;

    public StateActionLambda2(FocusState stateHolder, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.stateHolder.consumeIfReady();
            default:
                // The target is reset before consumeIfReady runs, so that call sees no target.
                // Its result is dropped and Unit is returned.
                this.stateHolder.target = null;
                this.stateHolder.consumeIfReady();
                return Unit.INSTANCE;
        }
    }
}

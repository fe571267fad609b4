/*
 * Acts as a flow collector whose emit reads each item as a Pair of numbers and may call the
 * captured callback. enabled and paused are fixed at construction, so a new collector is needed
 * whenever either one should change.
 */
package app.player;

import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Собирает пары (значение, предел) и вызывает {@link #onThreshold},
 * когда значение достигает (предел - 2), если коллектор включён и не приостановлен.
 */
public final class ProgressThresholdAction implements FlowCollector {

    public final boolean enabled;

    public final boolean paused;

    public final Function0 onThreshold;

    public ProgressThresholdAction(boolean enabled, boolean paused, Function0 onThreshold) {
        this.enabled = enabled;
        this.paused = paused;
        this.onThreshold = onThreshold;
    }

    @Override
    public final Object emit(Object p0, Continuation continuation) {
        Pair updated = (Pair) p0;
        // Either component may be any Number, and each is converted to int with intValue before
        // the comparison.
        int position = ((Number) updated.getFirst()).intValue();
        int duration = ((Number) updated.getSecond()).intValue();
        boolean active = enabled;
        Unit unit = Unit.INSTANCE;
        // A duration of 0 or less never triggers. For example, duration 100 gives a threshold of
        // 98, so positions 98, 99 and above call onThreshold again on every emit.
        if (active && !paused && duration > 0) {
            int durationMinus2 = duration - 2;
            if (position >= durationMinus2) {
                onThreshold.invoke();
            }
        }
        return unit;
    }
}

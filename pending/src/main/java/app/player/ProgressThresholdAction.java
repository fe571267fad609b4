package app.player;

import kotlin.coroutines.Continuation;
import kd.f0_2;
import kd.l_2;
import ke.f_2;
import yd.a_2;

/**
 * Собирает пары (значение, предел) и вызывает {@link #onThreshold},
 * когда значение достигает (предел - 2), если коллектор включён и не приостановлен.
 */
public final class ProgressThresholdAction implements f_2 {

    public final boolean enabled;

    public final boolean paused;

    public final a_2 onThreshold;

    public ProgressThresholdAction(boolean enabled, boolean paused, a_2 onThreshold) {
        this.enabled = enabled;
        this.paused = paused;
        this.onThreshold = onThreshold;
    }

    @Override
    public final Object f(Object p0, Continuation continuation) {
        l_2 updated = (l_2) p0;
        int position = ((Number) updated.p).intValue();
        int duration = ((Number) updated.q).intValue();
        boolean active = enabled;
        f0_2 unit = f0_2.a;
        // A duration of zero or less never fires, whatever the position is.
        if (active && !paused && duration > 0) {
            int durationMinus2 = duration - 2;
            // For example, with a duration of 100 the action fires at position 98 or later. It
            // fires again on every later emission that still meets the condition.
            if (position >= durationMinus2) {
                onThreshold.invoke();
            }
        }
        return unit;
    }
}

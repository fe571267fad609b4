/*
 * Maps an Integer index to a TodayWatchMode from modes and hands that mode to callback. An index
 * with no matching entry is ignored, and every mode takes the same path.
 */
package app.home.feed2;

import com.dalnedex.app.ui.home.TodayWatchMode;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModeSelectionCallback implements Function1 {
    public final Function1 callback;
    public final List modes;
    public final int mode;

    public ModeSelectionCallback(List modes, Function1 callback, int mode) {
        this.mode = mode;
        this.modes = modes;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object index) {
        TodayWatchMode mode;
        // A null or non-Integer index fails here, before the lookup.
        int i = (Integer)index;
        switch (this.mode) {
            case 0:
                // getOrNull turns an out-of-range index, such as -1 or modes.size(), into null, so
                // the callback is skipped instead of an exception being thrown.
                mode = (TodayWatchMode)CollectionsKt.getOrNull(this.modes, i);
                if(mode != null) {
                    this.callback.invoke(mode);
                }
                return Unit.INSTANCE;
            default:
                mode = (TodayWatchMode)CollectionsKt.getOrNull(this.modes, i);
                if(mode != null) {
                    this.callback.invoke(mode);
                }
                return Unit.INSTANCE;
        }
    }
}

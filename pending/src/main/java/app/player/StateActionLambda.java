/*
 * Packs many small no-argument actions on one MutableState into a single Function0, chosen by
 * kind. Some kinds write a fixed value, toggle a Boolean or bump an Int counter; others read the
 * state and return a derived value such as a lazy interval content, a Boolean condition,
 * LayoutCoordinates or a status message. Kind 27 also swaps the shared anonymizer stats snapshot
 * under its lock before bumping the counter.
 */
package app.player;

import app.network2.StatsResetSource;
import com.dalnedex.app.ui.detail.DetailScreenKt;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.media3.ui.PlayerView;
import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class StateActionLambda implements Function0 {
    public final int kind;
    /**
     * Every branch casts the stored value to the type it expects, so a state holding another type
     * makes that kind throw ClassCastException.
     */
    public final MutableState state;

    @Override
    public final Object invoke() {
        // Writing branches return Unit.INSTANCE. Reading branches read the state at call time, so each
        // call sees the current value rather than one captured at construction.
        switch (this.kind) {
            case 0:
                ja.n_2.a((PlayerView) this.state.getValue());
                return Unit.INSTANCE;
            case 1:
                ja.n_2.a((PlayerView) this.state.getValue());
                return Unit.INSTANCE;
            case 2:
                // A new LazyListIntervalContent is built on each call from whatever Function1 the
                // state holds at that moment.
                return new LazyListIntervalContent((Function1) this.state.getValue());
            case 3:
                // Kinds 3 and 4 write the fixed values 1 and 2 respectively, replacing any
                // previous value.
                this.state.setValue(1);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(2);
                return Unit.INSTANCE;
            case 5:
                MutableState mutableState = this.state;
                // Kind 5 flips a Boolean: true becomes false and false becomes true.
                mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 6:
                // Delegates to DetailScreenKt.stateValue with the state itself, not its current
                // value.
                return DetailScreenKt.stateValue(this.state);
            case 7:
                return new LazyGridIntervalContent((Function1) this.state.getValue());
            case 8:
                // The state holds a factory rather than a provider; it is invoked on every call,
                // so each call can return a different provider.
                return (LazyLayoutItemProvider) ((Function0) this.state.getValue()).invoke();
            case 9:
                return ((Boolean) this.state.getValue()).booleanValue();
            case 10:
                // True while videos are not loading.
                return !((app.home.feed2.DynamicUiState) this.state.getValue()).isLoadingVideos();
            case 11:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 12:
                State state = this.state;
                // True only when more items exist and no load is running; for example, hasMore
                // true with isLoading true yields false.
                return Boolean.valueOf(((app.home.feed2.LiveUiState) state.getValue()).getHasMore() && !((app.home.feed2.LiveUiState) state.getValue()).isLoading());
            case 13:
                State state2 = this.state;
                return Boolean.valueOf(((app.home.feed2.PopularUiState) state2.getValue()).getHasMore() && !((app.home.feed2.PopularUiState) state2.getValue()).isLoading());
            case 14:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 16:
                Object value = this.state.getValue();
                // A null value here throws IllegalStateException ("Required value was null.")
                // instead of returning null.
                if (value != null) {
                    return (LayoutCoordinates) value;
                }
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                throw new KotlinNothingValueException();
            case 17:
                Object value2 = this.state.getValue();
                if (value2 != null) {
                    return (LayoutCoordinates) value2;
                }
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                throw new KotlinNothingValueException();
            case 18:
                Object value3 = this.state.getValue();
                if (value3 != null) {
                    return (LayoutCoordinates) value3;
                }
                InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                throw new KotlinNothingValueException();
            case 19:
                // A null status message is replaced by an empty string, so callers never receive
                // null from this kind.
                String str = ((app.liveplayer.LivePlayerUiState) this.state.getValue()).getStatusMessage();
                if (str != null) {
                    return str;
                }
                return "";
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 26:
                MutableState mutableState2 = this.state;
                // Adds one to an Int counter; at Integer.MAX_VALUE the addition wraps to
                // Integer.MIN_VALUE.
                mutableState2.setValue(Integer.valueOf(((Number) mutableState2.getValue()).intValue() + 1));
                return Unit.INSTANCE;
            case 27:
                MutableState mutableState3 = this.state;
                // The snapshot is replaced while holding the stats lock, and the counter is bumped
                // only after the lock is released; if the block throws, the bump is skipped.
                synchronized (app.network.dns.HomeFeedAnonymizerStats.lock) {
                    app.network.dns.HomeFeedAnonymizerStats.current = new app.network.dns.HomeFeedAnonymizerStatsSnapshot();
                }
                mutableState3.setValue(Integer.valueOf(((Number) mutableState3.getValue()).intValue() + 1));
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(true);
                return Unit.INSTANCE;
            default:
                // Kind 29 and any value not handled above land here and write false.
                this.state.setValue(false);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind picks the branch in invoke; nothing checks its range.
     */
    public StateActionLambda(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    // Action that resets the anonymizer stats and bumps the counter state.
    public StateActionLambda(StatsResetSource statsResetSource, MutableState mutableState) {
        this.kind = 27;
        this.state = mutableState;
    }
}

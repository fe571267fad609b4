package app.player;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Режим 0 — пара (индекс последнего видимого элемента или -1, число элементов),
 * иначе — число элементов.
 */
public final class PlaybackStatsSupplier implements Function0 {

    /**
     * Any mode other than 0 returns only the total item count, unwrapped.
     */
    public final int mode;
    public final LazyListState state;

    public PlaybackStatsSupplier(LazyListState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                LazyListLayoutInfo selection = this.state.getLayoutInfo();
                int height = selection.getTotalItemsCount();
                // When there is no visible item, the pair's first value is -1.
                LazyListItemInfo track = (LazyListItemInfo) CollectionsKt.lastOrNull((List) selection.getVisibleItemsInfo());
                Integer width = track != null ? track.getIndex() : -1;
                Integer h = height;
                // The pair is (last visible index or -1, total item count).
                return new Pair(width, h);
            }
            default: {
                return this.state.getLayoutInfo().getTotalItemsCount();
            }
        }
    }
}

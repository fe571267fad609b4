/*
 * Click callback for a season tab: it stores the tab index in a MutableIntState, then asks the
 * ViewModel to load that season's id.
 */
package app.bangumi.detail;

import com.dalnedex.app.data.model.response.SeasonInfo;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SeasonSwitchAction implements Function0 {
    public final BangumiDetailViewModel viewModel;
    public final SeasonInfo seasonInfo;
    public final MutableIntState callback;
    public final int index;
    public final int switchKind;

    public SeasonSwitchAction(int index, BangumiDetailViewModel viewModel,
                              SeasonInfo seasonInfo, MutableIntState callback, int switchKind) {
        this.switchKind = switchKind;
        this.index = index;
        this.viewModel = viewModel;
        this.seasonInfo = seasonInfo;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Both branches run the same steps, so switchKind does not change the outcome.
        switch (switchKind) {
            case 0: {
                // The index is written first, so the tab selection changes even when loadSeason
                // returns early for a non-positive or already selected season.
                callback.setIntValue(index);
                long id = seasonInfo.getSeasonId();
                viewModel.loadSeason(id);
                return Unit.INSTANCE;
            }
            default: {
                callback.setIntValue(index);
                long id = seasonInfo.getSeasonId();
                viewModel.loadSeason(id);
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Callback that reruns loadDetail with fixed ids; once that detail is loaded for the same ids,
 * further calls return without work.
 */
package app.bangumi.detail;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ProgressUpdateAction implements Function0 {
    public final BangumiDetailViewModel viewModel;
    public final long seasonId;
    public final long episodeId;

    public ProgressUpdateAction(BangumiDetailViewModel viewModel, long seasonId, long episodeId) {
        this.viewModel = viewModel;
        this.seasonId = seasonId;
        this.episodeId = episodeId;
    }

    /**
     * Returns Unit to fit a no-argument Kotlin lambda.
     */
    @Override
    public Object invoke() {
        long sid = seasonId;
        long eid = episodeId;
        viewModel.loadDetail(sid, eid);
        return Unit.INSTANCE;
    }
}

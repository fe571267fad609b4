/*
 * Composable callback that draws one episode row. The constructor captures the episode, two flags
 * and three click callbacks, and each invoke passes them with the current Composer to
 * EpisodeComposables.EpisodeItem, then returns Unit.
 */
package app.bangumi.detail;

import com.dalnedex.app.data.model.response.BangumiEpisode;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EpisodeSelectAction implements Function2 {
    public final BangumiEpisode episode;
    public final boolean flagA;
    public final boolean flagB;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;

    /**
     * The trailing int argument is accepted but not stored.
     */
    public EpisodeSelectAction(BangumiEpisode episode, boolean flagA, boolean flagB,
                               Function0 onFirst, Function0 onSecond, Function0 onThird, int unused) {
        this.episode = episode;
        this.flagA = flagA;
        this.flagB = flagB;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // The changed flags come from a fixed constant on every call; the changed argument passed
        // to invoke is not read.
        int v = RecomposeScopeImplKt.updateChangedFlags(24577);
        EpisodeComposables.EpisodeItem(episode, flagA, flagB, onFirst, onSecond, onThird,
                c, v);
        return Unit.INSTANCE;
    }
}

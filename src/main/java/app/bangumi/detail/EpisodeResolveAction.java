/*
 * Picks the episode to play from a loaded detail and passes its id, cid and aid, in that order, to
 * onResolved. A positive episodeId is matched against the episode list; with no match, or with
 * episodeId 0 or below, the first episode is used instead. With a null or empty list onResolved is
 * not called.
 */
package app.bangumi.detail;

import kotlin.collections.CollectionsKt;

import com.dalnedex.app.data.model.response.BangumiDetail;
import com.dalnedex.app.data.model.response.BangumiEpisode;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import java.util.Iterator;
import java.util.List;

public final class EpisodeResolveAction implements Function0 {
    public final long episodeId;
    public final BangumiDetail detail;
    public final Function3 onResolved;

    public EpisodeResolveAction(long episodeId, BangumiDetail detail, Function3 onResolved) {
        this.episodeId = episodeId;
        this.detail = detail;
        this.onResolved = onResolved;
    }

    @Override
    public Object invoke() {
        long currentEp = episodeId;
        BangumiDetail detail = this.detail;
        Function3 onResolved = this.onResolved;
        BangumiEpisode resolved = null;

        // Example: with ids [101, 102], episodeId 102 gives 102, while 999 or 0 gives 101.
        if (currentEp > 0L) {
            List episodes = detail.getEpisodes();
            Object found = null;
            if (episodes != null) {
                Iterator iter = episodes.iterator();
                // Stops at the first match, so with duplicate ids the earliest episode wins.
                while (iter.hasNext()) {
                    Object e = iter.next();
                    if (((BangumiEpisode) e).getId() == currentEp) {
                        found = e;
                        break;
                    }
                }
            }
            if (found != null) {
                resolved = (BangumiEpisode) found;
            } else {
                // Fall back to the first episode when the requested one is missing
                List fallback = detail.getEpisodes();
                if (fallback != null) {
                    resolved = (BangumiEpisode) CollectionsKt.firstOrNull(fallback);
                }
            }
            BangumiEpisode episode = resolved;
            if (episode != null) {
                // onResolved runs at most once per invoke.
                onResolved.invoke(episode.getId(), episode.getCid(), episode.getAid());
            }
        } else {
            List episodes = detail.getEpisodes();
            if (episodes != null) {
                resolved = (BangumiEpisode) CollectionsKt.firstOrNull(episodes);
            }
            BangumiEpisode episode = resolved;
            if (episode != null) {
                onResolved.invoke(episode.getId(), episode.getCid(), episode.getAid());
            }
        }

        // The chosen episode reaches the caller only through onResolved.
        return Unit.INSTANCE;
    }
}

/*
 * Immutable pair of a video list and a recommend-items value, compared by value. equals is true
 * for the same instance, or when both fields equal the other snapshot's fields. hashCode is 31
 * times the videos hash plus the items hash, so equal snapshots hash alike.
 */
package app.home.feed2;

import java.util.List;

/**
 * 首页推荐流状态快照。
 */
public final class HomeRecommendFeedSnapshot {
    public final List videos;
    public final Object recommendVideoItems;

    public HomeRecommendFeedSnapshot(List videos, List recommendVideoItems) {
        this.videos = videos;
        this.recommendVideoItems = recommendVideoItems;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof HomeRecommendFeedSnapshot) {
                HomeRecommendFeedSnapshot other = (HomeRecommendFeedSnapshot) o;
                // Calls equals on this object's own fields, so both must be non-null or a
                // NullPointerException follows.
                if (videos.equals(other.videos) && recommendVideoItems.equals(other.recommendVideoItems)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = videos.hashCode() * 31;
        return recommendVideoItems.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "HomeRecommendFeedSnapshot(videos=" + videos + ", recommendVideoItems=" + recommendVideoItems + ")";
    }
}

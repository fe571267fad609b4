/*
 * Immutable value holder for a taste insight: a mode title and summary plus lists of preferred
 * creators, negative signals and recently disliked videos. Equality, hashing and text are each
 * built from all five fields.
 */
package app.network2;

import java.util.ArrayList;

public final class TasteInsightState {
    public final String modeTitle;
    public final String modeSummary;
    public final ArrayList preferredCreators;
    public final ArrayList negativeSignals;
    public final ArrayList recentDislikedVideos;

    public TasteInsightState(String modeTitle, String modeSummary, ArrayList preferredCreators, ArrayList negativeSignals, ArrayList recentDislikedVideos) {
        this.modeTitle = modeTitle;
        this.modeSummary = modeSummary;
        this.preferredCreators = preferredCreators;
        this.negativeSignals = negativeSignals;
        this.recentDislikedVideos = recentDislikedVideos;
    }

    /**
     * Two states are equal only when all five fields match, with lists compared by
     * ArrayList.equals (same size, equal elements in the same order). All fields must be non-null,
     * since a null field in this object throws NullPointerException.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (!(other instanceof TasteInsightState)) {
            result = false;
        } else {
            TasteInsightState that = (TasteInsightState) other;
            if (this.modeTitle.equals(that.modeTitle)
                    && this.modeSummary.equals(that.modeSummary)
                    && this.preferredCreators.equals(that.preferredCreators)
                    && this.negativeSignals.equals(that.negativeSignals)
                    && this.recentDislikedVideos.equals(that.recentDislikedVideos)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Combines the five hash codes as (((t*31+s)*31+p)*31+n)*31+r in int arithmetic that wraps
        // on overflow. If every part hashes to 1, the steps give 31, 992, 30783, 954304 and
        // finally 954305. Equal states hash equally, as equals requires.
        int i = this.modeTitle.hashCode() * 31;
        int i2 = (this.modeSummary.hashCode() + i) * 31;
        int hashCode = (this.preferredCreators.hashCode() + i2) * 31;
        int hashCode2 = (this.negativeSignals.hashCode() + hashCode) * 31;
        int hashCode3 = this.recentDislikedVideos.hashCode();
        int result = hashCode2 + hashCode3;
        return result;
    }

    @Override
    public final String toString() {
        // The label reads TodayWatchTasteInsightState rather than the class name, and lists print
        // through their own toString, such as [a, b].
        StringBuilder concat = new StringBuilder("TodayWatchTasteInsightState(modeTitle=").append(this.modeTitle).append(", modeSummary=").append(this.modeSummary).append(", preferredCreators=");
        StringBuilder builder = concat
                .append(this.preferredCreators)
                .append(", negativeSignals=")
                .append(this.negativeSignals)
                .append(", recentDislikedVideos=")
                .append(this.recentDislikedVideos)
                .append(")");
        String result = builder.toString();
        return result;
    }
}

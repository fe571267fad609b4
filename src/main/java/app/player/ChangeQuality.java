/*
 * A PlayerEffect value asking for a switch to the quality identified by qualityId; two instances
 * are equal exactly when their ids match, and hashCode and toString derive from that id alone.
 */
package app.player;

import app.text.LongStringBuilderHelper;

public final class ChangeQuality implements PlayerEffect {
    public final int qualityId;

    public ChangeQuality(int i) {
        this.qualityId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChangeQuality)) {
            return false;
        }
        return this.qualityId == ((ChangeQuality) obj).qualityId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.qualityId);
    }

    @Override
    public final String toString() {
        return LongStringBuilderHelper.format(this.qualityId, "ChangeQuality(qualityId=", ")");
    }
}

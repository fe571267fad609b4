/*
 * Immutable pair of a fraction and an intensity for one heatmap point, with value equality.
 */
package playback;

public final class ProgressHeatmapPoint {
    public final float fraction;
    public final float intensity;

    public ProgressHeatmapPoint(float fraction, float intensity) {
        this.fraction = fraction;
        this.intensity = intensity;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProgressHeatmapPoint)) {
            return false;
        }
        ProgressHeatmapPoint p = (ProgressHeatmapPoint) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // That keeps equals consistent with Float.hashCode.
        if (Float.compare(this.fraction, p.fraction) == 0 && Float.compare(this.intensity, p.intensity) == 0) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return (Float.hashCode(this.fraction) * 31) + Float.hashCode(this.intensity);
    }

    public String toString() {
        return "ProgressHeatmapPoint(fraction=" + this.fraction + ", intensity=" + this.intensity + ")";
    }
}

/*
 * Immutable set of loudness-normalization settings. It holds dB limits, a silence gate, four
 * timing values and three linear gain factors, with value equality, hashing and string form over
 * all eleven fields.
 */
package app.audio;

public final class LoudnessParams {
    public final double silenceGateDb;
    public final double calibrationSignalSec;
    public final double gainAttackSec;
    /**
     * When built by LoudnessCalculator.createParams, the three float gains are dbToLinear of
     * startupGainDb, maxGainDb and minGainDb, so each pair describes the same gain in two units.
     */
    public final float maxGainLinear;
    public final float minGainLinear;
    public final double gainReleaseSec;
    public final double maxGainDb;
    public final double minGainDb;
    public final float startupGainLinear;
    public final double startupGainDb;
    public final double programIntegrationSec;

    /**
     * The parameter order differs from the field declaration order. Positional callers such as
     * createParams must follow this constructor signature.
     */
    public LoudnessParams(double startupGainDb, double maxGainDb, double minGainDb, double silenceGateDb, double calibrationSignalSec, double programIntegrationSec, double gainAttackSec, double gainReleaseSec, float startupGainLinear, float maxGainLinear, float minGainLinear) {
        this.startupGainDb = startupGainDb;
        this.maxGainDb = maxGainDb;
        this.minGainDb = minGainDb;
        this.silenceGateDb = silenceGateDb;
        this.calibrationSignalSec = calibrationSignalSec;
        this.programIntegrationSec = programIntegrationSec;
        this.gainAttackSec = gainAttackSec;
        this.gainReleaseSec = gainReleaseSec;
        this.startupGainLinear = startupGainLinear;
        this.maxGainLinear = maxGainLinear;
        this.minGainLinear = minGainLinear;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoudnessParams loudnessParams)) {
            return false;
        }
        // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different from
        // -0.0. The hash uses matching rules, so the two stay consistent.
        if (Double.compare(this.startupGainDb, loudnessParams.startupGainDb) != 0 || Double.compare(this.maxGainDb, loudnessParams.maxGainDb) != 0 || Double.compare(this.minGainDb, loudnessParams.minGainDb) != 0 || Double.compare(this.silenceGateDb, loudnessParams.silenceGateDb) != 0 || Double.compare(this.calibrationSignalSec, loudnessParams.calibrationSignalSec) != 0 || Double.compare(this.programIntegrationSec, loudnessParams.programIntegrationSec) != 0 || Double.compare(this.gainAttackSec, loudnessParams.gainAttackSec) != 0 || Double.compare(this.gainReleaseSec, loudnessParams.gainReleaseSec) != 0 || Float.compare(this.startupGainLinear, loudnessParams.startupGainLinear) != 0 || Float.compare(this.maxGainLinear, loudnessParams.maxGainLinear) != 0 || Float.compare(this.minGainLinear, loudnessParams.minGainLinear) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields in constructor order, multiplying by 31 at each step, so any field
        // change usually changes the hash.
        return Float.hashCode(this.minGainLinear) + ((Float.hashCode(this.maxGainLinear) + ((Float.hashCode(this.startupGainLinear) + ((Double.hashCode(this.gainReleaseSec) + ((Double.hashCode(this.gainAttackSec) + ((Double.hashCode(this.programIntegrationSec) + ((Double.hashCode(this.calibrationSignalSec) + ((Double.hashCode(this.silenceGateDb) + ((Double.hashCode(this.minGainDb) + ((Double.hashCode(this.maxGainDb) + (Double.hashCode(this.startupGainDb) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // The printed label is Params, not the class name.
        return "Params(startupGainDb=" + this.startupGainDb + ", maxGainDb=" + this.maxGainDb + ", minGainDb=" + this.minGainDb + ", silenceGateDb=" + this.silenceGateDb + ", calibrationSignalSec=" + this.calibrationSignalSec + ", programIntegrationSec=" + this.programIntegrationSec + ", gainAttackSec=" + this.gainAttackSec + ", gainReleaseSec=" + this.gainReleaseSec + ", startupGainLinear=" + this.startupGainLinear + ", maxGainLinear=" + this.maxGainLinear + ", minGainLinear=" + this.minGainLinear + ")";
    }
}

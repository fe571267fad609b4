package app.home.feed2;

import state.IntCell;

public final class ResettableCounters {
    private static final CountersCompanion Companion = new CountersCompanion();
    public long position;
    public final IntCell primaryCounter;
    public final IntCell secondaryCounter;

    public ResettableCounters() {
        this.primaryCounter = new IntCell(0);
        this.secondaryCounter = new IntCell(0);
    }

    /**
     * Zeroes position and both counters; the cells are reused, not replaced, so holders of them
     * see the zeros.
     */
    public final void reset() {
        this.position = 0L;
        this.secondaryCounter.set(0);
        this.primaryCounter.set(0);
    }
}

/*
 * Immutable value holding four pixel paddings, with field-by-field equality, a matching hash and a
 * readable toString.
 */
package app.home.feed2;

public final class RecyclerPaddingPx {
    public final int bottom;
    public final int end;
    public final int start;
    public final int top;

    /**
     * Parameters go start, top, end, bottom, which differs from the order the fields are declared
     * in; callers must pass them in this order.
     */
    public RecyclerPaddingPx(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecyclerPaddingPx)) {
            return false;
        }
        RecyclerPaddingPx recyclerpaddingpx = (RecyclerPaddingPx) other;
        if (this.start != recyclerpaddingpx.start) {
            return false;
        }
        if (this.top != recyclerpaddingpx.top) {
            return false;
        }
        if (this.end != recyclerpaddingpx.end) {
            return false;
        }
        return this.bottom == recyclerpaddingpx.bottom;
    }

    @Override
    public final int hashCode() {
        // Start, top and end are folded in with factor 31 and bottom is added last. For (1, 2, 3,
        // 4): (1*31+2)*31+3 = 1026, 1026*31 = 31806, and 31806 + 4 = 31810.
        return Integer.hashCode(this.bottom) + ((Integer.hashCode(this.start) * 31 + Integer.hashCode(this.top)) * 31 + Integer.hashCode(this.end)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("RecyclerPaddingPx(start=").append(this.start).append(", top=").append(this.top).append(", end=").append(this.end).append(", bottom=").append(this.bottom).append(")").toString();
    }
}

/*
 * Immutable holder of four pixel paddings with field-wise equality, a 31-based hash and a readable
 * string form.
 */
package app.list.focus;

public final class RecyclerPaddingPx {
    public final int start;
    public final int top;
    public final int end;

    public final int bottom;

    public RecyclerPaddingPx(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecyclerPaddingPx that)) return false;
        if (this.start != that.start) return false;
        if (this.top != that.top) return false;
        if (this.end != that.end) return false;
        return this.bottom == that.bottom;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as result = (result + field) * 31, and the last one is added
        // unmultiplied; for (1, 2, 3, 4) this gives 31, then 1023, then 31806, and finally 31810.
        var result = Integer.hashCode(start) * 31;

        result = (result + Integer.hashCode(top)) * 31;
        result = (result + Integer.hashCode(end)) * 31;

        return result + Integer.hashCode(bottom);
    }

    @Override
    public final String toString() {
        // The printed prefix is UpRecyclerPaddingPx, so log output shows that name rather than the
        // class name.
        final var builder = new StringBuilder("UpRecyclerPaddingPx(start=");
        builder.append(this.start);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", end=");
        builder.append(this.end);
        builder.append(", bottom=");
        builder.append(this.bottom);
        builder.append(")");
        return builder.toString();
    }
}

package app.list.focus;

/** Holds a list view. */
public final class ScrollStateHolder {
    /**
     * Mutable and null until assigned, so readers must handle null.
     */
    public FocusRecyclerView holder;
}

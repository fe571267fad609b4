/*
 * Mutable holder for one TodayWatchRecyclerView reference, null until assigned.
 */
package app.home.feed2;

public final class ViewHolderRef {
    public TodayWatchRecyclerView holder;
}

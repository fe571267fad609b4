/*
 * Value object pairing a target tab, the tab expected to be selected, and an int token. equals
 * compares both tabs by identity and the token by value, while hashCode combines the three in the
 * same order.
 */
package app.tabs;

public final class PendingFocusRequest {
    public final FeedTab targetTab;
    public final FeedTab expectedSelectedTab;
    public final int token;

    public PendingFocusRequest(FeedTab feedTab, FeedTab feedTab2, int i) {
        this.targetTab = feedTab;
        this.expectedSelectedTab = feedTab2;
        this.token = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingFocusRequest)) {
            return false;
        }
        PendingFocusRequest request = (PendingFocusRequest)other;
        if (this.targetTab != request.targetTab) {
            return false;
        }
        return this.expectedSelectedTab == request.expectedSelectedTab ? this.token == request.token : false;
    }

    @Override
    public final int hashCode() {
        // targetTab must be non-null here, while a null expectedSelectedTab hashes as 0. Example:
        // target hash 2, expected null and token 5 give (2*31+0)*31+5 = 1927.
        return Integer.hashCode(this.token) + ((this.targetTab.hashCode() * 0x1F + (this.expectedSelectedTab == null ? 0 : this.expectedSelectedTab.hashCode())) * 0x1F);
    }

    @Override
    public final String toString() {
        return new StringBuilder("PendingFocusRequest(targetTab=" + this.targetTab + ", expectedSelectedTab=" + this.expectedSelectedTab + ", token=")
                .append(this.token)
                .append(")")
                .toString();
    }
}

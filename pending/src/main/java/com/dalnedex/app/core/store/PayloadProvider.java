/*
 * One Function0 class serves six lazy initializers: kind 0 reads FollowingCachePayload, kinds 1
 * through 4 read the four TodayWatchFeedbackPayload values in that order, and every other kind
 * reads TodayWatchProfilePayload.
 */
package com.dalnedex.app.core.store;

import kotlin.jvm.functions.Function0;

// Supplies the payload classes' lazily created values, selected by kind.
public final class PayloadProvider implements Function0 {
    public final int kind;

    public PayloadProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FollowingCachePayload.lazyValue();
            case 1:
                return TodayWatchFeedbackPayload.firstLazyValue();
            case 2:
                return TodayWatchFeedbackPayload.secondLazyValue();
            case 3:
                return TodayWatchFeedbackPayload.thirdLazyValue();
            case 4:
                return TodayWatchFeedbackPayload.fourthLazyValue();
            default:
                // Any kind outside 0 to 4, such as 5 or -1, lands here, so no kind is rejected.
                return TodayWatchProfilePayload.lazyValue();
        }
    }
}

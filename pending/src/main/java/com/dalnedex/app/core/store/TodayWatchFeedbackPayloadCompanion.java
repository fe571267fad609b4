/*
 * Returns the singleton $serializer that kotlinx.serialization uses to encode and decode
 * TodayWatchFeedbackPayload.
 */
package com.dalnedex.app.core.store;

import kotlinx.serialization.KSerializer;

public final class TodayWatchFeedbackPayloadCompanion {
    public final KSerializer<TodayWatchFeedbackPayload> serializer() {
        return TodayWatchFeedbackPayload.$serializer.INSTANCE;
    }
}

/*
 * Returns the singleton $serializer that kotlinx.serialization uses to encode and decode
 * TodayWatchDislikedVideoPayload.
 */
package com.dalnedex.app.core.store;

import kotlinx.serialization.KSerializer;

public final class TodayWatchDislikedVideoPayloadCompanion {
    public final KSerializer<TodayWatchDislikedVideoPayload> serializer() {
        return TodayWatchDislikedVideoPayload.$serializer.INSTANCE;
    }
}

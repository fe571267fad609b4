/*
 * Returns the singleton $serializer that kotlinx.serialization uses for TodayWatchProfilePayload
 * values.
 */
package com.dalnedex.app.core.store;

import kotlinx.serialization.KSerializer;

public final class TodayWatchProfilePayloadCompanion {
    public final KSerializer<TodayWatchProfilePayload> serializer() {
        return TodayWatchProfilePayload.$serializer.INSTANCE;
    }
}

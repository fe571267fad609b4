/*
 * Returns TimelineDay's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class TimelineDaySerializers {
    public final KSerializer<TimelineDay> serializer() {
        return TimelineDay.Companion.serializer();
    }
}

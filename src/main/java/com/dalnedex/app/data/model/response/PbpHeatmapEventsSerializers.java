/*
 * Returns PbpHeatmapEvents's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PbpHeatmapEventsSerializers {
    public final KSerializer<PbpHeatmapEvents> serializer() {
        return PbpHeatmapEvents.Companion.serializer();
    }
}

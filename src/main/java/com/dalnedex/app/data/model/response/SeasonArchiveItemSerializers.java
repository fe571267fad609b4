/*
 * Returns SeasonArchiveItem's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeasonArchiveItemSerializers {
    public final KSerializer<SeasonArchiveItem> serializer() {
        return SeasonArchiveItem.Companion.serializer();
    }
}

/*
 * Returns SeasonArchivesData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeasonArchivesDataSerializers {
    public final KSerializer<SeasonArchivesData> serializer() {
        return SeasonArchivesData.Companion.serializer();
    }
}

/*
 * Returns SeasonArchiveStat's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeasonArchiveStatSerializers {
    public final KSerializer<SeasonArchiveStat> serializer() {
        return SeasonArchiveStat.Companion.serializer();
    }
}

/*
 * Exposes SeriesArchivesData's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeriesArchivesDataSerializers {
    public final KSerializer<SeriesArchivesData> serializer() {
        return SeriesArchivesData.Companion.serializer();
    }
}

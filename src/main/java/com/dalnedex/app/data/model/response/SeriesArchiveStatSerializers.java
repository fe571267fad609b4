/*
 * Returns the KSerializer that SeriesArchiveStat's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeriesArchiveStatSerializers {
    public final KSerializer<SeriesArchiveStat> serializer() {
        return SeriesArchiveStat.Companion.serializer();
    }
}

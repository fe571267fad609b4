/*
 * Returns the KSerializer that SeriesArchivesResponse's companion object provides; the method adds
 * nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SeriesArchivesResponseSerializers {
    public final KSerializer<SeriesArchivesResponse> serializer() {
        return SeriesArchivesResponse.Companion.serializer();
    }
}

/*
 * Returns the KSerializer that PopularSeriesListResponse's companion object provides; the method
 * adds nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PopularSeriesListResponseSerializers {
    public final KSerializer<PopularSeriesListResponse> serializer() {
        return PopularSeriesListResponse.Companion.serializer();
    }
}

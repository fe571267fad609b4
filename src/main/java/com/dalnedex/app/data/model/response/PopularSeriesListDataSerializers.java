/*
 * Exposes the KSerializer from PopularSeriesListData's companion object through an instance method
 * that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PopularSeriesListDataSerializers {
    public final KSerializer<PopularSeriesListData> serializer() {
        return PopularSeriesListData.Companion.serializer();
    }
}

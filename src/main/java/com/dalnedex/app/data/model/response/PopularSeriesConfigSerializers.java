/*
 * Returns the KSerializer that PopularSeriesConfig's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PopularSeriesConfigSerializers {
    public final KSerializer<PopularSeriesConfig> serializer() {
        return PopularSeriesConfig.Companion.serializer();
    }
}

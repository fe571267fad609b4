/*
 * Returns the KSerializer that SpaceAggregateData's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceAggregateDataSerializers {
    public final KSerializer<SpaceAggregateData> serializer() {
        return SpaceAggregateData.Companion.serializer();
    }
}

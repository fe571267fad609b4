/*
 * Returns SpaceAggregateLikes's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceAggregateLikesSerializers {
    public final KSerializer<SpaceAggregateLikes> serializer() {
        return SpaceAggregateLikes.Companion.serializer();
    }
}

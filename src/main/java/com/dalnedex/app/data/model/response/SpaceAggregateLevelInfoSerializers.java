/*
 * Returns SpaceAggregateLevelInfo's serializer, asking its companion anew on every call; holds no
 * state.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceAggregateLevelInfoSerializers {
    public final KSerializer<SpaceAggregateLevelInfo> serializer() {
        return SpaceAggregateLevelInfo.Companion.serializer();
    }
}

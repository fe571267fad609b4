/*
 * Returns SpaceAggregateRelation's serializer, asking its companion anew on every call; holds no
 * state.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceAggregateRelationSerializers {
    public final KSerializer<SpaceAggregateRelation> serializer() {
        return SpaceAggregateRelation.Companion.serializer();
    }
}

/*
 * Exposes the KSerializer from SpaceAggregateEpisodicButton's companion object through an instance
 * method that only delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceAggregateEpisodicButtonSerializers {
    public final KSerializer<SpaceAggregateEpisodicButton> serializer() {
        return SpaceAggregateEpisodicButton.Companion.serializer();
    }
}

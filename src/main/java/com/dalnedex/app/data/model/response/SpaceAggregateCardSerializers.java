/*
 * Exposes SpaceAggregateCard's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceAggregateCardSerializers {
    public final KSerializer<SpaceAggregateCard> serializer() {
        return SpaceAggregateCard.Companion.serializer();
    }
}

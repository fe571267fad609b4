/*
 * Returns the KSerializer that SpaceAggregateBadge's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceAggregateBadgeSerializers {
    public final KSerializer<SpaceAggregateBadge> serializer() {
        return SpaceAggregateBadge.Companion.serializer();
    }
}

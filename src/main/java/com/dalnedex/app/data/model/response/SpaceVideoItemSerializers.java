/*
 * Returns the KSerializer that SpaceVideoItem's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceVideoItemSerializers {
    public final KSerializer<SpaceVideoItem> serializer() {
        return SpaceVideoItem.Companion.serializer();
    }
}

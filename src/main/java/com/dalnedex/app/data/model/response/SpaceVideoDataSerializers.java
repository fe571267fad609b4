/*
 * Exposes SpaceVideoData's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceVideoDataSerializers {
    public final KSerializer<SpaceVideoData> serializer() {
        return SpaceVideoData.Companion.serializer();
    }
}

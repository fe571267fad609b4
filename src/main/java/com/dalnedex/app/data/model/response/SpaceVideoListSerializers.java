/*
 * Exposes SpaceVideoList's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceVideoListSerializers {
    public final KSerializer<SpaceVideoList> serializer() {
        return SpaceVideoList.Companion.serializer();
    }
}

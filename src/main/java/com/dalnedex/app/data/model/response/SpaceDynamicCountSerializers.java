/*
 * Exposes SpaceDynamicCount's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicCountSerializers {
    public final KSerializer<SpaceDynamicCount> serializer() {
        return SpaceDynamicCount.Companion.serializer();
    }
}

/*
 * Returns the KSerializer that SpaceDynamicContent's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicContentSerializers {
    public final KSerializer<SpaceDynamicContent> serializer() {
        return SpaceDynamicContent.Companion.serializer();
    }
}

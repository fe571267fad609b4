/*
 * Returns the KSerializer that StoryStat's companion object provides, adding no logic.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class StoryStatSerializers {
    public final KSerializer<StoryStat> serializer() {
        return StoryStat.Companion.serializer();
    }
}

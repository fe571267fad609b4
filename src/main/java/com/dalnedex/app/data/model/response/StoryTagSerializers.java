/*
 * Exposes StoryTag's companion-supplied KSerializer through an instance method that only
 * delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class StoryTagSerializers {
    public final KSerializer<StoryTag> serializer() {
        return StoryTag.Companion.serializer();
    }
}

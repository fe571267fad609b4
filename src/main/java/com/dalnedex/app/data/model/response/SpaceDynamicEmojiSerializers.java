/*
 * Returns SpaceDynamicEmoji's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceDynamicEmojiSerializers {
    public final KSerializer<SpaceDynamicEmoji> serializer() {
        return SpaceDynamicEmoji.Companion.serializer();
    }
}

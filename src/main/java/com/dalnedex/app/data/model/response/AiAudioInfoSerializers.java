/*
 * Returns AiAudioInfo's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class AiAudioInfoSerializers {
    public final KSerializer<AiAudioInfo> serializer() {
        return AiAudioInfo.Companion.serializer();
    }
}

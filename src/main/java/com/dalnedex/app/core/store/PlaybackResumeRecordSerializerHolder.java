/*
 * Hands out PlaybackResumeRecord's kotlinx.serialization serializer through the serializer()
 * method on its Companion object.
 */
package com.dalnedex.app.core.store;

import kotlinx.serialization.KSerializer;

public final class PlaybackResumeRecordSerializerHolder {
    public final KSerializer<PlaybackResumeRecord> serializer() {
        return PlaybackResumeRecord.Companion.serializer();
    }
}

/*
 * Exposes BangumiEpisode's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BangumiEpisodeSerializers {
    public final KSerializer<BangumiEpisode> serializer() {
        return BangumiEpisode.Companion.serializer();
    }
}

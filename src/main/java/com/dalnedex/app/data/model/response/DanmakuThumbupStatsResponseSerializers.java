/*
 * Exposes the KSerializer from DanmakuThumbupStatsResponse's companion object through an instance
 * method that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DanmakuThumbupStatsResponseSerializers {
    public final KSerializer<DanmakuThumbupStatsResponse> serializer() {
        return DanmakuThumbupStatsResponse.Companion.serializer();
    }
}

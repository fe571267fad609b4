/*
 * Returns the KSerializer that DanmakuThumbupStatsItem's companion object provides; the method
 * adds nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DanmakuThumbupStatsItemSerializers {
    public final KSerializer<DanmakuThumbupStatsItem> serializer() {
        return DanmakuThumbupStatsItem.Companion.serializer();
    }
}

/*
 * Returns ReplyCountData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyCountDataSerializers {
    public final KSerializer<ReplyCountData> serializer() {
        return ReplyCountData.Companion.serializer();
    }
}

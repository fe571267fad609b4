/*
 * Returns ReplyControl's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyControlSerializers {
    public final KSerializer<ReplyControl> serializer() {
        return ReplyControl.Companion.serializer();
    }
}

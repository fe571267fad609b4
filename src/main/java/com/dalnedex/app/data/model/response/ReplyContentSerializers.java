/*
 * Returns ReplyContent's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyContentSerializers {
    public final KSerializer<ReplyContent> serializer() {
        return ReplyContent.Companion.serializer();
    }
}

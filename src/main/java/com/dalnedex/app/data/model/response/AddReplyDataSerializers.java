/*
 * Returns AddReplyData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class AddReplyDataSerializers {
    public final KSerializer<AddReplyData> serializer() {
        return AddReplyData.Companion.serializer();
    }
}

/*
 * Returns AddReplyResponse's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class AddReplyResponseSerializers {
    public final KSerializer<AddReplyResponse> serializer() {
        return AddReplyResponse.Companion.serializer();
    }
}

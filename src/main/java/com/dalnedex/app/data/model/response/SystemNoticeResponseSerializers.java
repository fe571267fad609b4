/*
 * Returns SystemNoticeResponse's serializer, asking its companion anew on every call; holds no
 * state.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SystemNoticeResponseSerializers {
    public final KSerializer<SystemNoticeResponse> serializer() {
        return SystemNoticeResponse.Companion.serializer();
    }
}

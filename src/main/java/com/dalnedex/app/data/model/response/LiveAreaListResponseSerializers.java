/*
 * Returns LiveAreaListResponse's serializer, asking its companion anew on every call; holds no
 * state.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveAreaListResponseSerializers {
    public final KSerializer<LiveAreaListResponse> serializer() {
        return LiveAreaListResponse.Companion.serializer();
    }
}

/*
 * Exposes the KSerializer from BangumiDetailResponse's companion object through an instance method
 * that only delegates.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BangumiDetailResponseSerializers {
    public final KSerializer<BangumiDetailResponse> serializer() {
        return BangumiDetailResponse.Companion.serializer();
    }
}

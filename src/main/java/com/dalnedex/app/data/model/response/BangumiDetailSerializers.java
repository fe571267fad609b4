/*
 * Returns the KSerializer that BangumiDetail's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BangumiDetailSerializers {
    public final KSerializer<BangumiDetail> serializer() {
        return BangumiDetail.Companion.serializer();
    }
}

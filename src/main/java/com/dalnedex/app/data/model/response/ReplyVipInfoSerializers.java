/*
 * Returns ReplyVipInfo's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyVipInfoSerializers {
    public final KSerializer<ReplyVipInfo> serializer() {
        return ReplyVipInfo.Companion.serializer();
    }
}

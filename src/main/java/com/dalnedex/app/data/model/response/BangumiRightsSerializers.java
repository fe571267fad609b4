/*
 * Returns BangumiRights's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BangumiRightsSerializers {
    public final KSerializer<BangumiRights> serializer() {
        return BangumiRights.Companion.serializer();
    }
}

/*
 * Returns BangumiSearchBadge's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BangumiSearchBadgeSerializers {
    public final KSerializer<BangumiSearchBadge> serializer() {
        return BangumiSearchBadge.Companion.serializer();
    }
}

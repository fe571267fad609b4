/*
 * Returns BangumiRating's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class BangumiRatingSerializers {
    public final KSerializer<BangumiRating> serializer() {
        return BangumiRating.Companion.serializer();
    }
}

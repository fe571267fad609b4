/*
 * Returns the shared kotlinx.serialization serializer singleton for FollowingCachePayload, read
 * from its $serializer INSTANCE field.
 */
package com.dalnedex.app.core.store;

import kotlinx.serialization.KSerializer;

public final class FollowingCacheSerializerHolder {
    public final KSerializer<FollowingCachePayload> serializer() {
        return FollowingCachePayload.$serializer.INSTANCE;
    }
}

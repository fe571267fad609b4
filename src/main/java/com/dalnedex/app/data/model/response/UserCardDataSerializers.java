/*
 * Returns UserCardData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class UserCardDataSerializers {
    public final KSerializer<UserCardData> serializer() {
        return UserCardData.Companion.serializer();
    }
}

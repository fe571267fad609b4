/*
 * Returns UserCardResponse's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class UserCardResponseSerializers {
    public final KSerializer<UserCardResponse> serializer() {
        return UserCardResponse.Companion.serializer();
    }
}

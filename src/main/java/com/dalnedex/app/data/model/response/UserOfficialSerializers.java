/*
 * Returns UserOfficial's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class UserOfficialSerializers {
    public final KSerializer<UserOfficial> serializer() {
        return UserOfficial.Companion.serializer();
    }
}

/*
 * Returns the KSerializer that SpaceUserInfo's companion object provides, adding no logic of its
 * own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SpaceUserInfoSerializers {
    public final KSerializer<SpaceUserInfo> serializer() {
        return SpaceUserInfo.Companion.serializer();
    }
}

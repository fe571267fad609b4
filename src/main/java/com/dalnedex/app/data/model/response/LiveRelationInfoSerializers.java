/*
 * Returns the KSerializer that LiveRelationInfo's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class LiveRelationInfoSerializers {
    public final KSerializer<LiveRelationInfo> serializer() {
        return LiveRelationInfo.Companion.serializer();
    }
}

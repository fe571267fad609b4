/*
 * Returns the KSerializer that ReplySailingPendant's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplySailingPendantSerializers {
    public final KSerializer<ReplySailingPendant> serializer() {
        return ReplySailingPendant.Companion.serializer();
    }
}

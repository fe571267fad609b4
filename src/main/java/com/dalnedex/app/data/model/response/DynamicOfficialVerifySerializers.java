/*
 * Returns the KSerializer that DynamicOfficialVerify's companion object provides; the method adds
 * nothing of its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicOfficialVerifySerializers {
    public final KSerializer<DynamicOfficialVerify> serializer() {
        return DynamicOfficialVerify.Companion.serializer();
    }
}

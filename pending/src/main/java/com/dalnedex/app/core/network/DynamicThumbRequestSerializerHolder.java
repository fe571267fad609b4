/*
 * Returns the shared kotlinx.serialization serializer singleton for DynamicThumbRequest, read from
 * its $serializer INSTANCE field.
 */
package com.dalnedex.app.core.network;

import kotlinx.serialization.KSerializer;

public final class DynamicThumbRequestSerializerHolder {
    public final KSerializer<DynamicThumbRequest> serializer() {
        return DynamicThumbRequest.$serializer.INSTANCE;
    }
}

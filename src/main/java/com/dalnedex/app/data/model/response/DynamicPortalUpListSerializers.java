/*
 * Returns DynamicPortalUpList's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class DynamicPortalUpListSerializers {
    public final KSerializer<DynamicPortalUpList> serializer() {
        return DynamicPortalUpList.Companion.serializer();
    }
}

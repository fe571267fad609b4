/*
 * Returns PageInfo's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PageInfoSerializers {
    public final KSerializer<PageInfo> serializer() {
        return PageInfo.Companion.serializer();
    }
}

/*
 * Exposes SearchTypeData's companion-supplied KSerializer through an instance method that only
 * delegates to it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SearchTypeDataSerializers {
    public final KSerializer<SearchTypeData> serializer() {
        return SearchTypeData.Companion.serializer();
    }
}

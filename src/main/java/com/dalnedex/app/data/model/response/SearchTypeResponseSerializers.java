/*
 * Returns the KSerializer that SearchTypeResponse's companion object provides, adding no logic of
 * its own.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class SearchTypeResponseSerializers {
    public final KSerializer<SearchTypeResponse> serializer() {
        return SearchTypeResponse.Companion.serializer();
    }
}

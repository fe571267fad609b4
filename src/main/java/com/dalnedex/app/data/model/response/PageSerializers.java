/*
 * Returns Page's serializer, asking its companion anew each call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class PageSerializers {
    public final KSerializer<Page> serializer() {
        return Page.Companion.serializer();
    }
}

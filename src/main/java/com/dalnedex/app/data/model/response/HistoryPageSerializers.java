/*
 * Returns HistoryPage's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class HistoryPageSerializers {
    public final KSerializer<HistoryPage> serializer() {
        return HistoryPage.Companion.serializer();
    }
}

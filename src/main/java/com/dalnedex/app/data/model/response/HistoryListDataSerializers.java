/*
 * Returns HistoryListData's serializer, asking its companion anew on every call.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class HistoryListDataSerializers {
    public final KSerializer<HistoryListData> serializer() {
        return HistoryListData.Companion.serializer();
    }
}

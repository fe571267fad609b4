/*
 * Supplies the kotlinx.serialization serializer for TodayWatchCreatorProfile by delegating to that
 * class's own companion.
 */
package com.dalnedex.app.core.store;

import kotlinx.serialization.KSerializer;

public final class TodayWatchCreatorProfileCompanion {
    public final KSerializer<TodayWatchCreatorProfile> serializer() {
        return TodayWatchCreatorProfile.Companion.serializer();
    }
}

/*
 * Lists the selectable playback rates and clamps any rate into the range 0.5 to 3.0.
 */
package com.dalnedex.app.core.store;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public abstract class PlaybackRateUtils {
    public static final List<Float> playbackRates = CollectionsKt.listOf(new Float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f});

    public static final float clampPlaybackRate(float value) {
        // For example, 4.0 becomes 3.0 and 0.2 becomes 0.5. The result need not be one of the
        // listed rates.
        return RangesKt.coerceIn(value, 0.5f, 3.0f);
    }
}

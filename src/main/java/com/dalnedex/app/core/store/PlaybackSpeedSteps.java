/*
 * Builds a fixed table of 21 speed steps once, in the static initializer, and snaps an arbitrary
 * speed to the closest step. nearestSpeedStep only reads the table, which is in descending order;
 * its tie rule depends on that order. Input that is infinite, NaN or outside 0 to 2 skips the
 * search and yields 1.0.
 */
package com.dalnedex.app.core.store;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;

public abstract class PlaybackSpeedSteps {
    public static final ArrayList<Float> speedSteps;

    static {
        CollectionsKt.listOf(new Float[]{1.5F, 2.0F, 2.5F, 3.0F});
        // Steps from 2.0 down to 0.0 in increments of 0.1.
        IntProgression range = IntProgression.Companion.fromClosedRange(20, 0, -1);
        ArrayList<Float> steps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while (((IntProgressionIterator) iterator).hasNext()) {
            // Each int is divided by ten, so for example 7 gives 0.7f. The values carry float
            // rounding rather than being exact tenths.
            steps.add(Float.valueOf(((IntIterator) iterator).nextInt() / 10.0F));
        }
        speedSteps = steps;
    }

    // Returns the closest step for finite values in [0, 2], otherwise 1.0.
    public static final float nearestSpeedStep(float value) {
        Object next;
        // The first test is false for infinities and also for NaN, because any comparison with NaN
        // is false. All such values fall through to 1.0.
        if (Math.abs(value) <= 3.4028235E38f && !(value < 0.0f) && !(value > 2.0f)) {
            ArrayList list = speedSteps;
            Iterator it = list.iterator();
            if (!it.hasNext()) {
                next = null;
            } else {
                next = it.next();
                if (it.hasNext()) {
                    float floatValue = ((Number) next).floatValue();
                    float floatValue2 = Math.abs(floatValue - value);
                    do {
                        Object candidate = it.next();
                        float floatValue3 = Math.abs(((Number) candidate).floatValue() - value);
                        // Strict greater-than keeps the earlier step on a tie, and because the
                        // list descends, a tie resolves to the larger step. For example, 0.34
                        // lands on 0.3.
                        if (Float.compare(floatValue2, floatValue3) > 0) {
                            next = candidate;
                            floatValue2 = floatValue3;
                        }
                    } while (it.hasNext());
                }
            }
            Float nearest = (Float) next;
            if (nearest != null) {
                return nearest;
            }
        }
        // Also reached if the table were empty, since nearest would then be null.
        return 1.0f;
    }
}

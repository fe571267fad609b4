package a9;

import android.os.Build;

import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.util.DensityCompatHelper;
import androidx.window.layout.util.DensityCompatHelperApi34Impl;
import androidx.window.layout.util.DensityCompatHelperBaseImpl;

import kotlin.collections.CollectionsKt;

public final class e_2 implements WindowMetricsCalculator {
    public final DensityCompatHelper b;

    public e_2() {
        DensityCompatHelper statsPublisher;
        // API level 34 and above take DensityCompatHelperApi34Impl; every older release falls back to
        // DensityCompatHelperBaseImpl. The field is final, so the choice is made once per instance.
        if (Build.VERSION.SDK_INT >= 34) {
            statsPublisher = DensityCompatHelperApi34Impl.INSTANCE;
        } else {
            statsPublisher = DensityCompatHelperBaseImpl.INSTANCE;
        }
        this.b = statsPublisher;
        CollectionsKt.arrayListOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}

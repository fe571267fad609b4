package a9;

import android.app.Activity;

import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.WindowMetricsCalculatorCompat;
import androidx.window.layout.util.DensityCompatHelper;

import kotlin.collections.CollectionsKt;

public final class e_2 implements WindowMetricsCalculator {
    public final DensityCompatHelper b;

    public e_2() {
        DensityCompatHelper statsPublisher;
        // API level 34 and above take the API 34 density helper; every older release falls back to
        // the base helper (DensityCompatHelper.getInstance makes this choice). The field is final,
        // so the choice is made once per instance.
        statsPublisher = DensityCompatHelper.Companion.getInstance();
        this.b = statsPublisher;
        CollectionsKt.arrayListOf(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }

    @Override
    public WindowMetrics computeCurrentWindowMetrics(Activity activity) {
        return new WindowMetricsCalculatorCompat(this.b).computeCurrentWindowMetrics(activity);
    }

    @Override
    public WindowMetrics computeMaximumWindowMetrics(Activity activity) {
        return new WindowMetricsCalculatorCompat(this.b).computeMaximumWindowMetrics(activity);
    }
}

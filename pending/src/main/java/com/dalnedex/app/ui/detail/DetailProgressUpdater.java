package com.dalnedex.app.ui.detail;

import x0.k2_2;

/**
 * Constructor argument order picks the variant: (float, k2_2) gives 0 for layer scaling, (s.e1_2,
 * float) gives 1 for per-frame transition time.
 */
public final class DetailProgressUpdater implements yd.c_2 {
    public final int variant;
    public final float scale;
    public final Object target;

    public DetailProgressUpdater(float scale, k2_2 target) {
        variant = 0;
        this.scale = scale;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (variant) {
            case 0:
                {
                    k2_2 state = (k2_2) this.target;
                    u1.a0_2 layerScope = (u1.a0_2) argument;
                    return DetailScreenKt.applyLayerScale(this.scale, state, layerScope);
                }
            default:
                {
                    s.e1_2 transition = (s.e1_2) this.target;
                    long frameTime = (Long) argument;
                    // Nothing is updated while the transition reports g() true.
                    boolean seeking = transition.g();
                    x0.d1_2 startTime = transition.g;
                    if (!seeking) {
                        // Long.MIN_VALUE means no start yet, so the first frame becomes time zero.
                        if (startTime.f() == Long.MIN_VALUE) {
                            startTime.g(frameTime);
                            ((x0.f1_2) transition.a.a_3).setValue(Boolean.TRUE);
                        }
                        long playTime = frameTime - startTime.f();
                        float scale = this.scale;
                        // Zero scale skips the division, which would give infinity. Otherwise,
                        // start 1,000,000 and frame 1,500,000 at scale 2 give 250,000.
                        if (scale != 0.0F) {
                            playTime = ae.a_2.R((double) playTime / scale);
                        }
                        transition.n(playTime);
                        transition.h(playTime, scale == 0.0F);
                    }
                    return kd.f0_2.a;
                }
        }
    }

    public DetailProgressUpdater(s.e1_2 target, float scale) {
        variant = 1;
        this.target = target;
        this.scale = scale;
    }
}

package com.dalnedex.app.ui.detail;

// Always reports a zero distance.
public final class ZeroFractionProvider implements w.c_2 {
    @Override
    public final float a(float offset, float size, float containerSize) {
        return 0.0f;
    }
}

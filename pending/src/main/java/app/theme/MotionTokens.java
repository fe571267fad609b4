/*
 * Holds one shared p_2 instance created from the floats 0.0f and 0.2f.
 */
package app.theme;

import app.media.p_2;

public abstract class MotionTokens {
    public static final p_2 defaultTween = new p_2(0.0f, 0.2f);
}

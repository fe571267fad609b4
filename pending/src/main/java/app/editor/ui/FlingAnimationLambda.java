/*
 * Implements two Function1 callbacks, selected by mode. Mode 0 draws the node's content, then
 * draws a path with a paint, offset horizontally by a stored width inside a saved canvas state.
 * Mode 1 is a per-frame fling step: given a frame time, it advances a FlingAnimator through its
 * spec, stores the new value, velocity and frame time, and reports the change to a delta callback.
 */
package app.editor.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import animation.FlingAnimator;

public final class FlingAnimationLambda implements Function1 {
    public final Object animatable;
    /**
     * In mode 0 this is the horizontal offset. In mode 1 it divides the elapsed frame time, and 0
     * means the spec's full duration is used.
     */
    public final float scale;
    public final Object target;
    public final int mode;

    public FlingAnimationLambda(float outerWidth, painting.Path fill, painting.Paint paint) {
        this.mode = 0;
        this.scale = outerWidth;
        this.animatable = fill;
        this.target = paint;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0: {
                float scale = this.scale;
                painting.Path path = (painting.Path) this.animatable;
                painting.Paint paint = (painting.Paint) this.target;
                node.DrawScope drawScope = (node.DrawScope) value;
                // The content is drawn first, so the path is painted on top of it.
                drawScope.drawContent();
                drawing.CanvasDrawScope canvasScope = drawScope.canvasScope;
                graphics.DrawContext drawContext = canvasScope.drawContext;
                // The size and canvas state saved here are restored in finally, so an exception
                // while drawing cannot leave the translation applied.
                long previousSize = drawContext.getSize();
                drawContext.getCanvas().save();
                try {
                    app.media.DrawTransform transform = (app.media.DrawTransform) drawContext.transform;
                    transform.translate(scale, 0.0F);
                    painting.Canvas canvas = ((graphics.DrawContext) transform.context).getCanvas();
                    int zeroBits = (int) 0L;
                    // apply the canvas transform around the origin
                    canvas.translate(Float.intBitsToFloat(zeroBits), Float.intBitsToFloat(zeroBits));
                    canvas.transform();
                    canvas.translate(-Float.intBitsToFloat(zeroBits), -Float.intBitsToFloat(zeroBits));
                    canvasScope.drawPath(path, paint);
                } finally {
                    drawContext.getCanvas().restore();
                    drawContext.setSize(previousSize);
                }
                break;
            }
            default: {
                FlingAnimator animatable = (FlingAnimator) this.animatable;
                Function1 onDelta = (Function1) this.target;
                long frameTimeMillis = (Long) value;
                // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame has
                // zero elapsed time.
                if (animatable.lastFrameTime == Long.MIN_VALUE) {
                    animatable.lastFrameTime = frameTimeMillis;
                }

                float currentValue;
                app.media.AnimationVector previousValue = new app.media.AnimationVector(currentValue = animatable.value);
                float scaleVector = this.scale;
                app.media.AnimationVector initialVectorValue = FlingAnimator.ZERO;
                // Example: scale 2 and 32 ms since the last frame give a play time of 16 after
                // rounding. With scale 0, the play time is the spec's total duration computed from
                // the current value and velocity.
                long playTimeNanos = (scaleVector == 0.0F) ? animatable.spec.getDurationNanos(new app.media.AnimationVector(currentValue), initialVectorValue, animatable.velocity) : app.util2.PlaybackUtilsKt.roundToLong((frameTimeMillis - animatable.lastFrameTime) / scaleVector);
                // Value and velocity are both computed from previousValue and the old velocity
                // before velocity is overwritten. Swapping these two lines would feed the new
                // velocity into the value.
                float newValue = ((app.media.AnimationVector) animatable.spec.getValueFromNanos(playTimeNanos, previousValue, initialVectorValue, animatable.velocity)).value;
                animatable.velocity = (app.media.AnimationVector) animatable.spec.getVelocityFromNanos(playTimeNanos, previousValue, initialVectorValue, animatable.velocity);
                animatable.lastFrameTime = frameTimeMillis;
                // Delta is the old value minus the new one. For example, moving from 100 to 90
                // reports 10 to onDelta.
                float delta = animatable.value - newValue;
                animatable.value = newValue;
                onDelta.invoke(delta);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds mode 1: a fling step over animatable that reports each frame's delta to decay.
     */
    public FlingAnimationLambda(FlingAnimator animatable, float value, Function1 decay) {
        this.mode = 1;
        this.animatable = animatable;
        this.scale = value;
        this.target = decay;
    }
}

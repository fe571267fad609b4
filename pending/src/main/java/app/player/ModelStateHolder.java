package app.player;

import app.animation2.DanmakuSettings;

/**
 * Holds danmaku settings and a flag in two state holders; the flag starts false.
 */
public final class ModelStateHolder {
    public DanmakuSettings settings;
    public final x0.f1_2 flagState;
    public final x0.f1_2 modelState;

    public ModelStateHolder(DanmakuSettings danmakuSettings) {
        this.modelState = x0.q_2.z(danmakuSettings);
        this.flagState = x0.q_2.z(false);
    }

    /**
     * Reads the model from state, not from the settings field.
     */
    public final DanmakuSettings getModel() {
        return (DanmakuSettings) this.modelState.getValue();
    }

    public final void setFlag(boolean z) {
        this.flagState.setValue(z);
    }
}

/*
 * Keeps process-wide player settings in static volatile fields. It publishes a playback position
 * through a state flow that starts at 0 and whose read-only view is positionFlow.
 */
package com.dalnedex.app.core.store;

import app.audio.NormalizationLevel;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PlayerSettings {
    public static volatile float defaultSpeed = 1.0f;
    public static volatile float customSpeed = 1.0f;
    public static volatile boolean customSpeedEnabled = false;
    public static volatile boolean loggingEnabled = false;
    public static volatile NormalizationLevel logLevel = NormalizationLevel.Off;
    public static final MutableStateFlow<Long> positionState = StateFlowKt.MutableStateFlow(0L);
    public static final StateFlow<Long> positionFlow = FlowKt.asStateFlow(PlayerSettings.positionState);

    public static float currentSpeed() {
        // Returns customSpeed only while customSpeedEnabled is true and 1.0 otherwise;
        // defaultSpeed is not consulted. Each volatile field is read on its own.
        if (customSpeedEnabled) {
            return customSpeed;
        }
        return 1.0f;
    }
}

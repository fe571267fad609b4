/*
 * Applies one settings change per call. The constructor index picks a branch, which casts the
 * current State value to the type that branch expects and passes the next value to a store or
 * controller. Booleans flip, while enums, counts and rates step forward and wrap. Any index above
 * 15 falls to the last branch. That branch snaps the value to the nearest speed step and advances
 * it with wrap. It then sets PlayerSettings' custom speed and enables it. Next it raises
 * positionState by one in a compare-and-set retry loop, so a concurrent change is not overwritten.
 * Finally it calls setCustomSpeed.
 */
package app.settings

import android.content.Context
import android.widget.Toast
import com.dalnedex.app.core.store.AccountStore
import com.dalnedex.app.core.store.AppPreferenceStore
import com.dalnedex.app.core.store.ThemeMode
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.core.store.DynamicVisibility
import com.dalnedex.app.core.store.LoginMode
import com.dalnedex.app.core.store.PlaybackRateUtils
import com.dalnedex.app.core.store.PlaybackSpeedSteps
import com.dalnedex.app.core.store.PlayerSettings
import app.animation2.AnimationController
import androidx.compose.runtime.State

/**
 * valueFlow must hold the type the indexed branch casts to. A mismatched or null value throws at
 * the cast.
 */
class SettingsApplyAction(private val index: Int, private val context: android.content.Context, private val valueFlow: State<*>) {
    // Each branch toggles or cycles one setting based on the current state value and persists it.
    suspend fun run() {
        when (index) {
            // Each Boolean branch writes the negation of the value it reads, so a true value is
            // saved as false.
            0 -> AppPreferenceStore.setShowOnlineCount(context, !((valueFlow.value as Boolean)))
            1 -> AppPreferenceStore.setVideoDetailComments(context, !((valueFlow.value as Boolean)))
            2 -> AppPreferenceStore.setUpdateContentOnTabFocus(context, !((valueFlow.value as Boolean)))
            3 -> AppPreferenceStore.setWatchLaterInTopTabs(context, !((valueFlow.value as Boolean)))
            4 -> AppPreferenceStore.setSingleBackToHome(context, !((valueFlow.value as Boolean)))
            // Only DARK turns into LIGHT. Every other mode, LIGHT included, turns into DARK.
            5 -> AppPreferenceStore.setThemeMode(context, if ((valueFlow.value as ThemeMode) == ThemeMode.DARK) ThemeMode.LIGHT else ThemeMode.DARK)
            // Toggles between WEB and MOBILE. Choosing MOBILE without a non-blank pending QR token
            // only shows a long toast; MOBILE is still saved.
            6 -> { val next = when ((valueFlow.value as LoginMode)) { LoginMode.MOBILE -> LoginMode.WEB; LoginMode.WEB -> LoginMode.MOBILE }; run { if (next == LoginMode.MOBILE) { val token = AccountStore.pendingQrToken; if (token == null || token.isBlank()) { Toast.makeText(context, "移动端推荐流需要重新扫码登录；当前会自动回退网页端", Toast.LENGTH_LONG).show() } }; AppPreferenceStore.setFeedApiType(context, next) } }
            7 -> AppPreferenceStore.setAutoHighestQuality(context, !((valueFlow.value as Boolean)))
            // Adds 5 and wraps to 10 at 40 or above. For example, 35 becomes 40, 40 becomes 10,
            // and 12 becomes 17.
            8 -> { val next = if (((valueFlow.value as Number).toInt()) >= 40) 10 else ((valueFlow.value as Number).toInt()) + 5; AppPreferenceStore.setHomeRefreshCount(context, next) }
            // Chooses by declaration position rather than by name. Ordinals 0 to 3 map to DYNAMIC,
            // ALL, NONE and LIVE, and any higher ordinal throws.
            9 -> { val next = when ((valueFlow.value as DynamicVisibility).ordinal) { 0 -> DynamicVisibility.DYNAMIC; 1 -> DynamicVisibility.ALL; 2 -> DynamicVisibility.NONE; 3 -> DynamicVisibility.LIVE; else -> throw NoWhenBranchMatchedException() }; AppPreferenceStore.setDynamicPageDisplayMode(context, next) }
            10 -> AppPreferenceStore.setIpv4Only(context, !((valueFlow.value as Boolean)))
            11 -> AppPreferenceStore.setPrivacyMode(context, !((valueFlow.value as Boolean)))
            12 -> AnimationController.setEnabled(context, !((valueFlow.value as Boolean)))
            // Matches the current rate within 0.001 to absorb float error. The local index shadows
            // the constructor index. An unmatched or last rate wraps to the first entry.
            13 -> { val next = run { val current = (valueFlow.value as Number).toFloat(); val rates = PlaybackRateUtils.playbackRates; val index = rates.indexOfFirst { rate -> Math.abs(rate - current) < 1.0E-3f }; if (index == -1 || index == rates.lastIndex) rates.first() else rates.get(index + 1) }; AnimationController.setPlaybackRate(context, next) }
            14 -> AppPreferenceStore.setAutoResume(context, !((valueFlow.value as Boolean)))
            // Also chooses by ordinal. Positions 0 to 3 map to AUTO_NEXT, LOOP_ONE, RETURN and
            // NONE, and a higher ordinal throws.
            15 -> { val next = when ((valueFlow.value as AutoNextMode).ordinal) { 0 -> AutoNextMode.AUTO_NEXT; 1 -> AutoNextMode.LOOP_ONE; 2 -> AutoNextMode.RETURN; 3 -> AutoNextMode.NONE; else -> throw NoWhenBranchMatchedException() }; AppPreferenceStore.setPlaybackEnd(context, next) }
            else -> { val next = PlaybackSpeedSteps.nearestSpeedStep(((valueFlow.value as Number).toFloat())).let { value -> PlaybackSpeedSteps.speedSteps.indexOf(value).let { index -> if (index == -1 || index == PlaybackSpeedSteps.speedSteps.lastIndex) PlaybackSpeedSteps.speedSteps.first() else PlaybackSpeedSteps.speedSteps.get(index + 1) } }; run { PlayerSettings.customSpeed = PlaybackSpeedSteps.nearestSpeedStep(next); PlayerSettings.customSpeedEnabled = true; val positionState = PlayerSettings.positionState; while (true) { val value = positionState.value; if (positionState.compareAndSet(value, value + 1L)) break }; AnimationController.setCustomSpeed(context, next) } }
        }
    }
}

/*
 * Builds the rows of a lazy settings list in six sections (playback, audio, UI/UX, feed, network
 * and system), each opened by a title row. A null category adds every section in that order, while
 * a set category adds only its own section. invoke first derives one focus modifier from the
 * category and one key-based string resolver from the screen's focus and theme state, then passes
 * them to the rows along with showExtras. lambdaInstance turns each row object into a tracked
 * composable lambda, and item adds it under its string key.
 */
package app.settings

import android.content.Context
import app.home.feed2.LiveRoomItem
import app.player.DetailListItemLambda
import app.tabs.DialogLambda
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.focus.focusProperties
import com.dalnedex.app.ui.detail.keyedFocusModifier
import com.dalnedex.app.ui.detail.userAgentSettingItem
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableIntState

/**
 * Only stores the states the rows read and write; all work happens in invoke, which must be given
 * the LazyListScope of a lazy list builder.
 */
class SettingsScreen(
    val category: SettingsCategory?,
    val items: List<FocusRequester>,
    val showDebugInfo: Boolean,
    val playbackState: FocusRequester?,
    val screenKey: String,
    val sourceState: FocusRequester?,
    val themeState: MutableState<String?>,
    val showExtras: Boolean,
    val prefStore: CoroutineScope,
    val context: Context,
    val autoHighestQuality: SettingValue,
    val rememberLastSpeed: SettingValue,
    val defaultSpeed: SettingValue,
    val autoResume: SettingValue,
    val playbackEndAction: SettingValue,
    val volumeCalibration: SettingValue,
    val volumeBalance: SettingValue,
    val audioPassthrough: SettingValue,
    val showOnlineCount: SettingValue,
    val videoDetailComments: SettingValue,
    val updateOnTabFocus: SettingValue,
    val watchLaterInTopTabs: SettingValue,
    val singleBackToHome: SettingValue,
    val themeMode: SettingValue,
    val feedApiType: SettingValue,
    val homeRefreshCount: SettingValue,
    val dynamicPageDisplayMode: SettingValue,
    val userAgentState: FocusRequester,
    val userAgentSaved: SettingValue,
    val userAgentDraft: MutableState<*>,
    val userAgentDialogVisible: MutableState<*>,
    val ipv4Only: SettingValue,
    val privacyMode: SettingValue,
    val blockedUpsState: SettingValue,
    val cacheClearing: MutableState<*>,
    val cacheClearingText: MutableState<*>,
    val cacheClearCallback: MutableIntState,
) : (LazyListScope) -> Unit {
    /**
     * A null category adds all sections into one list, so every key added here must stay unique
     * across sections; LazyColumn throws on a repeated key.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // items is indexed by the category's ordinal. A null category gives index -1, and an
        // ordinal at or past items.size (such as 4 with three requesters) also returns null;
        // either way the rows get a plain Modifier.
        val initialFocusRequester = items.getOrNull(category?.ordinal ?: -1)
        var focusModifier: Modifier = Modifier
        // The focusProperties block hands its receiver to FocusPropertiesLambda together with the
        // looked-up requester and the integer 1.
        focusModifier = if (initialFocusRequester != null) {
            // Every row in every section receives this same modifier.
            focusModifier.focusProperties { FocusPropertiesLambda(initialFocusRequester, 1).invoke(this) }
        } else {
            // Without a requester no focus properties are set on any row.
            focusModifier
        }
        // Built once per invoke from playbackState, screenKey, sourceState and themeState. Rows
        // call it with a key and the focus modifier, and in the blocked-ups and clear-cache rows
        // that key is the same string as their lazy item key.
        val dynamicStringResolver = keyedFocusModifier(playbackState, screenKey, sourceState, themeState)
        // Every row, title and debug rows included, gets showExtras under this name;
        // BlockedUpsItem and ClearCacheItem take it as enabled.
        val showVolumeCalibration = showExtras
        val prefStore = prefStore
        val context = context

        // Each entry is added with its key and a tracked composable lambda wrapping the row content.
        if (category == null || category == SettingsCategory.PLAYBACK) {
            // Title rows are DetailListItemLambda instances with a section number. The five
            // SettingsItem rows after this one pass prefStore, context and then the setting.
            item(
                lazyColumn,
                "settings_playback_title",
                lambdaInstance(DetailListItemLambda(12, showVolumeCalibration), true, -1807031271),
                2,
            )
            // The trailing SettingsItem integer is different on each of the nineteen SettingsItem
            // rows, running 0 through 18.
            item(
                lazyColumn,
                "settings_auto_highest_quality",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, autoHighestQuality, 13), true, 1231458306),
                2,
            )
            item(
                lazyColumn,
                "settings_remember_last_speed",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, rememberLastSpeed, 14), true, -222866975),
                2,
            )
            item(
                lazyColumn,
                "settings_default_speed",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, defaultSpeed, 15), true, -1677192256),
                2,
            )
            item(
                lazyColumn,
                "settings_auto_resume",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, autoResume, 16), true, 1163449759),
                2,
            )
            item(
                lazyColumn,
                "settings_playback_end",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, playbackEndAction, 17), true, -290875522),
                2,
            )
        }

        if (category == null || category == SettingsCategory.AUDIO) {
            item(
                lazyColumn,
                "settings_audio_title",
                lambdaInstance(DetailListItemLambda(13, showVolumeCalibration), true, -2020875774),
                2,
            )
            // From here the argument order varies: the setting comes before context on this row
            // and before prefStore on the next two, so a new row should copy the order of a
            // matching row.
            item(
                lazyColumn,
                "settings_volume_calibration",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, volumeCalibration, context, 18), true, 1684813739),
                2,
            )
            item(
                lazyColumn,
                "settings_volume_balance",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, volumeBalance, prefStore, context, 0), true, -57410102),
                2,
            )
            item(
                lazyColumn,
                "settings_audio_passthrough",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, audioPassthrough, prefStore, context, 1), true, -1799633943),
                2,
            )
        }

        if (category == null || category == SettingsCategory.UI_UX) {
            // Six settings follow; only the theme-mode row places its setting before context.
            item(
                lazyColumn,
                "settings_ui_ux_title",
                lambdaInstance(DetailListItemLambda(8, showVolumeCalibration), true, -1014194527),
                2,
            )
            item(
                lazyColumn,
                "settings_show_online_count",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, showOnlineCount, 2), true, -1603472310),
                2,
            )
            item(
                lazyColumn,
                "settings_video_detail_comments",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, videoDetailComments, 3), true, 949271145),
                2,
            )
            item(
                lazyColumn,
                "settings_update_content_on_tab_focus",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, updateOnTabFocus, 4), true, -792952696),
                2,
            )
            item(
                lazyColumn,
                "settings_watch_later_in_top_tabs",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, watchLaterInTopTabs, 5), true, 1759790759),
                2,
            )
            item(
                lazyColumn,
                "settings_single_back_to_home",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, singleBackToHome, 6), true, 17566918),
                2,
            )
            item(
                lazyColumn,
                "settings_theme_mode",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, themeMode, context, 7), true, -1724656923),
                2,
            )
        }

        if (category == null || category == SettingsCategory.FEED) {
            item(
                lazyColumn,
                "settings_feed_title",
                lambdaInstance(DetailListItemLambda(9, showVolumeCalibration), true, -7513280),
                2,
            )
            // The API-type and refresh-count rows put the setting before context; the display-mode
            // row puts it after.
            item(
                lazyColumn,
                "settings_feed_api_type",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, feedApiType, context, 8), true, -596791063),
                2,
            )
            item(
                lazyColumn,
                "settings_home_refresh_count",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, homeRefreshCount, context, 9), true, 1955952392),
                2,
            )
            item(
                lazyColumn,
                "settings_dynamic_page_display_mode",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, dynamicPageDisplayMode, 10), true, 213728551),
                2,
            )
        }

        if (category == null || category == SettingsCategory.NETWORK) {
            // Section titles pass distinct integers to DetailListItemLambda: 12, 13, 8, 9, 10 and 11.
            item(
                lazyColumn,
                "settings_network_title",
                lambdaInstance(DetailListItemLambda(10, showVolumeCalibration), true, 999167967),
                2,
            )
            // The user-agent row comes from userAgentSettingItem and takes userAgentState plus
            // three casts: the saved value as State<String>, the draft as MutableState<String> and
            // the dialog flag as MutableState<Boolean>. Generic casts are not checked at run time,
            // so a wrong type shows up only where a value is read.
            item(
                lazyColumn,
                "settings_user_agent",
                lambdaInstance(userAgentSettingItem(showVolumeCalibration, dynamicStringResolver, focusModifier, userAgentState, userAgentSaved as State<String>, userAgentDraft as MutableState<String>, userAgentDialogVisible as MutableState<Boolean>), true, 409890184),
                2,
            )
            item(
                lazyColumn,
                "settings_ipv4_only",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, ipv4Only, 11), true, -1332333657),
                2,
            )
        }

        if (category == null || category == SettingsCategory.SYSTEM) {
            item(
                lazyColumn,
                "settings_system_title",
                lambdaInstance(DetailListItemLambda(11, showVolumeCalibration), true, 2005849214),
                2,
            )
            item(
                lazyColumn,
                "settings_privacy_mode",
                lambdaInstance(SettingsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, privacyMode, 12), true, 1416571431),
                2,
            )
            // Shows the size of blockedUpsState's list and passes false for clickable.
            item(
                lazyColumn,
                "settings_blocked_ups_count",
                lambdaInstance(BlockedUpsItem(showVolumeCalibration, dynamicStringResolver, focusModifier, blockedUpsState), true, -325652410),
                2,
            )
            // cacheClearing and cacheClearingText become the row's isClearing and clearingText,
            // and cacheClearCallback is handed through, so this screen and the row's click handler
            // share the same state objects.
            item(
                lazyColumn,
                "settings_clear_cache",
                lambdaInstance(ClearCacheItem(showVolumeCalibration, dynamicStringResolver, focusModifier, prefStore, context, cacheClearing, cacheClearingText, cacheClearCallback), true, -2067876251),
                2,
            )
            // The three debug rows sit inside the system branch, so they appear only when
            // showDebugInfo is true and the category is null or SYSTEM.
            if (showDebugInfo) {
                item(
                    lazyColumn,
                    "settings_version",
                    lambdaInstance(LiveRoomItem(showVolumeCalibration, dynamicStringResolver, focusModifier, 2), true, 1584340099),
                    2,
                )
                // This row and the package-name row below take no string resolver; the
                // package-name LiveRoomItem takes context as its first argument.
                item(
                    lazyColumn,
                    "settings_build_type",
                    lambdaInstance(DialogLambda(showVolumeCalibration, focusModifier), true, -576507156),
                    2,
                )
                item(
                    lazyColumn,
                    "settings_package_name",
                    lambdaInstance(LiveRoomItem(context, showVolumeCalibration, focusModifier), true, -1694687669),
                    2,
                )
            }
        }
    }
}

// Adds one keyed row; the row's block is invoked as the item's content. mask 2 leaves the content
// type at its default.
private fun item(lazyColumn: LazyListScope, key: String, content: ComposableLambda, mask: Int) {
    // The row's block runs with this item's LazyItemScope and the composer current inside the
    // item, with changed flags of 0.
    lazyColumn.item(key) { content.invoke(this, currentComposer, 0) }
}

// A tracked composable lambda with the given key around a row's block. A block that is already a
// composable lambda (the user-agent row's) is used as it is: a composable lambda around it would
// invoke it as a Function2, its first interface, and throw ClassCastException.
private fun lambdaInstance(block: Any, tracked: Boolean, key: Int): ComposableLambda =
    block as? ComposableLambda ?: composableLambdaInstance(key, tracked, block)

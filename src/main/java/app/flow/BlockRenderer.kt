/*
 * Holds a runtime change list that it clears or flushes on request, and gathers static helpers for
 * a TV settings page, for parsing danmaku items and HTTP status lines, and for reading platform
 * emoji data. SettingsScreen owns the selected category, one focus requester per category tab and
 * one entry requester per category's first row, and draws a header, a sidebar of tabs and a
 * content area. It passes that state to SettingsContent, which turns stored settings into Compose
 * states, tracks a focused key and the scroll position, and hands everything to
 * SettingsListContent as the LazyColumn body, plus a user-agent edit dialog whose save button
 * writes the draft back. The parsing and reflection helpers use none of the UI state: the danmaku
 * parsers return null on input they reject, parseStatusLine throws, and the emoji lookup falls
 * back to an empty set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.flow

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import android.content.Context
import app.audio.NormalizationLevel
import com.dalnedex.app.core.store.LoginMode
import com.dalnedex.app.core.store.AutoNextMode
import com.dalnedex.app.core.store.CacheEntryFlowAdapter
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.core.store.SettingsManager
import com.dalnedex.app.core.store.ThemeMode
import com.dalnedex.app.data.repository.BlockedUpRepository
import com.dalnedex.app.core.store.AppPreferenceStore
import app.liveplayer.ResetValueCoroutine
import app.account.ui.FlagResetAction
import dialogs.TvDialogTextButton
import dialogs.TvInputDialog
import focus.FocusAnchor
import shared.LaunchedTask
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import danmaku.AdvancedDanmaku
import com.dalnedex.app.proto.dm.DanmakuElem
import app.danmaku2.DanmakuItem
import java.net.ProtocolException
import java.util.Collections
import java.util.UUID
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import org.json.JSONArray
import playback.FloatCombiner
import app.settings.SettingsCategory
import app.tabs.SurfaceContent
import app.settings.SettingsScreen as SettingsListContent
import app.settings.ItemSurfaceContent
import shared.MappedFlow
import theme.LocalIsLightTheme

/**
 * Thin owner of an Operations list (the runtime's change list); `clear` and `compose` only delegate to it.
 */
class BlockRenderer {
    /**
     * Exposed as a plain Java field with no getter, so Java callers reach the list directly and
     * the two methods below are not the only way to touch it.
     */
    @JvmField
    val controller: Operations = Operations()

    fun clear() {
        controller.clear()
    }

    /**
     * The four arguments go through in the order applier, slot writer, remember manager, error
     * context, which is the order executeAndFlushAllPendingOperations takes them in; callers must
     * match by position and type.
     */
    fun compose(scope: androidx.compose.runtime.Applier<*>, owner: androidx.compose.runtime.SlotWriter, content: androidx.compose.runtime.RememberManager, callback: OperationErrorContext) {
        controller.executeAndFlushAllPendingOperations(scope, owner, content, callback)
    }

    companion object {
        // Focusable back button shown in the settings header.
        @JvmStatic
        @Composable
        fun PlayerSettingsEntry(modifier: Modifier, onClick: () -> Unit) {
            // The icon colour depends on both the theme and the focus state. Focus is read from
            // the same interaction source the Surface below reports to, so the arrow changes
            // colour the moment the button gains or loses focus.
            run {
                // Remembered so the same source survives recomposition; a new source on each pass
                // would lose the focus state collected from it.
                val interactionSource = remember { MutableInteractionSource() }
                val focused = interactionSource.collectIsFocusedAsState()
                val lightTheme = LocalIsLightTheme.current
                val baseColor = Color(if (lightTheme) 201326592 else 335544320)
                // Colours above Int.MAX_VALUE are written as Long literals; Color reads both the
                // Int and the Long form as packed ARGB.
                val focusColor = if (lightTheme) Color(4294668953L) else Color.White
                val iconColor = if (focused.value as Boolean) {
                    if (lightTheme) Color.White else Color(4279308561L)
                } else {
                    if (lightTheme) Color(4279769372L) else Color.White
                }
                // Passing the interaction source created above is what ties
                // collectIsFocusedAsState to this Surface's focus; without it the icon colour
                // would never change.
                Surface(
                    onClick, modifier, true, 0.0f.dp, ClickableSurfaceDefaults.shape(CircleShape),
                    ClickableSurfaceDefaults.colors(baseColor, focusedContainerColor = focusColor), interactionSource = interactionSource,
                    content = { ColoredIconContent(iconColor) }
                )
            }
        }

        // The back button's content: a back arrow in the given colour.
        @Composable
        private fun ColoredIconContent(iconColor: Color) {
            Box(Modifier.padding(10.dp)) {
                Text("\u2190", color = iconColor, fontSize = 18.sp)
            }
        }

        /**
         * Focusable settings row with title, subtitle and value text. When `enabled` is left out,
         * the row is enabled.
         */
        @JvmStatic
        @Composable
        fun SettingsRow(
            title: String?,
            subtitle: String,
            value: String,
            compact: Boolean,
            modifier: Modifier,
            enabled: Boolean = true,
            onClick: () -> Unit,
        ) {
            var isEnabled = enabled
            // Each colour is chosen in the order disabled, then focused, then idle. A disabled row
            // therefore keeps its dimmed colours even while it has focus; for example, in the
            // light theme a disabled, focused row still gets the first branch for its title.
            run {
                val interactionSource = remember { MutableInteractionSource() }
                val focused = interactionSource.collectIsFocusedAsState()
                val lightTheme = LocalIsLightTheme.current
                val titleColor = if (lightTheme) {
                    if (!isEnabled) Color(2013265920) else if (isOn(focused)) Color.White else Color(4279769372L)
                } else {
                    if (!isEnabled) Color(2030043135) else if (isOn(focused)) Color.White else Color.White
                }
                val subtitleColor = if (lightTheme) {
                    if (!isEnabled) Color(1593835520) else if (isOn(focused)) Color(3019898879L) else Color(4284573293L)
                } else {
                    if (!isEnabled) Color(1610612735) else if (isOn(focused)) Color(3053453311L) else Color(2415919103L)
                }
                val badgeColor = if (lightTheme) {
                    if (!isEnabled) Color(167772160) else if (isOn(focused)) Color(620756991) else Color(251658240)
                } else {
                    if (!isEnabled) Color(268435455) else if (isOn(focused)) Color(620756991) else Color(234881023)
                }
                val valueColor = if (lightTheme) {
                    if (!isEnabled) Color(1912602624) else if (isOn(focused)) Color.White else Color(4294668953L)
                } else {
                    if (!isEnabled) Color(1929379839) else if (isOn(focused)) Color.White else Color(3439329279L)
                }
                val baseColor = Color(if (lightTheme) 201326592 else 301989888)
                // The focused container colour is a single value per theme, shared by every
                // enabled row.
                val focusColor = Color(if (!lightTheme) 4280694090L else 4294668953L)
                // The row content gets the resolved colours, the compact flag and the focus state
                // itself. A null title falls back to an empty string here, so the content never
                // receives null.
                val rowContent = ItemSurfaceContent(
                    compact, badgeColor.packed(), title ?: "", titleColor.packed(), subtitle, subtitleColor.packed(), value,
                    valueColor.packed(), focused as MutableState<*>
                )
                // An Int given to RoundedCornerShape is a percentage of the shorter side (10 or 12
                // percent), unlike the dp radius used for the sidebar tabs. Passing isEnabled
                // makes a disabled row ignore clicks. rowContent is invoked in the Surface's box
                // scope with the current composer.
                Surface(
                    onClick, modifier, isEnabled, 0.0f.dp, ClickableSurfaceDefaults.shape(RoundedCornerShape(if (compact) 10 else 12)),
                    ClickableSurfaceDefaults.colors(baseColor, focusedContainerColor = focusColor), interactionSource = interactionSource,
                    content = { rowContent.invoke(this, currentComposer, 0) }
                )
            }
        }

        // ItemSurfaceContent takes its colours as packed colour values.
        private fun Color.packed(): Long = value.toLong()

        /**
         * Precondition: the state must hold a Boolean, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun isOn(state: State<*>): Boolean = state.value as Boolean

        @JvmStatic
        @Composable
        fun SettingsScreen(onBack: () -> Unit) {
            val center = Alignment.Center
            run {
                val backFocus = remember { FocusRequester() }
                // The order of values() defines each category's ordinal. That ordinal is used both
                // as the index into categoryRequesters and as the position in the sidebar loop, so
                // the two always line up.
                val categories = SettingsCategory.values()
                // The screen opens on PLAYBACK. The selection survives recomposition because
                // the state is created only once.
                val selectedCategory = remember { mutableStateOf(SettingsCategory.PLAYBACK) }
                // One requester per category, built once with no keys, so the list length is fixed
                // at the category count on first composition.
                val categoryRequesters = remember {
                    val count = categories.size
                    val requesters = ArrayList<FocusRequester>(count)
                    for (index in 0 until count) {
                        requesters.add(FocusRequester())
                    }
                    requesters
                }
                val qualityItemFocus = remember { FocusRequester() }
                val volumeItemFocus = remember { FocusRequester() }
                val onlineCountItemFocus = remember { FocusRequester() }
                val feedApiItemFocus = remember { FocusRequester() }
                val userAgentItemFocus = remember { FocusRequester() }
                val privacyItemFocus = remember { FocusRequester() }
                // Written by the content Box's focus listener and read only by the back action. It
                // is true while any descendant of the content area holds focus.
                val contentHasFocus = remember { mutableStateOf(false) }
                // The lambda reads contentHasFocus and selectedCategory when back is pressed, not
                // when it is built, so it always sees the latest values without needing them as
                // keys.
                val backSlot = remember(categoryRequesters, onBack) {
                    // Back from the list returns to the selected category's tab; back from the
                    // sidebar leaves the page.
                    val backAction: () -> Unit = {
                        if (contentHasFocus.value) {
                            // If the requester is not attached to a node yet, tryRequestFocus
                            // swallows the failure and nothing moves.
                            tryRequestFocus(categoryRequesters[selectedCategory.value.ordinal])
                        } else {
                            onBack()
                        }
                    }
                    backAction
                }
                // Always enabled, so while this screen is composed every back press goes through
                // backSlot instead of the default handling.
                BackHandler(true, backSlot)
                // The same key is handed to the user-agent dialog below as its list of anchors.
                FocusAnchor.Remember("settings:back", backFocus)
                // The page opens with focus on the back button.
                LaunchedEffect(Unit) { tryRequestFocus(backFocus) }
                val lightTheme = LocalIsLightTheme.current
                val modifierCompanion = Modifier
                val background: Modifier
                if (lightTheme) {
                    background = modifierCompanion.background(Color(4293980661L))
                } else {
                    val topColor = Color(4279309596L)
                    val middleColor = Color(4279178001L)
                    val bottomColor = Color(4278782476L)
                    val gradientColors = listOf(topColor, middleColor, bottomColor)
                    background = modifierCompanion.background(Brush.verticalGradient(gradientColors))
                }
                // fillModifier is also the base of the column modifier, so the padded column fills
                // the root box.
                val fillModifier = Modifier.fillMaxSize()
                val rootModifier = fillModifier.then(background)
                Box(rootModifier, contentAlignment = center) {
                    // padding(horizontal, vertical): 46 dp left and right, 26 dp top and bottom.
                    val columnModifier = fillModifier.padding(46.dp, 26.dp)
                    val columnSpacing = Arrangement.spacedBy(20.dp)
                    val startAlignment = Alignment.Start
                    Column(columnModifier, columnSpacing, startAlignment) {
                        val headerModifier = modifierCompanion.fillMaxWidth(1.0f)
                        Row(headerModifier, Arrangement.spacedBy(14.dp), Alignment.CenterVertically) {
                            PlayerSettingsEntry(modifierCompanion.focusRequester(backFocus), onBack)
                            Column(modifierCompanion, Arrangement.spacedBy(4.dp), startAlignment) {
                                Text(
                                    "\u8bbe\u7f6e", color = if (lightTheme) Color(4279769372L) else Color.White,
                                    style = androidx.tv.material3.MaterialTheme.typography.headlineMedium
                                )
                                Text(
                                    "\u7cfb\u7edf\u4e0e\u4e2a\u6027\u5316\u914d\u7f6e",
                                    color = Color(if (lightTheme) 4284573293L else 3053453311L), fontSize = 13.sp
                                )
                            }
                        }
                        // The weight gives this row all the height left after the header.
                        val bodyModifier = Modifier.weight(1.0f, true).then(modifierCompanion.fillMaxWidth(1.0f))
                        Row(bodyModifier, Arrangement.spacedBy(32.dp), Alignment.Top) {
                            val sidebarModifier = modifierCompanion.width(180.dp).then(Modifier.fillMaxHeight())
                            Column(sidebarModifier, Arrangement.spacedBy(8.dp), startAlignment) {
                                // Counts tabs in step with the loop, so
                                // categoryRequesters[position] is the requester for this
                                // category's ordinal.
                                var position = 0
                                for (category in categories) {
                                    val next = position + 1
                                    val selected = (selectedCategory.value as SettingsCategory) == category
                                    // Calls to remember inside the loop are told apart by call
                                    // order. That order stays fixed because the category list
                                    // never changes, so each tab keeps its own focus flag.
                                    val tabFocused = remember { mutableStateOf(false) }
                                    // Keyed on the ordinal so each tab's click action is built
                                    // once and keeps capturing its own category.
                                    val selectAction = remember(category.ordinal) {
                                        val select: () -> Unit = { selectedCategory.value = category }
                                        select
                                    }
                                    val tabModifier = modifierCompanion.fillMaxWidth(1.0f).focusRequester(categoryRequesters[position] as FocusRequester)
                                    // A tab that gains focus becomes the selected category.
                                    val watchedModifier = tabModifier.onFocusChanged { state ->
                                        tabFocused.value = state.isFocused
                                        if (state.isFocused) {
                                            selectedCategory.value = category
                                        }
                                    }
                                    // Right from a tab enters its category's first row.
                                    val itemModifier = watchedModifier.focusProperties {
                                        right = when (category) {
                                            SettingsCategory.PLAYBACK -> qualityItemFocus
                                            SettingsCategory.AUDIO -> volumeItemFocus
                                            SettingsCategory.UI_UX -> onlineCountItemFocus
                                            SettingsCategory.FEED -> feedApiItemFocus
                                            SettingsCategory.NETWORK -> userAgentItemFocus
                                            SettingsCategory.SYSTEM -> privacyItemFocus
                                        }
                                    }
                                    val shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp))
                                    // The selected tab gets its own base colour, so it stays
                                    // marked when focus moves into the content area.
                                    val baseColor = if (lightTheme) {
                                        Color(if (selected) 352023193 else 201326592)
                                    } else {
                                        Color(if (selected) 452984831 else 100663295)
                                    }
                                    val focusColor = Color(if (lightTheme) 4294668953L else 4280694090L)
                                    // No interaction source is passed here; the tab's focus state
                                    // comes from the onFocusChanged listener above instead.
                                    Surface(
                                        selectAction, itemModifier, true, 0.0f.dp, shape,
                                        ClickableSurfaceDefaults.colors(baseColor, focusedContainerColor = focusColor),
                                        content = { SurfaceContent(category, selected, lightTheme, tabFocused).invoke(this) }
                                    )
                                    position = next
                                }
                            }
                            val weightedModifier = Modifier.weight(1.0f, true).then(Modifier.fillMaxHeight())
                            // hasFocus, unlike isFocused, is true when any child holds focus. This
                            // is what tells the back action whether focus is in the content.
                            val contentModifier = weightedModifier.onFocusChanged { state -> contentHasFocus.value = state.hasFocus }
                            Box(contentModifier, contentAlignment = center) {
                                // The full screen always uses the compact, interactive form with
                                // no exit requester, and it passes in its own item requesters so
                                // the sidebar's right navigation reaches the rows.
                                SettingsContent(
                                    selectedCategory.value as SettingsCategory, Modifier.fillMaxSize(), true, true, categoryRequesters, qualityItemFocus,
                                    volumeItemFocus, onlineCountItemFocus, feedApiItemFocus, userAgentItemFocus, privacyItemFocus, null
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * requestFocus throws when the requester is not attached to any focus target. runCatching
         * turns that into false, so a call before layout, or after the target has left, simply
         * fails quietly.
         */
        @JvmStatic
        fun tryRequestFocus(requester: FocusRequester): Boolean =
            runCatching { requester.requestFocus(FocusDirection.Enter) as Boolean }.getOrDefault(false)

        @JvmStatic
        @Composable
        fun SectionTitle(title: String, compact: Boolean) {
            run {
                val color = Color(if (LocalIsLightTheme.current as Boolean) 4284573293L else 2415919103L)
                // compact rows use an 11 sp title and the full layout a 13 sp one.
                val fontSize = (if (compact) 11 else 13).sp
                val fontWeight = FontWeight.SemiBold
                // Padding is start 6, top 12, end 0 and bottom 4 dp, which leaves more space above
                // a section than below it.
                Text(
                    title, Modifier.padding(6.dp, 12.dp, 0.0f.dp, 4.dp), color = color, fontSize = fontSize, fontWeight = fontWeight
                )
            }
        }

        /**
         * Parameters left out fall back: category to null, requesters to an empty list, and each
         * item requester to one created locally; `exitFocus` to null.
         */
        @JvmStatic
        @Composable
        fun SettingsContent(
            category: SettingsCategory? = null,
            modifier: Modifier,
            compact: Boolean,
            interactive: Boolean,
            categoryRequesters: List<*>? = emptyList<Any?>(),
            qualityItemFocus: FocusRequester? = remember { FocusRequester() },
            volumeItemFocus: FocusRequester? = remember { FocusRequester() },
            onlineCountItemFocus: FocusRequester? = remember { FocusRequester() },
            feedApiItemFocus: FocusRequester? = remember { FocusRequester() },
            userAgentItemFocus: FocusRequester? = remember { FocusRequester() },
            privacyItemFocus: FocusRequester? = remember { FocusRequester() },
            exitFocus: FocusRequester? = null,
        ) {
            // Default requester expressions are remembered, so a caller that leaves them out still
            // gets the same requesters on every recomposition.
            var requesters = categoryRequesters
            var qualityFocus = qualityItemFocus
            var onlineCountFocus = onlineCountItemFocus
            var feedApiFocus = feedApiItemFocus
            val userAgentFocus: FocusRequester?
            val privacyFocus: FocusRequester?
            val currentCategory: SettingsCategory?
            val exit: FocusRequester?
            val volumeFocus: FocusRequester?
            run {
                // A left-out category is null, not a real category. Both `when` blocks below
                // treat null specially.
                currentCategory = category
                volumeFocus = volumeItemFocus
                userAgentFocus = userAgentItemFocus
                privacyFocus = privacyItemFocus
                exit = exitFocus
                val context = LocalContext.current
                val coroutineScope = rememberCoroutineScope()
                // Keyed on context, so a new repository is built only when the context changes; it
                // is built from the application context.
                val repository = remember(context) {
                    val applicationContext = context.applicationContext
                    BlockedUpRepository(applicationContext)
                }
                // Each setting gets its own flow over the same store data. The argument to
                // collectAsState is what the list shows until that flow first emits.
                val autoHighestQualityFlow = SettingsDataStore.get(context).data
                val autoHighestQualitySetting = CacheEntryFlowAdapter(autoHighestQualityFlow, 2) as Flow<Boolean>
                val enabledDefault = true
                val autoHighestQuality = autoHighestQualitySetting.collectAsState(enabledDefault)
                val onlineCountFlow = SettingsDataStore.get(context).data
                val showOnlineCount = (CacheEntryFlowAdapter(onlineCountFlow, 10) as Flow<Boolean>).collectAsState(enabledDefault)
                val privacyFlow = SettingsDataStore.get(context).data
                val privacySetting = CacheEntryFlowAdapter(privacyFlow, 9) as Flow<Boolean>
                val disabledDefault = false
                val privacyMode = privacySetting.collectAsState(disabledDefault)
                val feedApiFlow = SettingsDataStore.get(context).data
                val feedApiType = (CacheEntryFlowAdapter(feedApiFlow, 4) as Flow<LoginMode>).collectAsState(LoginMode.WEB)
                val pageSizeFlow = SettingsDataStore.get(context).data
                val feedPageSize = (CacheEntryFlowAdapter(pageSizeFlow, 5) as Flow<Int>).collectAsState(20)
                val userAgentFlow = SettingsDataStore.get(context).data
                val userAgent = (CacheEntryFlowAdapter(userAgentFlow, 14) as Flow<String>).collectAsState(
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36"
                )
                val compactFeedFlow = SettingsDataStore.get(context).data
                val compactFeed = (CacheEntryFlowAdapter(compactFeedFlow, 6) as Flow<Boolean>).collectAsState(disabledDefault)
                val resumeFlow = SettingsDataStore.get(context).data
                val resumePlayback = (CacheEntryFlowAdapter(resumeFlow, 7) as Flow<Boolean>).collectAsState(enabledDefault)
                val overlayFlow = SettingsDataStore.get(context).data
                val overlayMode = (CacheEntryFlowAdapter(overlayFlow, 8) as Flow<AutoNextMode>).collectAsState(AutoNextMode.NONE)
                val startupFlow = SettingsDataStore.get(context).data
                // The startup page, home layout, back behaviour and theme start from cached values
                // rather than fixed defaults. The first frame then shows the last known choice
                // instead of a default that the store would replace a moment later.
                val startupPage = (CacheEntryFlowAdapter(startupFlow, 15) as Flow<Boolean>).collectAsState(SettingsManager.cachedStartupPage(context))
                val syncEnabled = SettingsManager.syncEnabledFlow(context).collectAsState(enabledDefault)
                val autoUpdate = SettingsManager.autoUpdateFlow(context).collectAsState(disabledDefault)
                val layoutFlow = SettingsDataStore.get(context).data
                val homeLayout = (CacheEntryFlowAdapter(layoutFlow, 3) as Flow<Any>).collectAsState(SettingsManager.cachedHomeLayout(context))
                val backFlow = SettingsDataStore.get(context).data
                val singleBackToHome = (CacheEntryFlowAdapter(backFlow, 11) as Flow<Boolean>).collectAsState(
                    context.getSharedPreferences("settings_sync_cache", Context.MODE_PRIVATE).getBoolean("single_back_to_home", false)
                )
                val themeFlow = SettingsDataStore.get(context).data
                val themeSetting = CacheEntryFlowAdapter(themeFlow, 12) as Flow<ThemeMode>
                // With "dark" as the default, a missing key gives "dark" before it reaches
                // ThemeMode.fromValue.
                val cachedTheme = context.getSharedPreferences("settings_sync_cache", Context.MODE_PRIVATE).getString("theme_mode", "dark")
                val themeMode = themeSetting.collectAsState(ThemeMode.fromValue(cachedTheme))
                val calibrationFlow = SettingsDataStore.get(context).data
                val volumeCalibration = (MappedFlow(calibrationFlow, 8) as Flow<Boolean>).collectAsState(disabledDefault)
                val gainFlowA = SettingsDataStore.get(context).data
                val gainSourceA = MappedFlow(gainFlowA, 6)
                val gainFlowB = SettingsDataStore.get(context).data
                val gainSourceB = MappedFlow(gainFlowB, 8)
                val gainFlowC = SettingsDataStore.get(context).data
                val gainSourceC = MappedFlow(gainFlowC, 7)
                val gainCombiner = FloatCombiner(4, null)
                val gainSources = arrayOf<Flow<Any?>>(gainSourceA, gainSourceB, gainSourceC)
                // combine emits only after all three sources have emitted at least once, and then
                // again on each change. Until then the gain reads 1.0f.
                val volumeGain = combine(*gainSources) { values -> gainCombiner.invoke(values[0], values[1], values[2]) }.collectAsState(1.0f)
                val speedFlow = SettingsDataStore.get(context).data
                val playbackSpeed = (MappedFlow(speedFlow, 9) as Flow<Float>).collectAsState(1.0f)
                val normalizationFlow = SettingsDataStore.get(context).data
                val normalizationLevel = (MappedFlow(normalizationFlow, 4) as Flow<NormalizationLevel>).collectAsState(NormalizationLevel.Off)
                val boostFlow = SettingsDataStore.get(context).data
                val loudnessBoost = (MappedFlow(boostFlow, 5) as Flow<Boolean>).collectAsState(disabledDefault)
                // Starts as an empty list, so the blocked list renders empty until the
                // repository's first emission.
                val repositoryItems = repository.observeBlockedUps().collectAsState(emptyList())
                // The placeholder text is what shows until cacheTask, which is given this state
                // holder, has run.
                val cacheSizeText = remember { mutableStateOf("\u8ba1\u7b97\u4e2d...") }
                // Its value is a key of the cache effect below, so changing it from the list runs
                // the cache task again.
                val refreshCounter = remember { mutableIntStateOf(0) }
                val confirmDialogVisible = remember { mutableStateOf(disabledDefault) }
                val userAgentDialogVisible = remember { mutableStateOf(disabledDefault) }
                // The draft is created once and starts from the same default string as userAgent's
                // initial value. It persists across recompositions, including while the dialog is
                // closed.
                val userAgentDraft = remember {
                    mutableStateOf("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36")
                }
                val userAgentEditFocus = remember { FocusRequester() }
                val refreshKey: Int = refreshCounter.intValue
                // LaunchedEffect(context, refreshKey) cancels any run still going and starts a new
                // one each time either key changes. For example, a refreshCounter change from 0 to
                // 1 restarts it.
                val cacheTask = remember(context) { LaunchedTask(cacheSizeText, context, null, 25) }
                LaunchedEffect(context, refreshKey) { cacheTask.invoke(this) }
                FocusAnchor.Remember("settings:user_agent", userAgentEditFocus)
                // null means no row has been reported as focused. resetTask is given this holder
                // and runs on each category change.
                val focusedKey = remember { mutableStateOf<String?>(null) }
                val resetTask = remember { ResetValueCoroutine(focusedKey, null, 1) }
                LaunchedEffect(currentCategory) { resetTask.invoke(this) }
                // While focusedKey is null, activeKey falls back to the key of the category's
                // first row; a null category uses the same key as ordinal 0. For example, ordinal
                // 3 with nothing focused gives "settings_feed_api_type". Any ordinal above 5
                // throws, so a new category needs a branch here and in the next `when`.
                val defaultKey = when (currentCategory?.ordinal) {
                    null, 0 -> "settings_auto_highest_quality"
                    1 -> "settings_volume_calibration"
                    2 -> "settings_show_online_count"
                    3 -> "settings_feed_api_type"
                    4 -> "settings_user_agent"
                    5 -> "settings_privacy_mode"
                    else -> throw NoWhenBranchMatchedException()
                }
                val activeKey = (focusedKey.value as String?) ?: defaultKey
                val listState = rememberLazyListState()
                val listHasFocus = remember { mutableStateOf(disabledDefault) }
                // A null category has no entry requester, so nothing in the list is linked as the
                // sidebar's target.
                val categoryFocus: FocusRequester? = when (currentCategory?.ordinal) {
                    null -> null
                    0 -> qualityFocus
                    1 -> volumeFocus
                    2 -> onlineCountFocus
                    3 -> feedApiFocus
                    4 -> userAgentFocus
                    5 -> privacyFocus
                    else -> throw NoWhenBranchMatchedException()
                }
                // Reading the flag here, during composition, makes focus entering or leaving the
                // list restart the effect below.
                val hasFocus = listHasFocus.value as Boolean
                // The scroll runs again when the category, the active key or the list focus
                // changes.
                LaunchedEffect(activeKey, currentCategory, hasFocus) {
                    // While focus is outside the list, it shows the top of the category.
                    if (!listHasFocus.value) {
                        // When the list has focus, scrolling is left to focus movement. Switching
                        // tabs from the sidebar while the list is unfocused jumps back to the
                        // first item.
                        listState.scrollToItem(0)
                    }
                }
                // The caller's modifier is wrapped so that any focused descendant sets
                // listHasFocus.
                val listModifier = modifier.onFocusChanged { state -> listHasFocus.value = state.hasFocus }
                val spacing = Arrangement.spacedBy((if (compact) 8 else 10).dp)
                // Bottom padding keeps the last row clear of the edge: 20 dp compact, 32 dp
                // otherwise.
                val padding = PaddingValues(bottom = (if (compact) 20f else 32f).dp)
                // The list content captures every value below. It is rebuilt only when one
                // of them changes, so any new captured value must be added to these keys, or the
                // list keeps showing its old value. State holders that are created once (drafts,
                // dialog flags, counters) do not need to be listed.
                val contentSlot = remember(
                    currentCategory, requesters, exit, activeKey, categoryFocus, autoHighestQuality, coroutineScope, context,
                    volumeCalibration, volumeGain, resumePlayback, overlayMode, playbackSpeed, normalizationLevel,
                    loudnessBoost, showOnlineCount, startupPage, syncEnabled, autoUpdate, singleBackToHome, themeMode,
                    feedApiType, feedPageSize, homeLayout, userAgent, compactFeed, privacyMode, repositoryItems
                ) {
                    // Settings go in as State holders rather than plain values. The mutable
                    // holders that rows write to (focusedKey, draft, dialog flags, cache text,
                    // refreshCounter) go in alongside them.
                    SettingsListContent(
                        currentCategory, requesters as List<FocusRequester>, interactive, exit, activeKey, categoryFocus, focusedKey, compact,
                        coroutineScope, context, autoHighestQuality, volumeCalibration, volumeGain, resumePlayback,
                        overlayMode, playbackSpeed, normalizationLevel, loudnessBoost, showOnlineCount, startupPage,
                        syncEnabled, autoUpdate, singleBackToHome, themeMode, feedApiType, feedPageSize, homeLayout,
                        userAgentEditFocus, userAgent, userAgentDraft, userAgentDialogVisible, compactFeed, privacyMode,
                        repositoryItems, confirmDialogVisible, cacheSizeText, refreshCounter
                    )
                }
                // The same listState is scrolled by the effect above, so both act on one scroll
                // position.
                LazyColumn(listModifier, listState, padding, verticalArrangement = spacing, content = contentSlot as (LazyListScope) -> Unit)
                // The dialog is composed only while the flag is true; closing it removes it from
                // composition.
                if (userAgentDialogVisible.value as Boolean) {
                    // Built once from the flag holder and passed as the dialog's dismiss action.
                    val dismiss = remember { FlagResetAction(userAgentDialogVisible, 7) as () -> Unit }
                    // "settings:user_agent" is the key registered for userAgentEditFocus above,
                    // and "settings:back" is the back button's key from SettingsScreen.
                    TvInputDialog(
                        "\u7f16\u8f91 User-Agent", dismiss, null, false, null, "settings:user_agent",
                        listOf("settings:back"), { TextInputContent(userAgentDraft) },
                        { UserAgentDialogButtons(coroutineScope, context, userAgentDraft, userAgentDialogVisible) }
                    )
                }
            }
        }

        // The user-agent dialog's text field, editing the draft, with the label and hint of the
        // field of actions.TextInputContent kind 7, framed in white while focused.
        @Composable
        private fun TextInputContent(userAgentDraft: MutableState<String>) = Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Local to the field; it only drives the border colour.
            val focused = remember { mutableStateOf(false) }
            Text("User-Agent", color = Color.White, fontSize = 13.sp)
            // Each keystroke writes straight into the draft holder, but nothing is stored until
            // the save button runs. Modifier order matters: background and border are drawn first,
            // then padding insets the text inside the frame.
            BasicTextField(
                userAgentDraft.value, { text -> userAgentDraft.value = text },
                Modifier.fillMaxWidth().onFocusChanged { focused.value = it.isFocused }.background(Color(0x1AFFFFFF), RoundedCornerShape(8.dp))
                    .border(2.dp, if (focused.value) Color.White else Color.Transparent, RoundedCornerShape(8.dp)).padding(12.dp),
                textStyle = TextStyle(color = Color.White, fontSize = 14.sp), cursorBrush = SolidColor(Color.White)
            )
            Text("\u7559\u7a7a\u4f1a\u81ea\u52a8\u56de\u9000\u5230\u9ed8\u8ba4\u6d4f\u89c8\u5668\u6807\u8bc6\u3002", color = Color(0xB3FFFFFF), fontSize = 12.sp)
        }

        // The user-agent dialog's buttons: save stores the draft and closes; cancel only closes.
        @Composable
        private fun UserAgentDialogButtons(
            coroutineScope: CoroutineScope,
            context: Context,
            userAgentDraft: MutableState<String>,
            userAgentDialogVisible: MutableState<Boolean>,
        ) {
            // The draft is read before the coroutine launches, so the saved value is the text at
            // click time. The dialog closes at once rather than after the save finishes, because
            // launch returns immediately. The scope comes from rememberCoroutineScope in
            // SettingsContent and is cancelled when that content leaves composition.
            TvDialogTextButton("\u4fdd\u5b58", {
                val value = userAgentDraft.value
                coroutineScope.launch { AppPreferenceStore.saveValue(context, value) }
                setFlag(userAgentDialogVisible, false)
            })
            // Cancel leaves the draft untouched, so reopening the dialog shows the last draft and
            // not the stored value.
            TvDialogTextButton("\u53d6\u6d88", { setFlag(userAgentDialogVisible, false) })
        }

        @JvmStatic
        fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        @JvmStatic
        @Composable
        fun rememberFocusedState(interactionSource: MutableInteractionSource): MutableState<Boolean> {
            // Remembered without keys, so after a new interaction source is passed in, the old
            // value stays until that source's first interaction.
            val focused = remember { mutableStateOf(false) }
            LaunchedEffect(interactionSource) {
                // Focus and unfocus interactions are paired; the state is true while any focus
                // is outstanding.
                val focusInteractions = ArrayList<FocusInteraction.Focus>()
                // A new interaction source restarts the effect with an empty list, so unfocus
                // events from the old source are never matched against it.
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is FocusInteraction.Focus -> focusInteractions.add(interaction)
                        is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
                    }
                    // Updated after every interaction of any kind, not only after focus changes.
                    focused.value = focusInteractions.isNotEmpty()
                }
            }
            return focused
        }

        /**
         * A navigation controller for composable destinations, with the compose graph,
         * composable and dialog navigators registered.
         */
        @JvmStatic
        fun buildImageLoader(context: Context): androidx.navigation.NavHostController {
            val builder = androidx.navigation.NavHostController(context)
            val options = builder
            // options and builder are the same controller, and sameRegistry is the same provider,
            // so all three navigators are added to one provider.
            val registry = options.navigatorProvider
            registry.addNavigator(androidx.navigation.compose.ComposeNavGraphNavigator(registry))
            val sameRegistry = options.navigatorProvider
            sameRegistry.addNavigator(androidx.navigation.compose.ComposeNavigator())
            sameRegistry.addNavigator(androidx.navigation.compose.DialogNavigator())
            return builder
        }
        @JvmStatic
        fun parseXmlDanmaku(attributes: String, text: String): DanmakuItem? {
            // Attributes are read as comma-separated fields: 0 time in seconds, 1 mode, 2 text
            // size, 3 colour, 6 sender and 7 id. At least four fields are required. Field 5 is
            // parsed but its value is not used.
            val parts = attributes.split(",")
            if (parts.size >= 4) {
                // An unparsable mode counts as 1. Any mode below 7, negatives included, is
                // accepted, and 7 or above gives null.
                val mode = parts[1].toIntOrNull() ?: 1
                if (mode < 7) {
                    val item = DanmakuItem()
                    // Missing or unparsable optional fields give id 0 and an empty sender.
                    item.id = parts.getOrNull(7)?.toLongOrNull() ?: 0L
                    item.senderId = parts.getOrNull(6) ?: ""
                    parts.getOrNull(5)?.toIntOrNull()
                    item.text = text
                    // Seconds become milliseconds and are truncated toward zero; for example
                    // "12.5" gives 12500. Unparsable time gives 0.
                    item.timeMs = ((parts[0].toFloatOrNull() ?: 0.0f) * 1000.0f).toLong()
                    // Mode 4 maps to 1003, mode 5 to 1002 and every other accepted mode to 1001.
                    item.mode = if (mode != 4) (if (mode != 5) 1001 else 1002) else 1003
                    // The colour is parsed as a Long and truncated to Int, then its alpha is
                    // forced to opaque. For example "16711680" (0xFF0000) becomes 0xFFFF0000, and
                    // an unparsable colour falls back to 16777215 before the alpha is added.
                    item.color = (parts[3].toLongOrNull() ?: 16777215L).toInt() or 0xff000000.toInt()
                    item.textSize = parts[2].toFloatOrNull() ?: 25.0f
                    return item
                }
            }
            return null
        }

        @JvmStatic
        fun fromDanmakuElem(elem: DanmakuElem): DanmakuItem? {
            val content = elem.content
            val mode = elem.mode
            // Blank content or a mode of 8 or above gives null.
            if (!content.isBlank() && mode < 8) {
                val item = DanmakuItem()
                item.id = elem.id
                item.senderId = elem.midHash
                item.weight = elem.weight
                item.text = content
                // progress is stored unchanged as timeMs, with no scaling, unlike the XML path,
                // which multiplies seconds by 1000.
                item.timeMs = elem.progress.toLong()
                item.mode = if (mode != 4) (if (mode != 5) 1001 else 1002) else 1003
                // As in the XML path, the alpha byte is forced to opaque and the other 24 bits are
                // kept.
                item.color = elem.color or 0xff000000.toInt()
                item.textSize = elem.fontsize.toFloat()
                return item
            }
            return null
        }

        @JvmStatic
        suspend fun editPreferences(
            store: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>,
            transform: suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit,
        ): Any? = store.edit(transform)

        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                // The platform method is reached by reflection, so this builds and runs where the
                // class does not exist. A missing class or method, or any exception from the call,
                // lands in the catch, and a null result gives the empty set.
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.EMPTY_SET
                val set = result as Set<*>
                // The check is all-or-nothing: if any element is not an IntArray, the whole result
                // is replaced by the empty set.
                for (element in set) {
                    if (element !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                set
            } catch (t: Throwable) {
                Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun onOffLabel(enabled: Boolean): String {
            if (enabled) {
                return "\u5f00"
            }
            return "\u5173"
        }

        @JvmStatic
        fun parseStatusLine(statusLine: String): okhttp3.internal.http.StatusLine {
            val codeStart: Int
            val protocol: okhttp3.Protocol
            // "HTTP/1.x" lines need a space at index 8 and the code starts at 9. The length check
            // comes first, so a bare "HTTP/1." throws ProtocolException instead of an index error.
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Subtracting chars gives the digit as an Int. Only 0 and 1 are accepted, so
                // "HTTP/1.2 200" throws.
                val httpMinorVersion = statusLine[7] - '0'
                protocol = when (httpMinorVersion) {
                    0 -> okhttp3.Protocol.HTTP_1_0
                    1 -> okhttp3.Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
            } else if (statusLine.startsWith("ICY ")) {
                protocol = okhttp3.Protocol.HTTP_1_0
                codeStart = 4
            } else {
                // "SOURCETABLE " lines map to HTTP/1.1 with the code after the twelve-character
                // prefix; any other prefix throws.
                if (!statusLine.startsWith("SOURCETABLE ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = okhttp3.Protocol.HTTP_1_1
                codeStart = 12
            }
            // The code is exactly three characters.
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Example: "HTTP/1.1 200 OK" gives codeStart 9 and codeEnd 12, so the code is 200.
            val code = statusLine.substring(codeStart, codeEnd).toIntOrNull()
                ?: throw ProtocolException("Unexpected status line: $statusLine")
            val message: String
            // Anything after the code must start with a space. The message begins one character
            // past codeEnd, so "HTTP/1.1 200 OK" gives "OK" and "HTTP/1.1 200" gives "".
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return okhttp3.internal.http.StatusLine(protocol, code, message)
        }

        @JvmStatic
        fun parseAdvancedDanmaku(json: String, time: Long, color: Int): AdvancedDanmaku? {
            // Only input whose trimmed text starts with '[' is parsed. The return inside
            // runCatching leaves the whole function with null, since runCatching is inline.
            val isArray = json.trim().startsWith("[")
            return runCatching {
                if (!isArray) {
                    return null
                }
                val array = JSONArray(json)
                // Fewer than five entries gives null. Malformed JSON throws inside runCatching and
                // also gives null through getOrNull.
                if (array.length() < 5) {
                    return null
                }
                val text = array.optString(4, "")
                // Entry 3 is a duration in seconds, defaulting to 1 second; for example 4.5 gives
                // 4500 ms. Entries 0 and 1 are the start position, 4 the text, and 5 and 6 the two
                // rotations, each 0 when absent. Entry 2 is not read.
                val duration = (array.optDouble(3, 1.0) * 1000).toLong()
                val startX = array.optDouble(0, 0.0).toFloat()
                val startY = array.optDouble(1, 0.0).toFloat()
                val rotationZ = array.optDouble(5, 0.0).toFloat()
                val rotationY = array.optDouble(6, 0.0).toFloat()
                // A random id is made on each call, so parsing the same JSON twice gives two items
                // with different ids.
                val id = UUID.randomUUID().toString()
                // The start position is passed again as the end position, so the item does not
                // move; the size is fixed at 25 and the motion name at "Linear".
                AdvancedDanmaku(id, text, time, duration, startX, startY, startX, startY, 25.0f, color, "Linear", rotationZ, rotationY)
            }.getOrNull()
        }
    }
}

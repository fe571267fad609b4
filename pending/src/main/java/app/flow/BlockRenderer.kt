@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import androidx.activity.compose.BackHandler as a_2
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import android.content.Context
import app.audio.NormalizationLevel
import com.dalnedex.app.core.store.LoginMode as ApiType
import com.dalnedex.app.core.store.AutoNextMode as OverlayMode
import com.dalnedex.app.core.store.CacheEntryFlowAdapter as SettingFlow
import com.dalnedex.app.core.store.SettingsDataStore
import com.dalnedex.app.core.store.SettingsManager
import com.dalnedex.app.core.store.ThemeMode
import app.liveplayer.ResetValueCoroutine
import focus.FocusAnchor
import shared.LaunchedTask
import androidx.compose.foundation.interaction.FocusInteraction
import danmaku.AdvancedDanmaku
import com.dalnedex.app.proto.dm.DanmakuElem
import app.danmaku2.DanmakuItem
import java.net.ProtocolException
import java.util.Collections
import java.util.UUID
import androidx.datastore.preferences.core.edit
import org.json.JSONArray
import playback.FloatCombiner
import app.settings.SettingsCategory
import app.settings.SettingsScreen as SettingsListContent
import app.settings.ItemSurfaceContent as SettingsRowContent
import shared.MappedFlow
import theme.LocalIsLightTheme
import app.ui.layout.d1_2
import app.ui.layout.y0_2
import actions.BackAction
import actions.TextInputContent
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.dalnedex.app.data.repository.SettingsRepository
import settings.FocusRestoreAction
import settings.SelectCategoryAction
import app.settings.FocusPropertiesLambda
import shared.ViewCallback
import tabs.CategoryTabContent
import theme.ThemeLocals
import ui.selection.c1_2
import ui.selection.e1_2
import ui.selection.q0_2
import widgets.ColoredIconContent
import app.account.ui.FlagResetAction
import widgets.FocusFlagSetter


/**
 * Thin owner of a BlockController; `clear` and `compose` only delegate to it.
 */
class BlockRenderer {
    @JvmField
    val controller: BlockController = BlockController()

    fun clear() {
        controller.clear()
    }

    fun compose(scope: androidx.compose.runtime.Applier<*>, owner: Any?, content: ComposableLambda, callback: BlockCallback) {
        controller.render(scope, owner, content, callback)
    }

    companion object {
        // Focusable back button shown in the settings header.
        @JvmStatic
        @Composable
        fun PlayerSettingsEntry(modifier: Modifier, onClick: () -> Unit) {
            run {
                val interactionSource = remember { MutableInteractionSource() }
                val focused = interactionSource.collectIsFocusedAsState()
                val lightTheme = LocalIsLightTheme.current
                val baseColor = Color(if (lightTheme) 201326592 else 335544320)
                val focusColor = if (lightTheme) Color(4294668953L) else Color.White
                val iconColor = if (focused.value as Boolean) {
                    if (lightTheme) Color.White else Color(4279308561L)
                } else {
                    if (lightTheme) Color(4279769372L) else Color.White
                }
                Surface(
                    onClick, modifier, false, 0.0f.dp, ClickableSurfaceDefaults.shape(CircleShape),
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
            run {
                val interactionSource = remember { MutableInteractionSource() }
                val focused = interactionSource.collectIsFocusedAsState()
                val lightTheme = LocalIsLightTheme.current
                // Each text colour has three states, checked in this order: disabled, focused,
                // idle. A disabled row keeps its disabled colour even while it holds focus.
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
                val focusColor = Color(if (!lightTheme) 4280694090L else 4294668953L)
                // `compact` passes 10 instead of 12 into the shape builder.
                val rowContent = SettingsRowContent(
                    compact, badgeColor.packed(), title ?: "", titleColor.packed(), subtitle, subtitleColor.packed(), value,
                    valueColor.packed(), focused as MutableState<*>
                )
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
         * Throws if the state holds null or a non-Boolean value; callers pass focus states that
         * only ever hold a Boolean.
         */
        @JvmStatic
        fun isOn(state: State<*>): Boolean = state.value as Boolean

        /**
         * Full-screen settings page: a header with a back button and two titles, a category
         * sidebar, and the content list for the selected category.
         */
        @JvmStatic
        fun SettingsScreen(onBack: () -> Unit, composer: x0.k_2, changed: Int) {
            val center = n1.b_2.p
            val impl = composer as x0.g0
            impl.d0(1467851373)
            // This function never checks `changed` before adding its own bits. A value of 4 in the
            // low bits means `onBack` differs from the stored one. The `== 4` test in
            // `backInvalid` relies on this.
            val dirty = changed or (if (impl.h(onBack)) 4 else 2)
            if (impl.S(dirty and 1, (dirty and 3) != 2)) {
                val view = impl.j(AndroidCompositionLocals_androidKt.f) as View
                val backFocusSlot = impl.P()
                val empty = x0.j_2.a
                val backFocus = (if (backFocusSlot === empty) a1.b_2.r(impl) else backFocusSlot) as s1.y_2
                // Everything below is indexed by `values()` order. The tab loop reads
                // `categoryRequesters[position]`, where `position` counts through this same array.
                val categories = SettingsCategory.values()
                var selectedSlot = impl.P()
                if (selectedSlot === empty) {
                    // The screen opens on PLAYBACK. The selection survives recomposition because
                    // the state is created only while its slot is still `empty`.
                    selectedSlot = x0.q_2.z(SettingsCategory.PLAYBACK)
                    impl.m0(selectedSlot)
                }
                val selectedCategory = selectedSlot as x0.w0<*>
                var requestersSlot = impl.P()
                // The requester list is built once, with one entry per category. Adding a category
                // resizes it only on a fresh composition, never on a recomposition.
                if (requestersSlot === empty) {
                    val count = categories.size
                    val requesters = ArrayList<s1.y_2>(count)
                    for (index in 0 until count) {
                        requesters.add(s1.y_2())
                    }
                    impl.m0(requesters)
                    requestersSlot = requesters
                }
                val categoryRequesters = requestersSlot as List<*>
                val qualitySlot = impl.P()
                val qualityItemFocus = (if (qualitySlot === empty) a1.b_2.r(impl) else qualitySlot) as s1.y_2
                val volumeSlot = impl.P()
                val volumeItemFocus = (if (volumeSlot === empty) a1.b_2.r(impl) else volumeSlot) as s1.y_2
                val onlineCountSlot = impl.P()
                val onlineCountItemFocus = (if (onlineCountSlot === empty) a1.b_2.r(impl) else onlineCountSlot) as s1.y_2
                val feedApiSlot = impl.P()
                val feedApiItemFocus = (if (feedApiSlot === empty) a1.b_2.r(impl) else feedApiSlot) as s1.y_2
                val userAgentSlot = impl.P()
                val userAgentItemFocus = (if (userAgentSlot === empty) a1.b_2.r(impl) else userAgentSlot) as s1.y_2
                val privacySlot = impl.P()
                val privacyItemFocus = (if (privacySlot === empty) a1.b_2.r(impl) else privacySlot) as s1.y_2
                var contentFocusSlot = impl.P()
                if (contentFocusSlot === empty) {
                    contentFocusSlot = x0.q_2.z(false)
                    impl.m0(contentFocusSlot)
                }
                val contentHasFocus = contentFocusSlot as x0.w0<*>
                // The back action captures `onBack`, the requester list and both focus flags. It
                // is rebuilt when the list instance or `onBack` changes; otherwise it would call a
                // stale callback.
                val backInvalid = impl.h(categoryRequesters) or ((dirty and 0xe) == 4)
                var backSlot = impl.P()
                if (backInvalid || backSlot === empty) {
                    val backAction = BackAction(onBack, contentHasFocus, categoryRequesters, selectedCategory, 3)
                    impl.m0(backAction)
                    backSlot = backAction
                }
                ae.a_2.a(true, backSlot as () -> Unit, impl, 6, 0)
                // Registers the back button under "settings:back". The user-agent dialog in
                // SettingsContent names this same key, so the two strings must stay equal.
                FocusAnchor.Remember("settings:back", backFocus, impl, 54)
                val viewChanged = impl.h(view)
                var firstViewSlot = impl.P()
                if (viewChanged || firstViewSlot === empty) {
                    firstViewSlot = ViewCallback(view, 8)
                    impl.m0(firstViewSlot)
                }
                val firstViewCallback = firstViewSlot as (Any?) -> Unit
                val viewChangedAgain = impl.h(view)
                var secondViewSlot = impl.P()
                if (viewChangedAgain || secondViewSlot === empty) {
                    secondViewSlot = ViewCallback(view, 9)
                    impl.m0(secondViewSlot)
                }
                val secondViewCallback = secondViewSlot as (Any?) -> Unit
                var restoreSlot = impl.P()
                if (restoreSlot === empty) {
                    restoreSlot = FocusRestoreAction(backFocus, 0)
                    impl.m0(restoreSlot)
                }
                k5.h.e("settings", 0, firstViewCallback, secondViewCallback, restoreSlot as (Any?) -> Unit, impl, 24582, 2)
                var initialFocusSlot = impl.P()
                if (initialFocusSlot === empty) {
                    initialFocusSlot = c0.y_2(backFocus, null, 28)
                    impl.m0(initialFocusSlot)
                }
                val initialFocusEffect = initialFocusSlot as Function2<Any?, Any?, Any?>
                x0.q_2.i(Unit, impl, initialFocusEffect)
                val lightTheme = impl.j(ThemeLocals.LocalLightTheme) as Boolean
                val modifierCompanion = n1.m_2.p
                val background: n1.p_2
                // The light theme fills the page with one solid colour. The dark theme uses a
                // vertical three-colour gradient.
                if (lightTheme) {
                    background = u.m_2.f(modifierCompanion, u1.z_2.d(4293980661L), u1.z_2.b)
                } else {
                    val topColor = u1.z_2.d(4279309596L)
                    val middleColor = u1.z_2.d(4279178001L)
                    val bottomColor = u1.z_2.d(4278782476L)
                    val gradientColors = listOf(u1.u_2(topColor), u1.u_2(middleColor), u1.u_2(bottomColor))
                    background = u.m_2.e(modifierCompanion, u1.e0_2(0L, 9187343241974906880L, gradientColors))
                }
                val fillModifier = d1_2.c
                val rootModifier = fillModifier.c(background)
                val rootPolicy = a0.s_2.d(center, false)
                val rootHash = impl.T.hashCode()
                val rootLocals = impl.l()
                val rootMaterialized = n1.a_2.c(rootModifier, impl)
                val nodeFactory = n2.f_2.b
                impl.f0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.p0()
                }
                val setMeasurePolicy = n2.f_2.e
                x0.q_2.H(rootPolicy, impl, setMeasurePolicy)
                val setLocals = n2.f_2.d
                x0.q_2.H(rootLocals, impl, setLocals)
                val setHash = n2.f_2.f
                x0.q_2.H(rootHash, impl, setHash)
                val applyHash = n2.f_2.g
                x0.q_2.D(impl, applyHash)
                val setModifier = n2.f_2.c
                x0.q_2.H(rootMaterialized, impl, setModifier)
                val columnModifier = a0.d_2.o(fillModifier, 46, 26)
                val columnSpacing = a0.k_2.g(20)
                val startAlignment = n1.b_2.B
                val columnPolicy = a0.b0_2.a(columnSpacing, startAlignment, impl, 6)
                val columnHash = impl.T.hashCode()
                val columnLocals = impl.l()
                val columnMaterialized = n1.a_2.c(columnModifier, impl)
                impl.f0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.p0()
                }
                x0.q_2.H(columnPolicy, impl, setMeasurePolicy)
                x0.q_2.H(columnLocals, impl, setLocals)
                s3.d_2.i(columnHash, impl, setHash, impl, applyHash)
                x0.q_2.H(columnMaterialized, impl, setModifier)
                val headerModifier = d1_2.d(modifierCompanion, 1.0f)
                val headerPolicy = y0_2.a(a0.k_2.g(14), n1.b_2.z, impl, 54)
                val headerHash = impl.T.hashCode()
                val headerLocals = impl.l()
                val headerMaterialized = n1.a_2.c(headerModifier, impl)
                impl.f0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.p0()
                }
                x0.q_2.H(headerPolicy, impl, setMeasurePolicy)
                x0.q_2.H(headerLocals, impl, setLocals)
                s3.d_2.i(headerHash, impl, setHash, impl, applyHash)
                x0.q_2.H(headerMaterialized, impl, setModifier)
                PlayerSettingsEntry((dirty shl 3) and 0x70, s1.d_2.k(modifierCompanion, backFocus), impl, onBack)
                val titlePolicy = a0.b0_2.a(a0.k_2.g(4), startAlignment, impl, 6)
                val titleHash = impl.T.hashCode()
                val titleLocals = impl.l()
                val titleMaterialized = n1.a_2.c(modifierCompanion, impl)
                impl.f0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.p0()
                }
                x0.q_2.H(titlePolicy, impl, setMeasurePolicy)
                x0.q_2.H(titleLocals, impl, setLocals)
                s3.d_2.i(titleHash, impl, setHash, impl, applyHash)
                x0.q_2.H(titleMaterialized, impl, setModifier)
                c1_2.b(
                    "\u8bbe\u7f6e", null, if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, (impl.j(e1_2.a) as u8.d1_2).e, impl, 6, 0, 65530
                )
                c1_2.b(
                    "\u7cfb\u7edf\u4e0e\u4e2a\u6027\u5316\u914d\u7f6e", null,
                    u1.z_2.d(if (lightTheme) 4284573293L else 3053453311L), a.a_2.C(13), null, 0L, null, 0L, 0, false, 0, 0,
                    null, null, impl, 3078, 0, 131058
                )
                impl.p(true)
                impl.p(true)
                val bodyModifier = a0.e0_2.a(d1_2.d(modifierCompanion, 1.0f))
                val bodyPolicy = y0_2.a(a0.k_2.g(32), n1.b_2.y, impl, 6)
                val bodyHash = impl.T.hashCode()
                val bodyLocals = impl.l()
                val bodyMaterialized = n1.a_2.c(bodyModifier, impl)
                impl.f0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.p0()
                }
                x0.q_2.H(bodyPolicy, impl, setMeasurePolicy)
                x0.q_2.H(bodyLocals, impl, setLocals)
                s3.d_2.i(bodyHash, impl, setHash, impl, applyHash)
                x0.q_2.H(bodyMaterialized, impl, setModifier)
                val sidebarModifier = d1_2.m(modifierCompanion, 180).c(d1_2.b)
                val sidebarPolicy = a0.b0_2.a(a0.k_2.g(8), startAlignment, impl, 6)
                val sidebarHash = impl.T.hashCode()
                val sidebarLocals = impl.l()
                val sidebarMaterialized = n1.a_2.c(sidebarModifier, impl)
                impl.f0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.p0()
                }
                x0.q_2.H(sidebarPolicy, impl, setMeasurePolicy)
                x0.q_2.H(sidebarLocals, impl, setLocals)
                s3.d_2.i(sidebarHash, impl, setHash, impl, applyHash)
                x0.q_2.H(sidebarMaterialized, impl, setModifier)
                impl.b0(1969079048)
                var position = 0
                // Each tab keeps its own focus flag. Its select, focus-watch and focus-properties
                // lambdas are rebuilt when the category ordinal at that slot changes.
                for (category in categories) {
                    val next = position + 1
                    val selected = (selectedCategory.value as SettingsCategory) == category
                    var tabFocusSlot = impl.P()
                    if (tabFocusSlot === empty) {
                        tabFocusSlot = x0.q_2.z(false)
                        impl.m0(tabFocusSlot)
                    }
                    val tabFocused = tabFocusSlot as x0.w0<*>
                    val selectInvalid = impl.d(category.ordinal)
                    var selectSlot = impl.P()
                    if (selectInvalid || selectSlot === empty) {
                        selectSlot = SelectCategoryAction(category, 0, selectedCategory)
                        impl.m0(selectSlot)
                    }
                    val selectAction = selectSlot as () -> Unit
                    // Attaches the requester that shares this tab's index. This holds only while
                    // the requester list and `categories` have the same length.
                    val tabModifier = s1.d_2.k(d1_2.d(modifierCompanion, 1.0f), categoryRequesters[position] as s1.y_2)
                    val focusInvalid = impl.d(category.ordinal)
                    var focusWatcherSlot = impl.P()
                    if (focusInvalid || focusWatcherSlot === empty) {
                        focusWatcherSlot = c.b_2(category, tabFocused, selectedCategory, 23)
                        impl.m0(focusWatcherSlot)
                    }
                    val watchedModifier = s1.d_2.t(tabModifier, focusWatcherSlot as (Any?) -> Unit)
                    val propertiesInvalid = impl.d(category.ordinal)
                    var propertiesSlot = impl.P()
                    if (propertiesInvalid || propertiesSlot === empty) {
                        propertiesSlot = FocusPropertiesLambda(
                            category, qualityItemFocus, volumeItemFocus, onlineCountItemFocus, feedApiItemFocus,
                            userAgentItemFocus, privacyItemFocus, 3
                        )
                        impl.m0(propertiesSlot)
                    }
                    val itemModifier = s1.d_2.i(watchedModifier, propertiesSlot as (Any?) -> Unit)
                    val shape = u8.e_2.d(h0.f_2.a(10), null, impl, 30)
                    val baseColor = if (lightTheme) {
                        u1.z_2.c(if (selected) 352023193 else 201326592)
                    } else {
                        u1.z_2.c(if (selected) 452984831 else 100663295)
                    }
                    val focusColor = u1.z_2.d(if (lightTheme) 4294668953L else 4280694090L)
                    q0_2.a(
                        selectAction, itemModifier, false, 0.0f, shape, u8.e_2.b(baseColor, focusColor, 0L, impl, 0, 250),
                        null, null, null, null,
                        h1.h.e(1857505065, CategoryTabContent(category, selected, lightTheme, tabFocused), impl), impl, 0,
                        48, 1948
                    )
                    position = next
                }
                impl.p(false)
                impl.p(true)
                if (!(1.0f > 0.0)) {
                    b0.a_2.a("invalid weight; must be greater than zero")
                }
                val weightedModifier = a0.m0_2(1.0f, true).c(d1_2.b)
                var contentWatcherSlot = impl.P()
                if (contentWatcherSlot === empty) {
                    contentWatcherSlot = FocusFlagSetter(contentHasFocus, 11)
                    impl.m0(contentWatcherSlot)
                }
                val contentModifier = s1.d_2.t(weightedModifier, contentWatcherSlot as (Any?) -> Unit)
                val contentPolicy = a0.s_2.d(center, false)
                val contentHash = impl.T.hashCode()
                val contentLocals = impl.l()
                val contentMaterialized = n1.a_2.c(contentModifier, impl)
                val contentFactory = n2.f_2.b
                impl.f0()
                if (impl.S) {
                    impl.k(contentFactory)
                } else {
                    impl.p0()
                }
                x0.q_2.H(contentPolicy, impl, n2.f_2.e)
                x0.q_2.H(contentLocals, impl, n2.f_2.d)
                x0.q_2.H(contentHash, impl, n2.f_2.f)
                x0.q_2.D(impl, n2.f_2.g)
                x0.q_2.H(contentMaterialized, impl, n2.f_2.c)
                // The content area reuses SettingsContent with `compact` and `interactive` both
                // true. It passes every per-category item requester so focus can move from a tab
                // into its list.
                SettingsContent(
                    selectedCategory.value as SettingsCategory, d1_2.c, true, true, categoryRequesters, qualityItemFocus,
                    volumeItemFocus, onlineCountItemFocus, feedApiItemFocus, userAgentItemFocus, privacyItemFocus, null,
                    impl, 920325552, 6, 2048
                )
                impl.p(true)
                impl.p(true)
                impl.p(true)
                impl.p(true)
            } else {
                impl.V()
            }
            val restartScope = impl.t()
            if (restartScope != null) {
                restartScope.d = a0.j1_2(onBack, changed, 24)
            }
        }

        /**
         * Any exception during the request is reported as `false`, so a failed request looks the
         * same as one that did not take focus.
         */
        @JvmStatic
        fun tryRequestFocus(requester: FocusRequester): Boolean =
            runCatching { requester.requestFocus(FocusDirection.Enter) as Boolean }.getOrDefault(false)

        /**
         * `compact` selects 11 instead of 13 for the font size.
         */
        @JvmStatic
        @Composable
        fun SectionTitle(title: String, compact: Boolean) {
            run {
                val color = Color(if (LocalIsLightTheme.current as Boolean) 4284573293L else 2415919103L)
                val fontSize = (if (compact) 11 else 13).sp
                val fontWeight = FontWeight.SemiBold
                Text(
                    title, Modifier.padding(6.dp, 12.dp, 0.0f.dp, 4.dp), color = color, fontSize = fontSize, fontWeight = fontWeight
                )
            }
        }

        /**
         * Bits 0x1, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400 and 0x800 of `defaults` stand for
         * category, requesters and the six item requesters plus `exitFocus`. Each one makes the
         * parameter fall back: null, an empty list, or a requester created locally.
         */
        @JvmStatic
        fun SettingsContent(
            category: SettingsCategory?,
            modifier: n1.p_2,
            compact: Boolean,
            interactive: Boolean,
            categoryRequesters: List<*>?,
            qualityItemFocus: s1.y_2?,
            volumeItemFocus: s1.y_2?,
            onlineCountItemFocus: s1.y_2?,
            feedApiItemFocus: s1.y_2?,
            userAgentItemFocus: s1.y_2?,
            privacyItemFocus: s1.y_2?,
            exitFocus: s1.y_2?,
            composer: x0.k_2,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val impl = composer as x0.g0
            impl.d0(-2104842423)
            val categoryDefault = defaults and 1
            var dirty = if (categoryDefault != 0) {
                changed or 6
            } else {
                // A null category is compared as ordinal -1, so going from a category to null
                // still counts as a change. When this comparison reports a change, the low bits
                // become 4; `categoryChanged == 4` below tests exactly that.
                changed or (if (impl.d(category?.ordinal ?: -1)) 4 else 2)
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.f(modifier)) 32 else 16)
            }
            val requestersDefault = defaults and 0x10
            var requesters = categoryRequesters
            dirty = if (requestersDefault != 0) {
                dirty or 0x6000
            } else {
                dirty or (if (impl.h(categoryRequesters)) 16384 else 8192)
            }
            val qualityDefault = defaults and 0x20
            var qualityFocus = qualityItemFocus
            if (qualityDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (impl.f(qualityItemFocus)) 131072 else 65536)
            }
            val volumeDefault = defaults and 0x40
            if (volumeDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (impl.f(volumeItemFocus)) 1048576 else 524288)
            }
            val onlineCountDefault = defaults and 0x80
            var onlineCountFocus = onlineCountItemFocus
            if (onlineCountDefault != 0) {
                dirty = dirty or 0xc00000
            } else if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (impl.f(onlineCountItemFocus)) 8388608 else 4194304)
            }
            val feedApiDefault = defaults and 0x100
            var feedApiFocus = feedApiItemFocus
            if (feedApiDefault != 0) {
                dirty = dirty or 0x6000000
            } else if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (impl.f(feedApiItemFocus)) 67108864 else 33554432)
            }
            val userAgentDefault = defaults and 0x200
            if (userAgentDefault != 0) {
                dirty = dirty or 0x30000000
            } else if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (impl.f(userAgentItemFocus)) 536870912 else 268435456)
            }
            val privacyDefault = defaults and 0x400
            val dirty1Base = if (privacyDefault != 0) {
                6
            } else if ((changed1 and 6) == 0) {
                changed1 or (if (impl.f(privacyItemFocus)) 4 else 2)
            } else {
                changed1
            }
            val exitDefault = defaults and 0x800
            val dirty1 = if (exitDefault != 0) {
                dirty1Base or 0x30
            } else {
                dirty1Base or (if (impl.f(exitFocus)) 32 else 16)
            }
            val userAgentFocus: s1.y_2?
            val privacyFocus: s1.y_2?
            val currentCategory: SettingsCategory?
            val exit: s1.y_2?
            val volumeFocus: s1.y_2?
            if (impl.S(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x13) != 18)) {
                // Unlike the other defaults, a defaulted category becomes null, not a real
                // category. Both `when` blocks below treat null specially.
                currentCategory = if (categoryDefault != 0) null else category
                if (requestersDefault != 0) {
                    requesters = emptyList<Any?>()
                }
                val empty = x0.j_2.a
                if (qualityDefault != 0) {
                    val slot = impl.P()
                    qualityFocus = (if (slot === empty) a1.b_2.r(impl) else slot) as s1.y_2
                }
                if (volumeDefault != 0) {
                    val slot = impl.P()
                    volumeFocus = (if (slot === empty) a1.b_2.r(impl) else slot) as s1.y_2
                } else {
                    volumeFocus = volumeItemFocus
                }
                if (onlineCountDefault != 0) {
                    val slot = impl.P()
                    onlineCountFocus = (if (slot === empty) a1.b_2.r(impl) else slot) as s1.y_2
                }
                if (feedApiDefault != 0) {
                    val slot = impl.P()
                    feedApiFocus = (if (slot === empty) a1.b_2.r(impl) else slot) as s1.y_2
                }
                if (userAgentDefault != 0) {
                    val slot = impl.P()
                    userAgentFocus = (if (slot === empty) a1.b_2.r(impl) else slot) as s1.y_2
                } else {
                    userAgentFocus = userAgentItemFocus
                }
                if (privacyDefault != 0) {
                    val slot = impl.P()
                    privacyFocus = (if (slot === empty) a1.b_2.r(impl) else slot) as s1.y_2
                } else {
                    privacyFocus = privacyItemFocus
                }
                exit = if (exitDefault != 0) null else exitFocus
                val context = impl.j(AndroidCompositionLocals_androidKt.b) as Context
                var scopeSlot = impl.P()
                if (scopeSlot === empty) {
                    scopeSlot = x0.q_2.q(impl)
                    impl.m0(scopeSlot)
                }
                val coroutineScope = scopeSlot as he.a0_2
                val contextChanged = impl.f(context)
                var repositorySlot = impl.P()
                if (contextChanged || repositorySlot === empty) {
                    // The repository is built from the application context and rebuilt only when
                    // the composition context changes.
                    val applicationContext = context.applicationContext
                    repositorySlot = SettingsRepository(applicationContext)
                    impl.m0(repositorySlot)
                }
                val repository = repositorySlot as SettingsRepository
                val autoHighestQualityFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val autoHighestQualitySetting = SettingFlow(autoHighestQualityFlow, 2)
                val enabledDefault = true
                // Each setting is collected with an initial value that is used until its flow
                // emits. Defaults here: auto highest quality on, online count on, privacy off,
                // feed API WEB, page size 20, compact feed off, resume on, overlay NONE.
                val autoHighestQuality = cf.g_2.p(autoHighestQualitySetting, enabledDefault, impl, 48)
                val onlineCountFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val showOnlineCount = cf.g_2.p(SettingFlow(onlineCountFlow, 10), enabledDefault, impl, 48)
                val privacyFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val privacySetting = SettingFlow(privacyFlow, 9)
                val disabledDefault = false
                val privacyMode = cf.g_2.p(privacySetting, disabledDefault, impl, 48)
                val feedApiFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val feedApiType = cf.g_2.p(SettingFlow(feedApiFlow, 4), ApiType.WEB, impl, 48)
                val pageSizeFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val feedPageSize = cf.g_2.p(SettingFlow(pageSizeFlow, 5), 20, impl, 48)
                val userAgentFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val userAgent = cf.g_2.p(
                    SettingFlow(userAgentFlow, 14),
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36",
                    impl, 48
                )
                val compactFeedFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val compactFeed = cf.g_2.p(SettingFlow(compactFeedFlow, 6), disabledDefault, impl, 48)
                val resumeFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val resumePlayback = cf.g_2.p(SettingFlow(resumeFlow, 7), enabledDefault, impl, 48)
                val overlayFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val overlayMode = cf.g_2.p(SettingFlow(overlayFlow, 8), OverlayMode.NONE, impl, 48)
                val startupFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                // Startup page, home layout, single-back-to-home and theme take their first value
                // synchronously from the cached preferences instead of a constant. The first frame
                // therefore shows the last cached choice.
                val startupPage = cf.g_2.p(SettingFlow(startupFlow, 15), SettingsManager.cachedStartupPage(context), impl, 0)
                val syncEnabled = cf.g_2.p(SettingsManager.syncEnabledFlow(context), enabledDefault, impl, 48)
                val autoUpdate = cf.g_2.p(SettingsManager.autoUpdateFlow(context), disabledDefault, impl, 48)
                val layoutFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val homeLayout = cf.g_2.p(SettingFlow(layoutFlow, 3), SettingsManager.cachedHomeLayout(context), impl, 0)
                val backFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val singleBackToHome = cf.g_2.p(
                    SettingFlow(backFlow, 11),
                    context.getSharedPreferences("settings_sync_cache", 0).getBoolean("single_back_to_home", false), impl,
                    0
                )
                val themeFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val themeSetting = SettingFlow(themeFlow, 12)
                // A missing "theme_mode" entry falls back to "dark" before ThemeMode.fromValue is
                // applied.
                val cachedTheme = context.getSharedPreferences("settings_sync_cache", 0).getString("theme_mode", "dark")
                val themeMode = cf.g_2.p(themeSetting, ThemeMode.fromValue(cachedTheme), impl, 0)
                val calibrationFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val volumeCalibration = cf.g_2.p(MappedFlow(calibrationFlow, 8), disabledDefault, impl, 48)
                val gainFlowA = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val gainSourceA = MappedFlow(gainFlowA, 6)
                val gainFlowB = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val gainSourceB = MappedFlow(gainFlowB, 8)
                val gainFlowC = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val gainSourceC = MappedFlow(gainFlowC, 7)
                val gainCombiner = FloatCombiner(4, null)
                val gainSources = arrayOf<ke.e_2>(gainSourceA, gainSourceB, gainSourceC)
                // Volume gain merges three separate mapped flows through FloatCombiner and starts
                // at 1.0f until the merged flow emits.
                val volumeGain = cf.g_2.p(ke.l_2(gainSources, 3, gainCombiner), 1.0f, impl, 48)
                val speedFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val playbackSpeed = cf.g_2.p(MappedFlow(speedFlow, 9), 1.0f, impl, 48)
                val normalizationFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val normalizationLevel = cf.g_2.p(MappedFlow(normalizationFlow, 4), NormalizationLevel.Off, impl, 48)
                val boostFlow = ((SettingsDataStore.get(context) as s.l1_2).q as t4.f_2).l()
                val loudnessBoost = cf.g_2.p(MappedFlow(boostFlow, 5), disabledDefault, impl, 48)
                val repositoryItems = cf.g_2.p(repository.items(), emptyList<Any?>(), impl, 48)
                var cacheSizeSlot = impl.P()
                if (cacheSizeSlot === empty) {
                    cacheSizeSlot = x0.q_2.z("\u8ba1\u7b97\u4e2d...")
                    impl.m0(cacheSizeSlot)
                }
                val cacheSizeText = cacheSizeSlot as x0.w0<*>
                var counterSlot = impl.P()
                if (counterSlot === empty) {
                    counterSlot = x0.c1_2(0)
                    impl.m0(counterSlot)
                }
                val refreshCounter = counterSlot as x0.c1_2
                var confirmSlot = impl.P()
                if (confirmSlot === empty) {
                    confirmSlot = x0.q_2.z(disabledDefault)
                    impl.m0(confirmSlot)
                }
                val confirmDialogVisible = confirmSlot as x0.w0<*>
                var dialogSlot = impl.P()
                if (dialogSlot === empty) {
                    dialogSlot = x0.q_2.z(disabledDefault)
                    impl.m0(dialogSlot)
                }
                val userAgentDialogVisible = dialogSlot as x0.w0<*>
                var draftSlot = impl.P()
                if (draftSlot === empty) {
                    // The draft starts from the same literal as the stored user-agent default, not
                    // from the stored value.
                    draftSlot = x0.q_2.z("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Safari/537.36")
                    impl.m0(draftSlot)
                }
                val userAgentDraft = draftSlot as x0.w0<*>
                val editFocusSlot = impl.P()
                val userAgentEditFocus = (if (editFocusSlot === empty) a1.b_2.r(impl) else editFocusSlot) as s1.y_2
                // `refreshCounter` is handed to the list content. Its current value is passed with
                // `context` when the cache-size task is launched, so bumping the counter gives
                // that call a new argument.
                val refreshKey: Int = refreshCounter.f()
                val contextChangedAgain = impl.h(context)
                var cacheTaskSlot = impl.P()
                if (contextChangedAgain || cacheTaskSlot === empty) {
                    cacheTaskSlot = LaunchedTask(cacheSizeText, context, null, 25)
                    impl.m0(cacheTaskSlot)
                }
                x0.q_2.h(context, refreshKey, cacheTaskSlot as Function2<Any?, Any?, Any?>, impl)
                FocusAnchor.Remember("settings:user_agent", userAgentEditFocus, impl, 54)
                var focusedKeySlot = impl.P()
                if (focusedKeySlot === empty) {
                    focusedKeySlot = x0.q_2.z(null)
                    impl.m0(focusedKeySlot)
                }
                val focusedKey = focusedKeySlot as x0.w0<*>
                var resetSlot = impl.P()
                if (resetSlot === empty) {
                    resetSlot = ResetValueCoroutine(focusedKey, null, 1)
                    impl.m0(resetSlot)
                }
                val resetTask = resetSlot as Function2<Any?, Any?, Any?>
                // Equals 4 exactly when the category comparison near the top reported a change.
                val categoryChanged = dirty and 0xe
                x0.q_2.i(currentCategory, impl, resetTask)
                // Both `when` blocks map ordinals 0 to 5 and throw for anything higher. A seventh
                // SettingsCategory must be added to both, or the screen throws once it is
                // selected. A null category gets the first key but no focus requester.
                val defaultKey = when (currentCategory?.ordinal) {
                    null, 0 -> "settings_auto_highest_quality"
                    1 -> "settings_volume_calibration"
                    2 -> "settings_show_online_count"
                    3 -> "settings_feed_api_type"
                    4 -> "settings_user_agent"
                    5 -> "settings_privacy_mode"
                    else -> throw NoWhenBranchMatchedException()
                }
                // A remembered focused key wins. Without one, the first key of the current
                // category is used.
                val activeKey = (focusedKey.value as String?) ?: defaultKey
                val listState = c0.b0_2.a(impl)
                var listFocusSlot = impl.P()
                if (listFocusSlot === empty) {
                    listFocusSlot = x0.q_2.z(disabledDefault)
                    impl.m0(listFocusSlot)
                }
                val listHasFocus = listFocusSlot as x0.w0<*>
                val categoryFocus: s1.y_2? = when (currentCategory?.ordinal) {
                    null -> null
                    0 -> qualityFocus
                    1 -> volumeFocus
                    2 -> onlineCountFocus
                    3 -> feedApiFocus
                    4 -> userAgentFocus
                    5 -> privacyFocus
                    else -> throw NoWhenBranchMatchedException()
                }
                val hasFocus = listHasFocus.value as Boolean
                // The scroll lambda is rebuilt when the category, the active key or the list state
                // changes.
                val scrollInvalid = (categoryChanged == 4) or impl.f(activeKey) or impl.f(listState)
                var scrollSlot = impl.P()
                if (scrollInvalid || scrollSlot === empty) {
                    scrollSlot = androidx.lifecycle.f0_2(currentCategory, activeKey, listHasFocus, listState, null, 13)
                    impl.m0(scrollSlot)
                }
                x0.q_2.g(activeKey, currentCategory, hasFocus, scrollSlot as Function2<Any?, Any?, Any?>, impl)
                var listWatcherSlot = impl.P()
                if (listWatcherSlot === empty) {
                    listWatcherSlot = FocusFlagSetter(listHasFocus, 12)
                    impl.m0(listWatcherSlot)
                }
                val listModifier = s1.d_2.t(modifier, listWatcherSlot as (Any?) -> Unit)
                val spacing = a0.k_2.g(if (compact) 8 else 10)
                val padding = a0.d_2.c(0.0f, 0.0f, if (compact) 20f else 32f, 7)
                // The list content captures every value below. The slot is rebuilt only when one
                // of them changes, so any new captured value must be added to this check, or the
                // list keeps showing its old value. State holders that are created once (drafts,
                // dialog flags, counters) do not need to be listed.
                val contentInvalid = (categoryChanged == 4) or impl.h(requesters) or ((dirty1 and 0x70) == 32) or
                    impl.f(activeKey) or impl.f(categoryFocus) or impl.f(autoHighestQuality) or impl.h(coroutineScope) or
                    impl.h(context) or impl.f(volumeCalibration) or impl.f(volumeGain) or impl.f(resumePlayback) or
                    impl.f(overlayMode) or impl.f(playbackSpeed) or impl.f(normalizationLevel) or
                    impl.f(loudnessBoost) or impl.f(showOnlineCount) or impl.f(startupPage) or impl.f(syncEnabled) or
                    impl.f(autoUpdate) or impl.f(singleBackToHome) or impl.f(themeMode) or impl.f(feedApiType) or
                    impl.f(feedPageSize) or impl.f(homeLayout) or impl.f(userAgent) or impl.f(compactFeed) or
                    impl.f(privacyMode) or impl.f(repositoryItems)
                var contentSlot = impl.P()
                if (contentInvalid || contentSlot === empty) {
                    contentSlot = SettingsListContent(
                        currentCategory, requesters, interactive, exit, activeKey, categoryFocus, focusedKey, compact,
                        coroutineScope, context, autoHighestQuality, volumeCalibration, volumeGain, resumePlayback,
                        overlayMode, playbackSpeed, normalizationLevel, loudnessBoost, showOnlineCount, startupPage,
                        syncEnabled, autoUpdate, singleBackToHome, themeMode, feedApiType, feedPageSize, homeLayout,
                        userAgentEditFocus, userAgent, userAgentDraft, userAgentDialogVisible, compactFeed, privacyMode,
                        repositoryItems, confirmDialogVisible, cacheSizeText, refreshCounter
                    )
                    impl.m0(contentSlot)
                }
                d8.z_2.b(listModifier, listState, padding, spacing, null, null, false, null, contentSlot as (Any?) -> Unit, impl, 0, 488)
                if (userAgentDialogVisible.value as Boolean) {
                    impl.b0(1189134888)
                    var dismissSlot = impl.P()
                    if (dismissSlot === empty) {
                        dismissSlot = FlagResetAction(userAgentDialogVisible, 7)
                        impl.m0(dismissSlot)
                    }
                    // "settings:user_agent" matches the FocusAnchor key registered above.
                    // "settings:back" matches the key registered by SettingsScreen, so renaming
                    // either anchor must update these strings.
                    a.a_2.g(
                        "\u7f16\u8f91 User-Agent", dismissSlot as () -> Unit, null, false, null, "settings:user_agent",
                        l9.g_2.P("settings:back"), h1.h.e(1279856960, TextInputContent(userAgentDraft, 7), impl),
                        h1.h.e(1241789063, i0.x0_2(coroutineScope, context, userAgentDraft, userAgentDialogVisible, 2), impl),
                        impl, 115015734, 28
                    )
                    impl.p(false)
                } else {
                    impl.b0(1190842585)
                    impl.p(false)
                }
            } else {
                impl.V()
                // In the skip branch the incoming parameters are kept unchanged, so the restart
                // lambda re-invokes with the same arguments.
                currentCategory = category
                volumeFocus = volumeItemFocus
                privacyFocus = privacyItemFocus
                exit = exitFocus
                userAgentFocus = userAgentItemFocus
            }
            val restartScope = impl.t()
            if (restartScope != null) {
                restartScope.d = c0.n_2(
                    currentCategory, modifier, compact, interactive, requesters, qualityFocus, volumeFocus, onlineCountFocus,
                    feedApiFocus, userAgentFocus, privacyFocus, exit, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun setFlag(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        /**
         * Returns a Boolean state that is created once and then reused. When `interactionSource`
         * changes, only the effect is rebuilt; the returned state object stays the same and keeps
         * its current value.
         */
        @JvmStatic
        @Composable
        fun rememberFocusedState(interactionSource: MutableInteractionSource): MutableState<Boolean> {
            val focused = remember { mutableStateOf(false) }
            LaunchedEffect(interactionSource) {
                // Focus and unfocus interactions are paired; the state is true while any focus
                // is outstanding.
                val focusInteractions = ArrayList<FocusInteraction.Focus>()
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is FocusInteraction.Focus -> focusInteractions.add(interaction)
                        is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
                    }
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
            val registry = options.navigatorProvider
            registry.addNavigator(androidx.navigation.compose.ComposeNavGraphNavigator(registry))
            val sameRegistry = options.navigatorProvider
            sameRegistry.addNavigator(androidx.navigation.compose.ComposeNavigator())
            sameRegistry.addNavigator(androidx.navigation.compose.DialogNavigator())
            return builder
        }
        /**
         * Parses a comma-separated attribute list, with `text` as the body. Fewer than 4 fields,
         * or a mode of 7 or higher, yields null.
         */
        @JvmStatic
        fun parseXmlDanmaku(attributes: String, text: String): DanmakuItem? {
            val parts = attributes.split(",")
            if (parts.size >= 4) {
                // A non-numeric mode counts as 1, so the entry is kept as a type-1001 item.
                val mode = parts[1].toIntOrNull() ?: 1
                if (mode < 7) {
                    val item = DanmakuItem()
                    // Fields 6 and 7 are optional. A missing or non-numeric id becomes 0, so
                    // several entries can share id 0.
                    item.id = parts.getOrNull(7)?.toLongOrNull() ?: 0L
                    item.senderId = parts.getOrNull(6) ?: ""
                    parts.getOrNull(5)?.toIntOrNull()
                    item.text = text
                    // Field 0 is in seconds and is converted to milliseconds: "12.345" gives
                    // 12345. A non-numeric value gives 0.
                    item.timeMs = ((parts[0].toFloatOrNull() ?: 0.0f) * 1000.0f).toLong()
                    // Mode 4 maps to 1003, mode 5 to 1002, and every other accepted mode to 1001.
                    item.mode = if (mode != 4) (if (mode != 5) 1001 else 1002) else 1003
                    // The colour is parsed as a Long, truncated to Int, and then forced to full
                    // alpha. For example, 16711680 becomes 0xFFFF0000. A non-numeric value falls
                    // back to 16777215, which becomes 0xFFFFFFFF.
                    item.color = (parts[3].toLongOrNull() ?: 16777215L).toInt() or 0xff000000.toInt()
                    // A non-numeric size falls back to 25.0f.
                    item.textSize = parts[2].toFloatOrNull() ?: 25.0f
                    return item
                }
            }
            return null
        }

        /**
         * Converts a DanmakuElem. A blank content or a mode of 8 or higher yields null; note the
         * XML path rejects mode 7 as well.
         */
        @JvmStatic
        fun fromDanmakuElem(elem: DanmakuElem): DanmakuItem? {
            val content = elem.content
            val mode = elem.mode
            if (!content.isBlank() && mode < 8) {
                val item = DanmakuItem()
                item.id = elem.id
                item.senderId = elem.midHash
                item.weight = elem.weight
                item.text = content
                // `progress` is copied as-is, with no unit conversion, unlike the
                // seconds-to-milliseconds step in parseXmlDanmaku.
                item.timeMs = elem.progress.toLong()
                item.mode = if (mode != 4) (if (mode != 5) 1001 else 1002) else 1003
                // Full alpha is forced here as well, so any alpha bits in the source colour are
                // discarded.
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

        /**
         * Looks up the platform method by reflection. A missing class or method, a null result or
         * any other failure returns the empty set. A set containing anything other than IntArray
         * is rejected as a whole, not filtered.
         */
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.EMPTY_SET
                val set = result as Set<*>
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

        /**
         * Accepts three status-line forms and throws ProtocolException for anything else.
         * "HTTP/1.1 200 OK" gives code 200 with message "OK". "HTTP/1.0 404" gives code 404 with
         * an empty message.
         */
        @JvmStatic
        fun parseStatusLine(statusLine: String): okhttp3.internal.http.StatusLine {
            val codeStart: Int
            val protocol: okhttp3.Protocol
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                // The length check must come first; it keeps the `statusLine[8]` read within
                // bounds.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Only minor versions 0 and 1 are accepted, so "HTTP/1.2 ..." throws.
                val httpMinorVersion = statusLine[7] - '0'
                protocol = when (httpMinorVersion) {
                    0 -> okhttp3.Protocol.HTTP_1_0
                    1 -> okhttp3.Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
            } else if (statusLine.startsWith("ICY ")) {
                // "ICY 200 OK" is treated as HTTP/1.0, with the code starting at offset 4.
                protocol = okhttp3.Protocol.HTTP_1_0
                codeStart = 4
            } else {
                // "SOURCETABLE 200 OK" is treated as HTTP/1.1, with the code starting at offset
                // 12.
                if (!statusLine.startsWith("SOURCETABLE ")) {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                protocol = okhttp3.Protocol.HTTP_1_1
                codeStart = 12
            }
            // The code is always exactly three characters. Anything after it must begin with a
            // single space; the message starts after that space.
            val codeEnd = codeStart + 3
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val code = statusLine.substring(codeStart, codeEnd).toIntOrNull()
                ?: throw ProtocolException("Unexpected status line: $statusLine")
            val message: String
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
            // Only JSON arrays are parsed; objects and other text return null. Parse errors and
            // missing elements also yield null through getOrNull.
            val isArray = json.trim().startsWith("[")
            return runCatching {
                // `runCatching` is inline, so this `return` exits parseAdvancedDanmaku directly.
                if (!isArray) {
                    return null
                }
                val array = JSONArray(json)
                // At least five elements are required because index 4 holds the text. Indices 5
                // and 6 are optional and default to 0.
                if (array.length() < 5) {
                    return null
                }
                val text = array.optString(4, "")
                // Element 3 is in seconds: 2.5 becomes 2500 ms. When absent or not numeric it
                // defaults to 1.0, giving 1000 ms.
                val duration = (array.optDouble(3, 1.0) * 1000).toLong()
                val startX = array.optDouble(0, 0.0).toFloat()
                val startY = array.optDouble(1, 0.0).toFloat()
                val rotationZ = array.optDouble(5, 0.0).toFloat()
                val rotationY = array.optDouble(6, 0.0).toFloat()
                // A fresh random id is made on every call, so parsing the same JSON twice gives
                // two distinct items.
                val id = UUID.randomUUID().toString()
                // The start point is passed again as the end point, so the item is placed without
                // moving. Font size is fixed at 25.0f and the easing at "Linear".
                AdvancedDanmaku(id, text, time, duration, startX, startY, startX, startY, 25.0f, color, "Linear", rotationZ, rotationY)
            }.getOrNull()
        }
    }
}

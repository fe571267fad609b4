package app.publisher

import app.ui.layout.d1_2
import app.ui.layout.e0_2
import app.ui.layout.s_2
import app.ui.layout.y0_2
import com.dalnedex.app.data.repository.PlaybackOptions
import com.dalnedex.app.data.repository.PublisherHeader
import com.dalnedex.app.ui.detail.r1_2
import app.tabs.m0_2
import app.home.feed2.GridFocusHolder
import app.home.feed2.VideoGrid
import jb.LocalLightTheme
import n1.m_2
import n1.p_2
import s1.y_2
import ui.selection.c1_2
import ui.selection.q0_2
import app.account.ui.i0_2
import app.account.ui.j0_2
import x0.g0
import x0.j_2
import x0.k_2
import x0.q_2

/**
 * Shows text in a full-width box. When bit 2 of defaults is set, color is ignored and e() of the
 * theme value is used instead.
 */
fun CaptionText(text: String, color: Long, composer: k_2, changed: Int, defaults: Int) {
    val composerImpl = composer as g0
    composerImpl.d0(-682445380)
    val textDirty = if ((changed and 6) == 0) changed or (if (composerImpl.f(text)) 4 else 2) else changed
    // The color's group is computed only when the color is not defaulted.
    val colorDirty = if ((defaults and 2) == 0 && composerImpl.e(color)) 32 else 16
    var dirty = textDirty or colorDirty
    var textColor = color
    if (composerImpl.S(dirty and 1, (dirty and 0x13) != 18)) {
        composerImpl.X()
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.V()
            if ((defaults and 2) != 0) {
                // The color group is cleared because the value no longer comes from the argument.
                dirty = dirty and 0x70.inv()
            }
        } else if ((defaults and 2) != 0) {
            textColor = (composerImpl.j(u8.k_2.a) as u8.i_2).e()
            dirty = dirty and 0x70.inv()
        }
        composerImpl.q()
        val boxModifier = a0.d_2.r(d1_2.d(m_2.p, 1.0f), 0.0f, 4f, 0.0f, 0.0f, 13)
        val measurePolicy = s_2.d(n1.b_2.t, false)
        val keyHash = composerImpl.T.hashCode()
        val locals = composerImpl.l()
        val materializedModifier = n1.a_2.c(boxModifier, composerImpl)
        val constructor = n2.f_2.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(measurePolicy, composerImpl, n2.f_2.e)
        q_2.H(locals, composerImpl, n2.f_2.d)
        q_2.H(keyHash, composerImpl, n2.f_2.f)
        q_2.D(composerImpl, n2.f_2.g)
        q_2.H(materializedModifier, composerImpl, n2.f_2.c)
        c1_2.b(
            text, null, textColor, a.a_2.C(13), null, 0L, j3.k_2(3), 0L, 0, false, 0, 0, null, null,
            composerImpl, (dirty and 0xe) or 0xc00 or ((dirty shl 3) and 0x380), 0, 130546
        )
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // The restart lambda receives the resolved textColor, so later passes keep the theme color
        // picked here.
        scope.d = c_2(changed, defaults, textColor, text)
    }
}

/**
 * Shows the two sort tabs next to a centred block. In order of precedence, the block holds the
 * header's avatar and name, a headerText for which A0 is false, or a loading message.
 */
fun PublisherHeaderBar(
    modifier: p_2,
    header: PublisherHeader?,
    headerText: String?,
    sortOrder: PlaybackOptions,
    timeFocusRequester: y_2,
    hotFocusRequester: y_2,
    focusRequestKey: Int,
    onMoveToContent: yd.a_2,
    onSortChange: yd.c_2,
    composer: k_2,
    changed: Int
) {
    val horizontalCenter = n1.b_2.C
    val center = n1.b_2.t
    val composerImpl = composer as g0
    composerImpl.d0(-196515685)
    val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or (if (composerImpl.f(header)) 32 else 16) or
        (if (composerImpl.f(headerText)) 256 else 128) or
        (if (composerImpl.d(sortOrder.ordinal)) 2048 else 1024) or
        (if (composerImpl.d(focusRequestKey)) 1048576 else 524288) or
        (if (composerImpl.h(onMoveToContent)) 8388608 else 4194304) or
        (if (composerImpl.h(onSortChange)) 67108864 else 33554432)
    if (composerImpl.S(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        val isLight = composerImpl.j(LocalLightTheme) as Boolean
        val nameColor = if (isLight) u1.z_2.d(4279769372L) else u1.u_2.e
        val avatarBackground = if (isLight) u1.z_2.d(4293125608L) else u1.u_2.c
        // The focus effect restarts when sortOrder or focusRequestKey changes, so a new key asks
        // for focus again even with the sort unchanged.
        val focusChanged = ((dirty and 0x1c00) == 2048) or ((0x380000 and dirty) == 1048576)
        var focusEffect = composerImpl.P()
        val empty = j_2.a
        if (focusChanged || focusEffect === empty) {
            val effect = ua.a0_2(focusRequestKey, sortOrder, timeFocusRequester, hotFocusRequester, null)
            composerImpl.m0(effect)
            focusEffect = effect
        }
        // shr 6 moves headerText's flags from bits 7–9 to bits 1–3, where the text sits as first
        // argument of c1_2.b below.
        val shiftedDirty = dirty shr 6
        q_2.h(focusRequestKey, sortOrder, focusEffect as yd.e_2, composerImpl)
        val topStart = n1.b_2.p
        val boxPolicy = s_2.d(topStart, false)
        val keyHash = composerImpl.T.hashCode()
        val locals = composerImpl.l()
        val boxModifier = n1.a_2.c(modifier, composerImpl)
        val constructor = n2.f_2.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        q_2.H(boxPolicy, composerImpl, setMeasurePolicy)
        val setLocals = n2.f_2.d
        q_2.H(locals, composerImpl, setLocals)
        val setKeyHash = n2.f_2.f
        q_2.H(keyHash, composerImpl, setKeyHash)
        val nodeInit = n2.f_2.g
        q_2.D(composerImpl, nodeInit)
        val setModifier = n2.f_2.c
        q_2.H(boxModifier, composerImpl, setModifier)
        val tabsAlignment = n1.b_2.u
        val boxScope = a0.x.a
        val tabsModifier = boxScope.a(tabsAlignment)
        val spacing = 8f
        val tabsArrangement = a0.k_2.g(spacing)
        val verticalCenter = n1.b_2.z
        val tabsPolicy = y0_2.a(tabsArrangement, verticalCenter, composerImpl, 54)
        val tabsKeyHash = composerImpl.T.hashCode()
        val tabsLocals = composerImpl.l()
        val tabsMaterialized = n1.a_2.c(tabsModifier, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(tabsPolicy, composerImpl, setMeasurePolicy)
        q_2.H(tabsLocals, composerImpl, setLocals)
        s3.d_2.i(tabsKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
        q_2.H(tabsMaterialized, composerImpl, setModifier)
        val isTime = sortOrder == PlaybackOptions.TIME
        val sortChangeDirty = dirty and 0xe000000
        // The tab lambdas are rebuilt only when onSortChange's group, bits 25–27, reads 0x4000000.
        val timeClickChanged = sortChangeDirty == 67108864
        var timeClick = composerImpl.P()
        if (timeClickChanged || timeClick === empty) {
            timeClick = ib.a1_2(4, onSortChange)
            composerImpl.m0(timeClick)
        }
        val onTimeClick = timeClick as yd.a_2
        // onMoveToContent's flags sit in bits 22–24. shr 9 moves them to bits 13–15, its fifth
        // position in FilterTab.
        val tabDirty = (dirty shr 9) and 0xe000
        FilterTab("\u65f6\u95f4", isTime, timeFocusRequester, onTimeClick, onMoveToContent, composerImpl, 0x186 or tabDirty)
        val isHot = sortOrder == PlaybackOptions.HOT
        val hotClickChanged = sortChangeDirty == 67108864
        var hotClick = composerImpl.P()
        if (hotClickChanged || hotClick === empty) {
            hotClick = ib.a1_2(5, onSortChange)
            composerImpl.m0(hotClick)
        }
        FilterTab("\u70ed\u5ea6", isHot, hotFocusRequester, hotClick as yd.a_2, onMoveToContent, composerImpl, 0x186 or tabDirty)
        composerImpl.p(true)
        val infoModifier = d1_2.d(boxScope.a(n1.b_2.q), 0.6f)
        val infoPolicy = s_2.d(topStart, false)
        val infoKeyHash = composerImpl.T.hashCode()
        val infoLocals = composerImpl.l()
        val infoMaterialized = n1.a_2.c(infoModifier, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(infoPolicy, composerImpl, setMeasurePolicy)
        q_2.H(infoLocals, composerImpl, setLocals)
        s3.d_2.i(infoKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
        q_2.H(infoMaterialized, composerImpl, setModifier)
        val baseModifier = m_2.p
        if (header != null) {
            composerImpl.b0(1773630491)
            val rowModifier = boxScope.a(center)
            val rowPolicy = y0_2.a(a0.k_2.g(12f), verticalCenter, composerImpl, 54)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocals = composerImpl.l()
            val rowMaterialized = n1.a_2.c(rowModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(rowPolicy, composerImpl, setMeasurePolicy)
            q_2.H(rowLocals, composerImpl, setLocals)
            s3.d_2.i(rowKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(rowMaterialized, composerImpl, setModifier)
            // The face is requested at 88 by 88, twice the 44 size it is drawn at.
            d9.o_2.b(
                ae.a_2.K(header.face, 88, 88, composerImpl),
                null,
                u.m_2.f(r1.h.a(d1_2.j(baseModifier, 44f), h0.f_2.a), avatarBackground, u1.z_2.b),
                composerImpl,
                1572912,
                4024
            )
            val name = header.name
            // A name for which A0 holds falls back to a fixed label, so the row never shows that
            // name.
            c1_2.b(
                if (ee.j_2.A0(name)) "\u672a\u77e5\u53d1\u5e03\u8005" else name, null, nameColor, a.a_2.C(28),
                c3.k_2.u, 0L, j3.k_2(3), 0L, 2, false, 1, 0, null, null, composerImpl, 199680, 3120, 120274
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else if (headerText != null && !ee.j_2.A0(headerText)) {
            composerImpl.b0(1775075029)
            val columnModifier = boxScope.a(center)
            val columnPolicy = a0.b0_2.a(a0.k_2.g(spacing), horizontalCenter, composerImpl, 54)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnMaterialized = n1.a_2.c(columnModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(columnPolicy, composerImpl, setMeasurePolicy)
            q_2.H(columnLocals, composerImpl, setLocals)
            s3.d_2.i(columnKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(columnMaterialized, composerImpl, setModifier)
            a0.d_2.d(d1_2.f(baseModifier, 72f), composerImpl)
            c1_2.b(
                headerText, null, (composerImpl.j(u8.k_2.a) as u8.i_2).b(), a.a_2.C(14), null, 0L, j3.k_2(3), 0L,
                0, false, 0, 0, null, null, composerImpl, (shiftedDirty and 0xe) or 0xc00, 0, 130546
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            composerImpl.b0(1775748070)
            val columnModifier = boxScope.a(center)
            val columnPolicy = a0.b0_2.a(a0.k_2.g(spacing), horizontalCenter, composerImpl, 54)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnMaterialized = n1.a_2.c(columnModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(columnPolicy, composerImpl, setMeasurePolicy)
            q_2.H(columnLocals, composerImpl, setLocals)
            s3.d_2.i(columnKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(columnMaterialized, composerImpl, setModifier)
            a0.d_2.d(d1_2.f(baseModifier, 96f), composerImpl)
            c1_2.b(
                "\u6b63\u5728\u52a0\u8f7d\u53d1\u5e03\u8005\u4fe1\u606f...", null,
                (composerImpl.j(u8.k_2.a) as u8.i_2).e(), a.a_2.C(14), null, 0L, null, 0L, 0, false, 0, 0, null,
                null, composerImpl, 3078, 0, 131058
            )
            composerImpl.p(true)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = ib.w0(
            modifier, header, headerText, sortOrder, timeFocusRequester, hotFocusRequester, focusRequestKey,
            onMoveToContent, onSortChange, changed
        )
    }
}

/**
 * Publisher page with a header bar and sort tabs above a message or the video grid. viewModel
 * defaults to one obtained from the LocalViewModelStoreOwner.
 */
fun PublisherScreen(
    mid: Long,
    initialName: String?,
    initialFace: String?,
    onOpenVideo: yd.c_2,
    viewModel: PublisherViewModel?,
    composer: k_2,
    changed: Int
) {
    val center = n1.b_2.t
    val composerImpl = composer as g0
    composerImpl.d0(-448938873)
    val dirty = changed or (if (composerImpl.e(mid)) 4 else 2) or (if (composerImpl.f(initialName)) 32 else 16) or
        (if (composerImpl.f(initialFace)) 256 else 128) or (if (composerImpl.h(onOpenVideo)) 2048 else 1024) or
        // 0x2000 puts viewModel's group at its "2" value. The group is cleared again once the
        // model is resolved.
        0x2000
    val resolvedViewModel: PublisherViewModel?
    if (composerImpl.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        composerImpl.X()
        val model: PublisherViewModel
        val resolvedDirty: Int
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.V()
            resolvedDirty = dirty and 0xe000.inv()
            // In this branch the passed viewModel must not be null.
            model = viewModel!!
        } else {
            val owner = h5.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is androidx.lifecycle.k_2) owner.c() else g5.a_2.b
            model = a.a_2.Y(PublisherViewModel::class, owner, null, creationExtras, composerImpl) as PublisherViewModel
            resolvedDirty = dirty and 0xe000.inv()
        }
        composerImpl.q()
        val uiState = cf.g_2.q(model.uiState, composerImpl)
        val rememberedTimeFocus = composerImpl.P()
        val empty = j_2.a
        val timeFocusRequester = (if (rememberedTimeFocus === empty) a1.b_2.r(composerImpl) else rememberedTimeFocus) as y_2
        val rememberedHotFocus = composerImpl.P()
        val hotFocusRequester = (if (rememberedHotFocus === empty) a1.b_2.r(composerImpl) else rememberedHotFocus) as y_2
        var rememberedGridFocus = composerImpl.P()
        if (rememberedGridFocus === empty) {
            rememberedGridFocus = GridFocusHolder()
            composerImpl.m0(rememberedGridFocus)
        }
        val gridFocus = rememberedGridFocus as GridFocusHolder
        val backgroundColor = u1.z_2.d(if (composerImpl.j(LocalLightTheme) as Boolean) 4294244088L else 4279309077L)
        var rememberedFocusCounter = composerImpl.P()
        if (rememberedFocusCounter === empty) {
            rememberedFocusCounter = x0.c1_2(0)
            composerImpl.m0(rememberedFocusCounter)
        }
        val focusRequestCounter = rememberedFocusCounter as x0.c1_2
        val midDirty = resolvedDirty and 0xe
        val headerChanged = ((resolvedDirty and 0x380) == 256) or ((midDirty == 4) or ((resolvedDirty and 0x70) == 32))
        var rememberedHeader = composerImpl.P()
        if (headerChanged || rememberedHeader === empty) {
            // A header is seeded only for a positive mid and a name for which A0 is false, and a
            // null face becomes "". It is rebuilt when the mid, name or face group reads changed.
            val initialHeader = if (mid > 0L && initialName != null && !ee.j_2.A0(initialName)) {
                PublisherHeader(mid, initialName, initialFace ?: "")
            } else {
                null
            }
            composerImpl.m0(initialHeader)
            rememberedHeader = initialHeader
        }
        val header = rememberedHeader as PublisherHeader?
        val loadChanged = composerImpl.h(model) or (midDirty == 4) or composerImpl.f(header)
        var loadEffect = composerImpl.P()
        if (loadChanged || loadEffect === empty) {
            val effect = d_2(model, mid, header, null)
            composerImpl.m0(effect)
            loadEffect = effect
        }
        // Loading restarts when mid or the seeded header changes.
        q_2.h(mid, header, loadEffect as yd.e_2, composerImpl)
        val gridFocusChanged = composerImpl.f(gridFocus)
        var rememberedMoveToContent = composerImpl.P()
        if (gridFocusChanged || rememberedMoveToContent === empty) {
            rememberedMoveToContent = ib.x2_2(gridFocus, 1)
            composerImpl.m0(rememberedMoveToContent)
        }
        val onMoveToContent = rememberedMoveToContent as yd.a_2
        val fillMaxSize = d1_2.c
        val rootModifier = u.m_2.f(fillMaxSize, backgroundColor, u1.z_2.b)
        val rootPolicy = s_2.d(n1.b_2.p, false)
        val keyHash = composerImpl.T.hashCode()
        val locals = composerImpl.l()
        val rootMaterialized = n1.a_2.c(rootModifier, composerImpl)
        val constructor = n2.f_2.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        q_2.H(rootPolicy, composerImpl, setMeasurePolicy)
        val setLocals = n2.f_2.d
        q_2.H(locals, composerImpl, setLocals)
        val setKeyHash = n2.f_2.f
        q_2.H(keyHash, composerImpl, setKeyHash)
        val nodeInit = n2.f_2.g
        q_2.D(composerImpl, nodeInit)
        val setModifier = n2.f_2.c
        q_2.H(rootMaterialized, composerImpl, setModifier)
        val topArrangement = a0.k_2.c
        val startAlignment = n1.b_2.B
        val columnPolicy = a0.b0_2.a(topArrangement, startAlignment, composerImpl, 0)
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.l()
        val columnMaterialized = n1.a_2.c(fillMaxSize, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(columnPolicy, composerImpl, setMeasurePolicy)
        q_2.H(columnLocals, composerImpl, setLocals)
        s3.d_2.i(columnKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
        q_2.H(columnMaterialized, composerImpl, setModifier)
        val baseModifier = m_2.p
        val fullWidth = d1_2.d(baseModifier, 1.0f)
        val horizontalPadding = 32f
        val headerModifier = a0.d_2.q(fullWidth, horizontalPadding, horizontalPadding, horizontalPadding, 12)
        val stateHeader = (uiState.value as PublisherUiState).header
        val stateHeaderText = (uiState.value as PublisherUiState).headerText
        val sortOrder = (uiState.value as PublisherUiState).sortOrder
        // The counter's value is passed as focusRequestKey, so any change to it restarts the
        // header's focus effect.
        val focusRequestKey = focusRequestCounter.f()
        val modelChanged = composerImpl.h(model)
        var rememberedChangeSort = composerImpl.P()
        if (modelChanged || rememberedChangeSort === empty) {
            rememberedChangeSort = va.d1_2(
                1, model, PublisherViewModel::class.java, "changeSort",
                "changeSort(Lcom/dalnedex/app/data/repository/PublisherRepository\$PublisherSortOrder;)V", 0, 4
            )
            composerImpl.m0(rememberedChangeSort)
        }
        PublisherHeaderBar(
            headerModifier, stateHeader, stateHeaderText, sortOrder, timeFocusRequester, hotFocusRequester,
            focusRequestKey, onMoveToContent, rememberedChangeSort as yd.c_2, composerImpl, 221184
        )
        // Messages replace the grid only while there are no videos, checked as loading, then
        // error, then empty. With videos present, an error shows as a caption under the grid.
        if ((uiState.value as PublisherUiState).isLoading && (uiState.value as PublisherUiState).videos.isEmpty()) {
            composerImpl.b0(-1753738670)
            val messageModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val messagePolicy = s_2.d(center, false)
            val messageKeyHash = composerImpl.T.hashCode()
            val messageLocals = composerImpl.l()
            val messageMaterialized = n1.a_2.c(messageModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(messagePolicy, composerImpl, setMeasurePolicy)
            q_2.H(messageLocals, composerImpl, setLocals)
            s3.d_2.i(messageKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(messageMaterialized, composerImpl, setModifier)
            c1_2.b(
                "\u6b63\u5728\u52a0\u8f7d\u53d1\u5e03\u8005\u89c6\u9891...", null,
                (composerImpl.j(u8.k_2.a) as u8.i_2).e(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composerImpl, 6, 0, 131066
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else if ((uiState.value as PublisherUiState).error != null && (uiState.value as PublisherUiState).videos.isEmpty()) {
            composerImpl.b0(-1753202401)
            val messageModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val messagePolicy = s_2.d(center, false)
            val messageKeyHash = composerImpl.T.hashCode()
            val messageLocals = composerImpl.l()
            val messageMaterialized = n1.a_2.c(messageModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(messagePolicy, composerImpl, setMeasurePolicy)
            q_2.H(messageLocals, composerImpl, setLocals)
            s3.d_2.i(messageKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(messageMaterialized, composerImpl, setModifier)
            val error = (uiState.value as PublisherUiState).error
            val message = error ?: "\u53d1\u5e03\u8005\u89c6\u9891\u52a0\u8f7d\u5931\u8d25"
            val errorColor = (composerImpl.j(u8.k_2.a) as u8.i_2).b()
            c1_2.b(
                message, a0.d_2.p(baseModifier, 48f, 0.0f, 2), errorColor, 0L, null, 0L, j3.k_2(3), 0L, 0, false,
                0, 0, null, null, composerImpl, 48, 0, 130552
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else if ((uiState.value as PublisherUiState).videos.isEmpty()) {
            composerImpl.b0(-1752559120)
            val messageModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val messagePolicy = s_2.d(center, false)
            val messageKeyHash = composerImpl.T.hashCode()
            val messageLocals = composerImpl.l()
            val messageMaterialized = n1.a_2.c(messageModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(messagePolicy, composerImpl, setMeasurePolicy)
            q_2.H(messageLocals, composerImpl, setLocals)
            s3.d_2.i(messageKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(messageMaterialized, composerImpl, setModifier)
            c1_2.b(
                "\u8be5\u53d1\u5e03\u8005\u6682\u65f6\u6ca1\u6709\u53ef\u663e\u793a\u7684\u89c6\u9891", null,
                (composerImpl.j(u8.k_2.a) as u8.i_2).e(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composerImpl, 6, 0, 131066
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            composerImpl.b0(-1752017612)
            val listModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val listPolicy = a0.b0_2.a(topArrangement, startAlignment, composerImpl, 0)
            val listKeyHash = composerImpl.T.hashCode()
            val listLocals = composerImpl.l()
            val listMaterialized = n1.a_2.c(listModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(listPolicy, composerImpl, setMeasurePolicy)
            q_2.H(listLocals, composerImpl, setLocals)
            s3.d_2.i(listKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(listMaterialized, composerImpl, setModifier)
            val videos = (uiState.value as PublisherUiState).videos
            val contentPadding = a0.v0(horizontalPadding, 16f, horizontalPadding, 48f)
            val gridModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val gridSortOrder = (uiState.value as PublisherUiState).sortOrder
            val loadMoreModelChanged = composerImpl.h(model)
            var rememberedLoadMore = composerImpl.P()
            if (loadMoreModelChanged || rememberedLoadMore === empty) {
                rememberedLoadMore = va.a1_2(0, model, PublisherViewModel::class.java, "loadMore", "loadMore()V", 0, 4)
                composerImpl.m0(rememberedLoadMore)
            }
            val stateChanged = composerImpl.f(uiState)
            var rememberedCanLoadMore = composerImpl.P()
            if (stateChanged || rememberedCanLoadMore === empty) {
                rememberedCanLoadMore = j0_2(uiState, 4)
                composerImpl.m0(rememberedCanLoadMore)
            }
            val canLoadMore = rememberedCanLoadMore as yd.a_2
            val loadMore = rememberedLoadMore as yd.a_2
            var rememberedFocusRequest = composerImpl.P()
            if (rememberedFocusRequest === empty) {
                rememberedFocusRequest = r0.r_2(11, focusRequestCounter)
                composerImpl.m0(rememberedFocusRequest)
            }
            val onRequestHeaderFocus = rememberedFocusRequest as yd.a_2
            // Rebuilt when the model changes or onOpenVideo's group, bits 10–12, reads 0x800.
            val clickChanged = composerImpl.h(model) or ((resolvedDirty and 0x1c00) == 2048)
            var rememberedVideoClick = composerImpl.P()
            if (clickChanged || rememberedVideoClick === empty) {
                rememberedVideoClick = a0.y_2(model, 24, onOpenVideo)
                composerImpl.m0(rememberedVideoClick)
            }
            VideoGrid(
                videos, gridModifier, 4, contentPadding, gridFocus, null, null, null, gridSortOrder, false, 0,
                false, null, null, false, false, null, 4, canLoadMore, loadMore, null, null, null, false,
                onRequestHeaderFocus, null, null, null, rememberedVideoClick as yd.e_2, composerImpl, 384,
                12582960, 24576, 519173856
            )
            if ((uiState.value as PublisherUiState).isLoadingMore) {
                composerImpl.b0(-1311067612)
                // defaults 2 means the 0L color is ignored and the theme color applies.
                CaptionText("\u6b63\u5728\u52a0\u8f7d\u66f4\u591a\u89c6\u9891...", 0L, composerImpl, 6, 2)
                composerImpl.p(false)
            } else {
                composerImpl.b0(-1310971512)
                composerImpl.p(false)
            }
            if ((uiState.value as PublisherUiState).error != null && !(uiState.value as PublisherUiState).videos.isEmpty()) {
                composerImpl.b0(-1310876311)
                val error = (uiState.value as PublisherUiState).error
                // defaults 0 keeps the passed error color instead of the theme default.
                CaptionText(
                    error ?: "\u53d1\u5e03\u8005\u89c6\u9891\u52a0\u8f7d\u5931\u8d25",
                    (composerImpl.j(u8.k_2.a) as u8.i_2).b(),
                    composerImpl,
                    0,
                    0
                )
                composerImpl.p(false)
            } else {
                composerImpl.b0(-1310631256)
                composerImpl.p(false)
            }
            composerImpl.p(true)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        composerImpl.p(true)
        resolvedViewModel = model
    } else {
        composerImpl.V()
        resolvedViewModel = viewModel
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = b_2(mid, initialName, initialFace, onOpenVideo, resolvedViewModel, changed)
    }
}

/**
 * Sort tab whose colors follow the order focused, then selected, then idle. Focus is tracked in a
 * locally remembered flag.
 */
fun FilterTab(
    text: String,
    selected: Boolean,
    focusRequester: y_2,
    onClick: yd.a_2,
    onMoveToContent: yd.a_2,
    composer: k_2,
    changed: Int
) {
    val composerImpl = composer as g0
    composerImpl.d0(1443746875)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.f(text)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(selected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(focusRequester)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(onMoveToContent)) 16384 else 8192)
    }
    if (composerImpl.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        var rememberedFocused = composerImpl.P()
        val empty = j_2.a
        if (rememberedFocused === empty) {
            rememberedFocused = q_2.z(false)
            composerImpl.m0(rememberedFocused)
        }
        val focused = rememberedFocused as x0.w0
        val isLight = composerImpl.j(LocalLightTheme) as Boolean
        // Focus outranks selection: a focused tab takes the focused color whether or not it is
        // selected.
        val containerColor = if (focused.value as Boolean) {
            if (isLight) u1.z_2.d(4294668953L) else u1.u_2.e
        } else if (selected) {
            if (isLight) u1.z_2.c(352023193) else u1.u_2.c(0.22f, u1.u_2.e)
        } else {
            u1.z_2.c(if (isLight) 167772160 else 570425344)
        }
        val focusedContainerColor = if (isLight) u1.z_2.d(4294668953L) else u1.u_2.e
        val pressedContainerColor: Long
        // In the light theme the pressed color does not depend on selection.
        if (isLight) {
            pressedContainerColor = u1.z_2.d(4293025411L)
        } else if (selected) {
            pressedContainerColor = u1.u_2.c(0.78f, u1.u_2.e)
        } else {
            pressedContainerColor = u1.z_2.c(872415231)
        }
        val contentColor = if (focused.value as Boolean) {
            if (isLight) u1.u_2.e else u1.z_2.d(4279374354L)
        } else if (selected) {
            if (isLight) u1.z_2.d(4294668953L) else u1.u_2.e
        } else {
            if (isLight) u1.z_2.d(4284573293L) else u1.u_2.e
        }
        val focusModifier = s1.d_2.k(m_2.p, focusRequester)
        var rememberedFocusChange = composerImpl.P()
        if (rememberedFocusChange === empty) {
            rememberedFocusChange = i0_2(focused, 6)
            composerImpl.m0(rememberedFocusChange)
        }
        val trackedModifier = s1.d_2.t(focusModifier, rememberedFocusChange as yd.c_2)
        // The key handler is rebuilt only when onMoveToContent's group reads 0x4000.
        val keyHandlerChanged = (dirty and 0xe000) == 16384
        var rememberedKeyHandler = composerImpl.P()
        if (keyHandlerChanged || rememberedKeyHandler === empty) {
            rememberedKeyHandler = r1_2(6, onMoveToContent)
            composerImpl.m0(rememberedKeyHandler)
        }
        val tabModifier = f2.d_2.e(trackedModifier, rememberedKeyHandler as yd.c_2)
        val shape = u8.e_2.d(null, null, composerImpl, 31)
        val scale = u8.e_2.c(1.0f, 29)
        val colors = u8.e_2.b(containerColor, focusedContainerColor, pressedContainerColor, composerImpl, 0, 234)
        val noBorder = u8.o_2.c
        q0_2.a(
            onClick, tabModifier, false, 0.0f, shape, colors, scale, null, u8.f_2(noBorder, noBorder, noBorder), null,
            h1.h.e(-1839216644, a_2(contentColor, text, selected), composerImpl), composerImpl,
            (dirty shr 9) and 0xe, 48, 1308
        )
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = m0_2(text, selected, focusRequester, onClick, onMoveToContent, changed)
    }
}

package com.dalnedex.app.ui.detail

import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ColorGlyphDraw
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import shared.CoinDialogFocusEffect
import shared.CoinDialogRestart
import shared.FocusStateUpdater
import shared.SuccessAnimationEffect
import x0.k2_2

@Volatile
@JvmField
var singletonRevision: Int = 0

@JvmField
val singletonContentFirst = h1.g_2(SingletonContent(0), false, -294218790)

@JvmField
val singletonContentSecond = h1.g_2(SingletonContent(1), false, 1610723538)

@JvmField
val singletonContentThird = h1.g_2(SingletonContent(2), false, 546315945)

@JvmField
val singletonContentFourth = h1.g_2(SingletonContent(3), false, 1007492001)

fun SkeletonChipRow(color: Long, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-891170743)
    val dirty = (if (comp.e(color)) 4 else 2) or changed
    if (comp.S(dirty and 1, (dirty and 3) != 2)) {
        val rowPolicy = a0.y0_2.a(a0.k_2.g(8f), n1.b_2.y, comp, 6)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val nodeModifier = n1.a_2.c(n1.m_2.p, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        val chipChanged = ((dirty shl 3) and 0x70) or 6
        SkeletonChip(88f, color, comp, chipChanged)
        val chipWidth = 72f
        SkeletonChip(chipWidth, color, comp, chipChanged)
        SkeletonChip(chipWidth, color, comp, chipChanged)
        SkeletonChip(chipWidth, color, comp, chipChanged)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = SkeletonChipRowRestart(color, changed)
    }
}

fun DetailPreviewContent(previewInfo: ViewInfo, modifier: n1.p_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-985660083)
    val dirty = changed or (if (comp.h(previewInfo)) 4 else 2) or 0x30
    val resolvedModifier: n1.p_2
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        val context = comp.j(AndroidCompositionLocals_androidKt.b) as Context
        val lightTheme = comp.j(jb.a_2.a) as Boolean
        val background = u1.z_2.d(if (lightTheme) 4294244088L else 4279505940L)
        val titleColor = if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e
        val secondaryColor = if (lightTheme) u1.z_2.d(4284573293L) else detailSecondaryTextColor
        val skeletonColor = if (lightTheme) u1.z_2.c(201326592) else u1.u_2.c(0.08f, u1.u_2.e)
        val pic = previewInfo.pic
        val backdropChanged = comp.f(context) or comp.f(pic)
        var rememberedBackdrop = comp.P()
        val empty = x0.j_2.a
        if (backdropChanged || rememberedBackdrop == empty) {
            rememberedBackdrop = detailImageRequest(context, previewInfo.pic, 320, 180)
            comp.m0(rememberedBackdrop)
        }
        val backdropModel = rememberedBackdrop as m9.j_2
        val coverPic = previewInfo.pic
        val contextChanged = comp.f(context)
        val coverChanged = comp.f(coverPic) or contextChanged
        var rememberedCover = comp.P()
        if (coverChanged || rememberedCover == empty) {
            rememberedCover = detailImageRequest(context, previewInfo.pic, 640, 360)
            comp.m0(rememberedCover)
        }
        val coverModel = rememberedCover as m9.j_2
        val fillMax = a0.d1_2.c
        val rectangle = u1.z_2.b
        val rootModifier = u.m_2.f(fillMax, background, rectangle)
        val boxPolicy = a0.s_2.d(n1.b_2.p, false)
        val rootKey = java.lang.Long.hashCode(comp.T)
        val rootLocals = comp.l()
        val rootNodeModifier = n1.a_2.c(rootModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        x0.q_2.H(boxPolicy, comp, setMeasurePolicy)
        val setLocals = n2.f_2.d
        x0.q_2.H(rootLocals, comp, setLocals)
        val setCompositeKey = n2.f_2.f
        x0.q_2.H(rootKey, comp, setCompositeKey)
        val setHashWork = n2.f_2.g
        x0.q_2.D(comp, setHashWork)
        val setModifier = n2.f_2.c
        x0.q_2.H(rootNodeModifier, comp, setModifier)
        BackdropImage(backdropModel, comp, 0)
        val base = n1.m_2.p
        val rowModifier = a0.d_2.r(a0.d1_2.d(base, 1.0f), 56f, 64f, 48f, 0.0f, 8)
        val rowPolicy = a0.y0_2.a(a0.k_2.g(40f), n1.b_2.y, comp, 54)
        val rowKey = java.lang.Long.hashCode(comp.T)
        val rowLocals = comp.l()
        val rowNodeModifier = n1.a_2.c(rowModifier, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, setMeasurePolicy)
        x0.q_2.H(rowLocals, comp, setLocals)
        s3.d_2.i(rowKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(rowNodeModifier, comp, setModifier)
        if (!(1.0f > 0.0)) {
            b0.a_2.a("invalid weight; must be greater than zero")
        }
        val weighted = a0.m0_2(1.0f, true)
        val columnPolicy = a0.b0_2.a(a0.k_2.g(18f), n1.b_2.B, comp, 6)
        val columnKey = java.lang.Long.hashCode(comp.T)
        val columnLocals = comp.l()
        val columnNodeModifier = n1.a_2.c(weighted, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(columnPolicy, comp, setMeasurePolicy)
        x0.q_2.H(columnLocals, comp, setLocals)
        s3.d_2.i(columnKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(columnNodeModifier, comp, setModifier)
        u8.c1_2.b(ee.q_2.k0(previewInfo.title, "\n", " "), null, titleColor, a.a_2.C(30), c3.k_2.s, 0L, null,
            a.a_2.C(38), 2, false, 2, 0, null, null, comp, 199680, 3126, 119762)
        val ownerName = previewInfo.owner.name
        u8.c1_2.b(if (ee.j_2.A0(ownerName)) "\u6b63\u5728\u52a0\u8f7d\u8be6\u60c5" else ownerName, null, secondaryColor,
            a.a_2.C(16), null, 0L, null, 0L, 2, false, 1, 0, null, null, comp, 3072, 3120, 120818)
        PreviewStats(previewInfo, secondaryColor, comp, dirty and 0xe)
        SkeletonChipRow(skeletonColor, comp, 0)
        resolvedModifier = base
        a0.d_2.d(a0.d1_2.f(resolvedModifier, 16f), comp)
        val coverWidth = 360f
        SkeletonLine(coverWidth, skeletonColor, comp, 6)
        SkeletonLine(520f, skeletonColor, comp, 6)
        SkeletonLine(440f, skeletonColor, comp, 6)
        comp.p(true)
        d9.o_2.b(coverModel, null,
            u.m_2.f(r1.h.a(a0.d_2.e(a0.d1_2.m(resolvedModifier, coverWidth)), h0.f_2.a(14f)), skeletonColor, rectangle),
            comp, 1572912, 3512)
        comp.p(true)
        comp.p(true)
    } else {
        comp.V()
        resolvedModifier = modifier
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = ModifierContentRestart(changed, 3, previewInfo, resolvedModifier)
    }
}

/**
 * Pill button that takes a press and a hold. The focused, holding and holdCompleted flags are
 * built once and handed by object to the focus, key and pointer handlers. Those handlers read the
 * live values and do not need rebuilding when the flags change.
 */
fun TripleActionButton(label: String, highlighted: Boolean, enabled: Boolean, onClick: yd.a_2,
    onHoldComplete: yd.a_2, modifier: n1.p_2, icon: yd.f_2?, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(944305382)
    // Slot layout: label 4/2, highlighted 32/16, enabled 256/128, onClick 2048/1024,
    // onHoldComplete 16384/8192. 0x30000 fills modifier's slot with both bits, so modifier itself
    // is never checked.
    val dirty = changed or (if (comp.f(label)) 4 else 2) or (if (comp.g(highlighted)) 32 else 16) or
        (if (comp.g(enabled)) 256 else 128) or (if (comp.h(onClick)) 2048 else 1024) or
        (if (comp.h(onHoldComplete)) 16384 else 8192) or 0x30000
    val resolvedModifier: n1.p_2
    // 0x92493 keeps bit 0 and the lowest bit of each of seven 3-bit slots. 599186 (0x92492) is
    // that pattern with bit 0 clear. So the test is false only when every slot carries its lower
    // value and bit 0 is clear.
    if (comp.S(dirty and 1, (0x92493 and dirty) != 599186)) {
        var rememberedFocused = comp.P()
        val empty = x0.j_2.a
        if (rememberedFocused == empty) {
            rememberedFocused = x0.q_2.z(false)
            comp.m0(rememberedFocused)
        }
        val focused = rememberedFocused as x0.w0
        var rememberedHolding = comp.P()
        if (rememberedHolding == empty) {
            rememberedHolding = x0.q_2.z(false)
            comp.m0(rememberedHolding)
        }
        val holding = rememberedHolding as x0.w0
        var rememberedCompleted = comp.P()
        if (rememberedCompleted == empty) {
            rememberedCompleted = x0.q_2.z(false)
            comp.m0(rememberedCompleted)
        }
        val holdCompleted = rememberedCompleted as x0.w0
        val holdingNow = holding.value as Boolean
        val fullAlpha = 1.0f
        val progressTarget: Float
        // The target is 1 while holding and 0 otherwise. Letting go mid-hold therefore sends
        // progress back toward 0 rather than freezing it.
        if (holdingNow) {
            progressTarget = 1.0f
        } else {
            progressTarget = 0.0f
        }
        // Two different specs: 1500 while holding, 180 after release, each with its own easing
        // argument. Changing one does not affect the other direction.
        val progressSpec = if (holding.value as Boolean) s.d_2.m(1500, 2, s.u_2.b) else s.d_2.m(180, 2, s.u_2.a)
        // 0xe000 isolates onHoldComplete's slot. The listener also captures holding and
        // holdCompleted, but those are state objects, so only a new onHoldComplete forces a
        // rebuild.
        val holdCallbackChanged = (0xe000 and dirty) == 16384
        var finishedListener = comp.P()
        if (holdCallbackChanged || finishedListener == empty) {
            finishedListener = c.b_2(onHoldComplete, holding, holdCompleted, 2)
            comp.m0(finishedListener)
        }
        val progress: k2_2 = s.e_2.a(progressTarget, progressSpec, "detailTripleLikeProgress",
            finishedListener as yd.c_2, comp, 3072, 4)
        val lightTheme = comp.j(jb.a_2.a) as Boolean
        // Colour precedence is focus first, then highlighted (accent), then the theme text colour.
        // Disabled drops alpha to 0.68, whereas DetailActionButton uses 0.62.
        val contentColor = u1.u_2.c(if (!enabled) 0.68f else fullAlpha,
            if (focused.value as Boolean) (if (lightTheme) u1.u_2.e else detailFocusedContentColor)
            else if (highlighted) detailAccentColor
            else if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e)
        val containerColor = if (focused.value as Boolean) (if (lightTheme) detailAccentColor else detailFocusedContainerColor)
            else u1.u_2.h_2
        // Focused buttons lose their 1.5 border because the filled container already marks focus.
        val borderWidth = if (focused.value as Boolean) 0f else 1.5f
        val borderColor = if (focused.value as Boolean) u1.u_2.h_2
            else if (lightTheme) u1.z_2.d(4291611852L) else u1.z_2.c(1728053247)
        var semanticsBlock = comp.P()
        if (semanticsBlock == empty) {
            // Built with no inputs and never rebuilt, so the semantics do not follow label or
            // highlighted.
            semanticsBlock = TripleButtonSemantics(3)
            comp.m0(semanticsBlock)
        }
        val base = n1.m_2.p
        val withSemantics = v2.m_2.a(base, true, semanticsBlock as yd.c_2)
        val metrics = detailActionButtonMetrics
        val sized = a0.d1_2.f(a0.d1_2.a(withSemantics, metrics.minWidth), metrics.height)
        // 999 is far larger than any button height here. The same value is reused for the clip and
        // the border so both outlines match.
        val pill = 999f
        val styled = u.m_2.h(u.m_2.f(r1.h.a(sized, h0.f_2.a(pill)), containerColor, u1.z_2.b), borderWidth, borderColor,
            h0.f_2.a(pill))
        var focusListener = comp.P()
        if (focusListener == empty) {
            // Captures the three state objects only, so it is built once and never rebuilt.
            focusListener = TripleFocusChange(focused, holding, holdCompleted, 0)
            comp.m0(focusListener)
        }
        val withFocus = s1.d_2.t(styled, focusListener as yd.c_2)
        val enabledBits = dirty and 0x380
        val clickBits = dirty and 0x1c00
        // Rebuilt when enabled's slot reads 256 or onClick's slot reads 2048. Label and
        // highlighted are not captured by the handler.
        val keyChanged = (enabledBits == 256) or (clickBits == 2048)
        var keyHandler = comp.P()
        if (keyChanged || keyHandler == empty) {
            keyHandler = TripleKeyHandler(enabled, holdCompleted, holding, onClick)
            comp.m0(keyHandler)
        }
        val withKeys = f2.d_2.e(withFocus, keyHandler as yd.c_2)
        val pointerKey: Boolean = enabled
        // Same rule as the key handler, and the two must stay in step. Otherwise keys and pointer
        // could act on different enabled or onClick values.
        val pointerChanged = (enabledBits == 256) or (clickBits == 2048)
        var pointerHandler = comp.P()
        if (pointerChanged || pointerHandler == empty) {
            pointerHandler = TriplePointerHandler(enabled, holdCompleted, holding, onClick)
            comp.m0(pointerHandler)
        }
        val buttonModifier = u.m_2.n(h2.l0_2.a(withKeys, pointerKey, pointerHandler as PointerInputEventHandler), false,
            null, 3)
        val center = n1.b_2.t
        val boxPolicy = a0.s_2.d(center, false)
        val boxKey = java.lang.Long.hashCode(comp.T)
        val boxLocals = comp.l()
        val boxNodeModifier = n1.a_2.c(buttonModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        x0.q_2.H(boxPolicy, comp, setMeasurePolicy)
        val setLocals = n2.f_2.d
        x0.q_2.H(boxLocals, comp, setLocals)
        val setCompositeKey = n2.f_2.f
        x0.q_2.H(boxKey, comp, setCompositeKey)
        val setHashWork = n2.f_2.g
        x0.q_2.D(comp, setHashWork)
        val setModifier = n2.f_2.c
        x0.q_2.H(boxNodeModifier, comp, setModifier)
        val rowModifier = a0.d_2.p(base, metrics.horizontalPadding, 0.0f, 2)
        val rowPolicy = a0.y0_2.a(a0.k_2.d, n1.b_2.z, comp, 54)
        val rowKey = java.lang.Long.hashCode(comp.T)
        val rowLocals = comp.l()
        val rowNodeModifier = n1.a_2.c(rowModifier, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, setMeasurePolicy)
        x0.q_2.H(rowLocals, comp, setLocals)
        s3.d_2.i(rowKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(rowNodeModifier, comp, setModifier)
        val textColor: Long
        // Progress is read only in the icon branch. Without an icon the hold still runs through
        // the handlers but nothing draws the ring.
        if (icon == null) {
            comp.b0(-762854198)
            comp.p(false)
            textColor = contentColor
        } else {
            comp.b0(-762854197)
            val ringSize = 22f
            val iconBoxModifier = a0.d1_2.j(base, ringSize)
            val iconPolicy = a0.s_2.d(center, false)
            val iconKey = java.lang.Long.hashCode(comp.T)
            val iconLocals = comp.l()
            val iconNodeModifier = n1.a_2.c(iconBoxModifier, comp)
            comp.f0()
            if (comp.S) {
                comp.k(nodeFactory)
            } else {
                comp.p0()
            }
            x0.q_2.H(iconPolicy, comp, setMeasurePolicy)
            x0.q_2.H(iconLocals, comp, setLocals)
            s3.d_2.i(iconKey, comp, setCompositeKey, comp, setHashWork)
            x0.q_2.H(iconNodeModifier, comp, setModifier)
            // Ring and icon share one 22-square box. The ring is emitted before the icon, and its
            // 48 passes the size modifier's slot as 3 plus the literal progress slot.
            TripleProgressRing((progress.value as Number).toFloat(), a0.d1_2.j(base, ringSize), comp, 48)
            textColor = contentColor
            icon.invoke(u1.u_2(textColor), comp, 0)
            comp.p(true)
            // The gap after the icon exists only when an icon is present, so a label-only button
            // has no leading space.
            a0.d_2.d(a0.d1_2.m(base, metrics.iconSpacing), comp)
            comp.p(false)
        }
        // dirty and 0xe hands label's slot through unchanged, because label is also the first
        // argument of the text call.
        u8.c1_2.b(label, null, textColor, metrics.fontSize, c3.k_2.s, 0L, null, 0L, 2, false, 1, 0, null, null, comp,
            (dirty and 0xe) or 0x30c00, 3120, 120786)
        comp.p(true)
        comp.p(true)
        resolvedModifier = base
    } else {
        comp.V()
        resolvedModifier = modifier
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = TripleActionButtonRestart(label, highlighted, enabled, onClick, onHoldComplete, resolvedModifier, icon,
            changed)
    }
}

/**
 * Ring drawn from a single progress value. It emits nothing at all for progress at or below 0.
 */
fun TripleProgressRing(progress: Float, modifier: n1.p_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-198642425)
    val dirty = (if (comp.c(progress)) 4 else 2) or changed
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        // This early return skips the block at the end, so the restart is stored here first. It is
        // tagged 0 here instead of 1.
        if (progress <= 0.0f) {
            val earlyScope = comp.t()
            if (earlyScope != null) {
                earlyScope.d = ProgressRingRestart(progress, modifier, changed, 0)
            }
            return
        }
        // The draw block captures progress, so it is rebuilt whenever progress's slot reads 4.
        val progressChanged = (dirty and 0xe) == 4
        var drawBlock = comp.P()
        if (progressChanged || drawBlock == x0.j_2.a) {
            drawBlock = ProgressRingDraw(progress)
            comp.m0(drawBlock)
        }
        u.m_2.b(modifier, drawBlock as yd.c_2, comp, 6)
    } else {
        comp.V()
    }
    val scope = comp.t() ?: return
    scope.d = ProgressRingRestart(progress, modifier, changed, 1)
}

/**
 * Success sequence driven by one animated value: icons burst, the ring grows, the label appears,
 * then everything fades.
 */
fun TripleSuccessAnimation(changed: Int, modifier: n1.p_2, composer: x0.k_2, onAnimationEnd: yd.a_2) {
    val comp = composer as x0.g0
    comp.d0(756360979)
    // Slot 0 is the changed argument itself and is not checked; onAnimationEnd uses 32/16 and
    // modifier 256/128.
    val dirty = changed or (if (comp.h(onAnimationEnd)) 32 else 16) or (if (comp.f(modifier)) 256 else 128)
    if (comp.S(dirty and 1, (dirty and 0x93) != 146)) {
        var rememberedAnimatable = comp.P()
        val empty = x0.j_2.a
        if (rememberedAnimatable == empty) {
            rememberedAnimatable = s.c_2(0.0f, s.d_2.k, 0.01f, 8)
            comp.m0(rememberedAnimatable)
        }
        val animatable = rememberedAnimatable as s.c_2
        // Rebuilt when onAnimationEnd's slot reads 32 or a different animatable object is seen.
        val effectChanged = ((dirty and 0x70) == 32) or comp.h(animatable)
        var effect = comp.P()
        if (effectChanged || effect == empty) {
            effect = SuccessAnimationEffect(animatable, onAnimationEnd, null, 7)
            comp.m0(effect)
        }
        x0.q_2.i(true, comp, effect as yd.e_2)
        var totalDuration = 1880f
        if (totalDuration < 1.0f) {
            totalDuration = 1.0f
        }
        // The boundaries are fractions of 1880: 180/1880 ≈ 0.096, 460/1880 ≈ 0.245, 680/1880 ≈
        // 0.362. The fade covers everything from 0.362 to 1. Changing one stage length shifts the
        // later windows.
        val iconsEnd = 180 / totalDuration
        val ringEnd = 460 / totalDuration
        val labelEnd = 680 / totalDuration
        val elapsed = (animatable.d() as Number).toFloat()
        // Each stage maps elapsed onto its own window. For example, elapsed 0.3 gives labelPhase
        // (0.3 − 0.245) / (0.362 − 0.245) ≈ 0.47.
        val iconsPhase = phaseProgress(elapsed, 0.0f, iconsEnd)
        val ringPhase = phaseProgress(elapsed, iconsEnd, ringEnd)
        val labelPhase = phaseProgress(elapsed, ringEnd, labelEnd)
        val fadePhase = phaseProgress(elapsed, labelEnd, 1.0f)
        val density = comp.j(o2.o1_2.h) as k3.c_2
        val accent = detailAccentColor
        val white = u1.u_2.e
        // Full fade leaves the label at 0.55 of labelPhase and the ring at 0.3 × 0.82 ≈ 0.25.
        // Neither reaches zero from these formulas alone.
        val labelAlpha = a.a_2.q((1.0f - 0.45f * fadePhase) * labelPhase, 0.0f, 1.0f)
        val ringAlpha = a.a_2.q((1.0f - 0.7f * fadePhase) * ringPhase, 0.0f, 1.0f) * 0.82f
        val stageModifier = a0.d1_2.f(a0.d1_2.m(modifier, 320f), 230f)
        val center = n1.b_2.t
        // The check scales from 0.76 at start to 1.14 when the label phase completes, then settles
        // at 1.06 after the full fade.
        val checkScale = 0.38f * labelPhase + 0.76f - 0.08f * fadePhase
        val stagePolicy = a0.s_2.d(center, false)
        val stageKey = java.lang.Long.hashCode(comp.T)
        val stageLocals = comp.l()
        val stageNodeModifier = n1.a_2.c(stageModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        x0.q_2.H(stagePolicy, comp, setMeasurePolicy)
        val setLocals = n2.f_2.d
        x0.q_2.H(stageLocals, comp, setLocals)
        val setCompositeKey = n2.f_2.f
        x0.q_2.H(stageKey, comp, setCompositeKey)
        val setHashWork = n2.f_2.g
        x0.q_2.D(comp, setHashWork)
        val setModifier = n2.f_2.c
        x0.q_2.H(stageNodeModifier, comp, setModifier)
        val fillMax = a0.d1_2.c
        // Rebuilt when density or any of the five animated floats differ. White and accent are
        // captured without being part of this check.
        val drawChanged = comp.f(density) or comp.c(ringAlpha) or comp.c(ringPhase) or comp.c(labelAlpha) or
            comp.c(labelPhase) or comp.c(fadePhase)
        var drawBlock = comp.P()
        if (drawChanged || drawBlock == empty) {
            drawBlock = SuccessRingDraw(density, labelAlpha, labelPhase, fadePhase, white, accent, ringAlpha, ringPhase)
            comp.m0(drawBlock)
        }
        u.m_2.b(fillMax, drawBlock as yd.c_2, comp, 6)
        val likeIcon = l4.g_2.A()
        // Like and favourite sit mirrored at −102 and +102 with the same 72 rise. The coin burst
        // takes only an x of −90.
        val likeX = density.Z(-102f)
        val iconRise = 72f
        val likeY = density.Z(iconRise)
        val noOffset = 0f
        // Staggers are 0, 0.22 and 0.44 of iconsPhase, each running over 0.56. The favourite
        // window ends exactly at 1.0, so a larger step or span would leave it unfinished when
        // iconsPhase reaches 1.
        val likeDelay = noOffset * 0.22f
        TripleIconBurst(likeIcon, accent, likeX, likeY, phaseProgress(iconsPhase, likeDelay, likeDelay + 0.56f), ringPhase,
            fadePhase, comp, 390)
        val coinX = density.Z(-90f)
        val coinDelay = 1 * 0.22f
        TripleCoinBurst(accent, coinX, phaseProgress(iconsPhase, coinDelay, coinDelay + 0.56f), ringPhase, fadePhase, comp,
            438)
        val favouriteIcon = l4.d_2.y()
        val favouriteX = density.Z(102f)
        val favouriteY = density.Z(iconRise)
        val favouriteDelay = 2 * 0.22f
        TripleIconBurst(favouriteIcon, accent, favouriteX, favouriteY,
            phaseProgress(iconsPhase, favouriteDelay, favouriteDelay + 0.56f), ringPhase, fadePhase, comp, 390)
        // Rebuilt when checkScale or labelAlpha differ.
        val checkLayerChanged = comp.c(checkScale) or comp.c(labelAlpha)
        var checkLayer = comp.P()
        if (checkLayerChanged || checkLayer == empty) {
            checkLayer = BurstLayer(checkScale, labelAlpha, 1)
            comp.m0(checkLayer)
        }
        val base = n1.m_2.p
        val checkModifier = u1.z_2.o(base, checkLayer as yd.c_2)
        val checkPolicy = a0.s_2.d(center, false)
        val checkKey = java.lang.Long.hashCode(comp.T)
        val checkLocals = comp.l()
        val checkNodeModifier = n1.a_2.c(checkModifier, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(checkPolicy, comp, setMeasurePolicy)
        x0.q_2.H(checkLocals, comp, setLocals)
        s3.d_2.i(checkKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(checkNodeModifier, comp, setModifier)
        u8.s_2.a(l4.g_2.A(), null, a0.d1_2.j(base, 30f), accent, comp, 3504)
        comp.p(true)
        val titleColor = u1.u_2.c(labelAlpha, white)
        val titleSize = a.a_2.C(26)
        val titleWeight = c3.k_2.u
        val bottomCenter = n1.b_2.w
        val boxScope = a0.x.a
        // Both text lines hang from the bottom centre: the title is shifted −28 and the subtitle
        // +8.
        val titleModifier = a0.d_2.m(boxScope.a(bottomCenter), noOffset, -28f)
        val titleLayerChanged = comp.c(labelAlpha) or comp.c(labelPhase)
        var titleLayer = comp.P()
        if (titleLayerChanged || titleLayer == empty) {
            titleLayer = BurstLayer(labelAlpha, labelPhase, 2)
            comp.m0(titleLayer)
        }
        u8.c1_2.b("\u4e09\u8fde\u5b8c\u6210", u1.z_2.o(titleModifier, titleLayer as yd.c_2), titleColor, titleSize,
            titleWeight, 0L, null, 0L, 0, false, 0, 0, null, null, comp, 199686, 0, 131024)
        // The subtitle runs at 0.9 of the title's alpha.
        val subtitleColor = u1.u_2.c(labelAlpha * 0.9f, white)
        val subtitleSize = a.a_2.C(14)
        val subtitleWeight = c3.k_2.s
        val subtitleModifier = a0.d_2.m(boxScope.a(bottomCenter), noOffset, 8f)
        val subtitleLayerChanged = comp.c(labelAlpha) or comp.c(labelPhase)
        var subtitleLayer = comp.P()
        if (subtitleLayerChanged || subtitleLayer == empty) {
            subtitleLayer = BurstLayer(labelAlpha, labelPhase, 3)
            comp.m0(subtitleLayer)
        }
        u8.c1_2.b("\u70b9\u8d5e  \u6295\u5e01  \u6536\u85cf", u1.z_2.o(subtitleModifier, subtitleLayer as yd.c_2),
            subtitleColor, subtitleSize, subtitleWeight, 0L, null, 0L, 0, false, 0, 0, null, null, comp, 199686, 0, 131024)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = ModifierContentRestart(changed, 5, onAnimationEnd, modifier)
    }
}

/**
 * Placeholder card: a thumbnail area, two title bars of 0.92 and 0.72 width, and an avatar dot
 * with a name bar. All are drawn as low-alpha white over detailCardColor.
 */
fun VideoCardSkeleton(modifier: n1.p_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(1308062690)
    val dirty = changed or (if (comp.f(modifier)) 4 else 2)
    if (comp.S(dirty and 1, (dirty and 3) != 2)) {
        val corner = 12f
        val clipped = r1.h.a(modifier, h0.f_2.a(corner))
        val cardColor = detailCardColor
        val rectangle = u1.z_2.b
        val cardBackground = u.m_2.f(clipped, cardColor, rectangle)
        val gap = 8f
        // gap (8) is reused for the bottom padding, the info column's padding and its spacing.
        // Editing it moves all three.
        val cardModifier = a0.d_2.r(cardBackground, 0.0f, 0.0f, 0.0f, gap, 7)
        val top = a0.k_2.c
        val start = n1.b_2.B
        val cardPolicy = a0.b0_2.a(top, start, comp, 0)
        val cardKey = java.lang.Long.hashCode(comp.T)
        val cardLocals = comp.l()
        val cardNodeModifier = n1.a_2.c(cardModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        x0.q_2.H(cardPolicy, comp, setMeasurePolicy)
        val setLocals = n2.f_2.d
        x0.q_2.H(cardLocals, comp, setLocals)
        val setCompositeKey = n2.f_2.f
        x0.q_2.H(cardKey, comp, setCompositeKey)
        val setHashWork = n2.f_2.g
        x0.q_2.D(comp, setHashWork)
        val setModifier = n2.f_2.c
        x0.q_2.H(cardNodeModifier, comp, setModifier)
        val base = n1.m_2.p
        val thumbModifier = a0.d_2.e(a0.d1_2.d(base, 1.0f))
        val flat = 0f
        // The first two corners take 12 and the last two take 0, so the thumbnail's lower edge
        // meets the info column squarely.
        val thumbClipped = r1.h.a(thumbModifier,
            h0.e_2(h0.b_2(corner), h0.b_2(corner), h0.b_2(flat), h0.b_2(flat)))
        val white = u1.u_2.e
        a0.s_2.a(u.m_2.f(thumbClipped, u1.u_2.c(0.08f, white), rectangle), comp, 0)
        val infoModifier = a0.d_2.o(a0.d1_2.d(base, 1.0f), 10f, gap)
        val infoPolicy = a0.b0_2.a(a0.k_2.g(gap), start, comp, 6)
        val infoKey = java.lang.Long.hashCode(comp.T)
        val infoLocals = comp.l()
        val infoNodeModifier = n1.a_2.c(infoModifier, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(infoPolicy, comp, setMeasurePolicy)
        x0.q_2.H(infoLocals, comp, setLocals)
        s3.d_2.i(infoKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(infoNodeModifier, comp, setModifier)
        val titleLineWidth = a0.d1_2.d(base, 0.92f)
        val lineHeight = 14f
        val titleLine = a0.d1_2.f(titleLineWidth, lineHeight)
        val pill = 999f
        a0.s_2.a(u.m_2.f(r1.h.a(titleLine, h0.f_2.a(pill)), u1.u_2.c(0.09f, white), rectangle), comp, 0)
        a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.f(a0.d1_2.d(base, 0.72f), lineHeight), h0.f_2.a(pill)),
            u1.u_2.c(0.07f, white), rectangle), comp, 0)
        val centerVertically = n1.b_2.z
        val ownerPolicy = a0.y0_2.a(a0.k_2.a, centerVertically, comp, 48)
        val ownerKey = java.lang.Long.hashCode(comp.T)
        val ownerLocals = comp.l()
        val ownerNodeModifier = n1.a_2.c(base, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(ownerPolicy, comp, setMeasurePolicy)
        x0.q_2.H(ownerLocals, comp, setLocals)
        s3.d_2.i(ownerKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(ownerNodeModifier, comp, setModifier)
        a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.j(base, 18f), h0.f_2.a), u1.u_2.c(0.08f, white), rectangle), comp, 0)
        a0.d_2.d(a0.d1_2.m(base, 6f), comp)
        // The name bar's height is corner (12), so changing the card corner also changes this bar.
        a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.f(a0.d1_2.d(base, 0.68f), corner), h0.f_2.a(pill)),
            u1.u_2.c(0.07f, white), rectangle), comp, 0)
        comp.p(true)
        comp.p(true)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = a0.q_2(modifier, changed, 1)
    }
}

/**
 * Titled column whose rail content is rebuilt on every pass from all the callbacks and railActive.
 */
fun RelatedVideosSection(videos: List<*>, railActive: Boolean, onRailFocusChanged: yd.c_2,
    onHorizontalRailFocusChanged: yd.c_2, onVideoFocus: yd.c_2, onVideoClick: yd.c_2, modifier: n1.p_2,
    composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-1631243425)
    // Seven checked slots, from videos at 4/2 up to modifier at 1048576/524288.
    val dirty = changed or (if (comp.h(videos)) 4 else 2) or (if (comp.g(railActive)) 32 else 16) or
        (if (comp.h(onRailFocusChanged)) 256 else 128) or (if (comp.h(onHorizontalRailFocusChanged)) 2048 else 1024) or
        (if (comp.h(onVideoFocus)) 16384 else 8192) or (if (comp.h(onVideoClick)) 131072 else 65536) or
        (if (comp.f(modifier)) 1048576 else 524288)
    if (comp.S(dirty and 1, (0x92493 and dirty) != 599186)) {
        val columnPolicy = a0.b0_2.a(a0.k_2.g(16f), n1.b_2.B, comp, 6)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val nodeModifier = n1.a_2.c(modifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(columnPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        val lightTheme = comp.j(jb.a_2.a) as Boolean
        val titleSize = a.a_2.C(20)
        u8.c1_2.b("\u76f8\u5173\u89c6\u9891", null, if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e, titleSize,
            c3.k_2.u, 0L, null, 0L, 0, false, 0, 0, null, null, comp, 199686, 0, 131026)
        a0.d_2.a(a0.d1_2.d(n1.m_2.p, 1.0f), null,
            h1.h.e(1028724267,
                RelatedVideosRailContent(videos, modifier, onRailFocusChanged, onHorizontalRailFocusChanged, onVideoFocus,
                    onVideoClick, railActive), comp), comp, 3078)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = RelatedVideosSectionRestart(videos, railActive, onRailFocusChanged, onHorizontalRailFocusChanged,
            onVideoFocus, onVideoClick, modifier, changed)
    }
}

/**
 * Coin variant of the icon burst. Its scale and alpha formulas must stay in step with
 * TripleIconBurst.
 */
fun TripleCoinBurst(color: Long, offsetX: Float, appear: Float, travel: Float, fade: Float, composer: x0.k_2,
    changed: Int) {
    val comp = composer as x0.g0
    comp.d0(298861274)
    val dirty = changed or (if (comp.c(offsetX)) 2048 else 1024) or (if (comp.c(appear)) 16384 else 8192) or
        (if (comp.c(travel)) 131072 else 65536) or (if (comp.c(fade)) 1048576 else 524288)
    if (comp.S(dirty and 1, (0x92493 and dirty) != 599186)) {
        // Alpha ends at 0.15 of appear after the full fade. Scale runs 0.78 → 1.02 at full appear,
        // then down to 0.96 at full travel.
        val alpha = a.a_2.q((1.0f - 0.85f * fade) * appear, 0.0f, 1.0f)
        val scale = 0.24f * appear + 0.78f - 0.06f * travel
        val tinted = u1.u_2.c(alpha, color)
        val center = n1.b_2.t
        val aligned = a0.x.a.a(center)
        // The offset block reads travel and offsetX, so it is rebuilt when either slot reads
        // changed (131072 or 2048).
        val offsetChanged = ((0x70000 and dirty) == 131072) or ((dirty and 0x1c00) == 2048)
        var offsetBlock = comp.P()
        val empty = x0.j_2.a
        if (offsetChanged || offsetBlock == empty) {
            offsetBlock = BurstLayer(travel, offsetX, 4)
            comp.m0(offsetBlock)
        }
        val offsetModifier = a0.d_2.l(aligned, offsetBlock as yd.c_2)
        val layerChanged = comp.c(scale) or comp.c(alpha)
        var layerBlock = comp.P()
        if (layerChanged || layerBlock == empty) {
            layerBlock = BurstLayer(scale, alpha, 5)
            comp.m0(layerBlock)
        }
        CoinGlyph(tinted, a0.d1_2.j(u1.z_2.o(offsetModifier, layerBlock as yd.c_2), 34f), comp, 0)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = TripleCoinBurstRestart(color, offsetX, appear, travel, fade, changed)
    }
}

fun TripleIconBurst(icon: a2.g_2, color: Long, startX: Float, riseY: Float, appear: Float, travel: Float, fade: Float,
    composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-858612994)
    val dirty = changed or (if (comp.f(icon)) 32 else 16) or (if (comp.c(startX)) 2048 else 1024) or
        (if (comp.c(riseY)) 16384 else 8192) or (if (comp.c(appear)) 131072 else 65536) or
        (if (comp.c(travel)) 1048576 else 524288) or (if (comp.c(fade)) 8388608 else 4194304)
    if (comp.S(dirty and 1, (0x492493 and dirty) != 4793490)) {
        val alpha = a.a_2.q((1.0f - 0.85f * fade) * appear, 0.0f, 1.0f)
        val scale = 0.24f * appear + 0.78f - 0.06f * travel
        val tinted = u1.u_2.c(alpha, color)
        val center = n1.b_2.t
        val aligned = a0.x.a.a(center)
        // Rebuilt when travel, startX or riseY read changed, since the offset block captures all
        // three.
        val offsetChanged = ((0x380000 and dirty) == 1048576) or ((dirty and 0x1c00) == 2048) or
            ((dirty and 0xe000) == 16384)
        var offsetBlock = comp.P()
        val empty = x0.j_2.a
        if (offsetChanged || offsetBlock == empty) {
            offsetBlock = BurstOffset(startX, travel, riseY)
            comp.m0(offsetBlock)
        }
        val offsetModifier = a0.d_2.l(aligned, offsetBlock as yd.c_2)
        val layerChanged = comp.c(scale) or comp.c(alpha)
        var layerBlock = comp.P()
        if (layerChanged || layerBlock == empty) {
            layerBlock = BurstLayer(scale, alpha, 0)
            comp.m0(layerBlock)
        }
        // (dirty shr 3) and 0xe moves icon's slot (bits 4–6) to bits 1–3, because icon is the
        // first argument of the icon call.
        u8.s_2.a(icon, null, a0.d1_2.j(u1.z_2.o(offsetModifier, layerBlock as yd.c_2), 34f), tinted, comp,
            ((dirty shr 3) and 0xe) or 0x30)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = TripleIconBurstRestart(icon, color, startX, riseY, appear, travel, fade, changed)
    }
}

/**
 * Release handling for the hold button. It decides whether a release ends a hold, swallows a
 * completed hold, or counts as a click.
 */
fun handleTripleRelease(pressed: Boolean, onClick: yd.a_2, holdCompleted: x0.w0, holding: x0.w0, enabled: Boolean) {
    val completed = holdCompleted.value as Boolean
    // A release before completion only stops holding. A completed hold leaves holding untouched
    // here.
    if (holding.value as Boolean && !completed) {
        holding.value = false
    }
    // After a completed hold the flag is cleared and the method returns, so a long hold never also
    // fires onClick.
    if (completed) {
        holdCompleted.value = false
        return
    }
    // onClick needs both enabled and pressed. A release with pressed false does nothing beyond the
    // state updates above.
    if (enabled && pressed) {
        onClick.invoke()
    }
}

/**
 * Example: start 10, end 20, fraction 0.25 gives 10 + 0.25 × 10 = 12.5.
 */
fun lerpClamped(start: Float, end: Float, fraction: Float): Float {
    return a.a_2.q(fraction, 0.0f, 1.0f) * (end - start) + start
}

/**
 * An empty or reversed window returns 1, so a collapsed stage counts as finished and the division
 * below never sees zero. Example: value 0.3, start 0.2, end 0.4 gives 0.5.
 */
fun phaseProgress(value: Float, start: Float, end: Float): Float {
    if (end <= start) {
        return 1.0f
    }
    return a.a_2.q((value - start) / (end - start), 0.0f, 1.0f)
}

/**
 * Drawn coin glyph. Selector 1 in ColorGlyphDraw picks the coin shape; DanmakuGlyph passes 2.
 */
fun CoinGlyph(color: Long, modifier: n1.p_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(827032924)
    var dirty: Int
    // color is checked only when the caller left its slot zero. Otherwise the caller's bits are
    // trusted as they are.
    if ((changed and 6) == 0) {
        dirty = (if (comp.e(color)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.f(modifier)) 32 else 16)
    }
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        // The draw block captures color, so slot value 4 forces a new block.
        val colorChanged = (dirty and 0xe) == 4
        var drawBlock = comp.P()
        if (colorChanged || drawBlock == x0.j_2.a) {
            drawBlock = ColorGlyphDraw(color, 1)
            comp.m0(drawBlock)
        }
        // (dirty shr 3) and 0xe moves modifier's slot down to the first position expected by the
        // draw call.
        u.m_2.b(modifier, drawBlock as yd.c_2, comp, (dirty shr 3) and 0xe)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = GlyphRestart(color, modifier, changed, 0)
    }
}

fun DanmakuGlyph(color: Long, modifier: n1.p_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(2072527934)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (comp.e(color)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.f(modifier)) 32 else 16)
    }
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        val colorChanged = (dirty and 0xe) == 4
        var drawBlock = comp.P()
        if (colorChanged || drawBlock == x0.j_2.a) {
            drawBlock = ColorGlyphDraw(color, 2)
            comp.m0(drawBlock)
        }
        u.m_2.b(modifier, drawBlock as yd.c_2, comp, (dirty shr 3) and 0xe)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = GlyphRestart(color, modifier, changed, 1)
    }
}

fun FloatingMessage(message: String?, modifier: n1.p_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-777147162)
    val dirty = (if (comp.f(message)) 4 else 2) or changed or (if (comp.f(modifier)) 32 else 16)
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        // Shown only when message is non-null and the A0 check on it is false.
        val visible = !(message == null || ee.j_2.A0(message))
        val fadeIn = r.m0_2.b(null, 3)
        val scaleInSpec = if ((5 and 1) != 0) s.d_2.l(5, null) else null
        val scaleInOrigin = u1.r0_2.b
        // Enter uses 0.92 and exit uses 0.96, so the exit change is smaller than the entry.
        val enter = fadeIn.a(r.r0_2(r.c1_2(null, null, r.y0_2(0.92f, scaleInOrigin, scaleInSpec), null, 119)))
        val fadeOut = r.m0_2.c(null, 3)
        val scaleOutSpec = s.d_2.l(5, null)
        val scaleOutOrigin = u1.r0_2.b
        r.w_2.b(visible, modifier, enter,
            fadeOut.a(r.s0_2(r.c1_2(null, null, r.y0_2(0.96f, scaleOutOrigin, scaleOutSpec), null, 119))), null,
            h1.h.e(1754690318, FloatingMessageContent(message, 0), comp), comp, 0x30d80 or (dirty and 0x70))
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = ModifierContentRestart(changed, 4, message, modifier)
    }
}

fun CoinCountButton(count: Int, enabled: Boolean, focusable: Boolean, modifier: n1.p_2, focusRequester: s1.y_2?,
    onClick: yd.a_2, composer: x0.k_2, changed: Int, defaults: Int) {
    val comp = composer as x0.g0
    comp.d0(210650175)
    var dirty = (if (comp.g(enabled)) 32 else 16) or changed or (if (comp.g(focusable)) 256 else 128) or
        (if (comp.f(modifier)) 2048 else 1024)
    // When defaults has 0x10, focusRequester is treated as omitted. Its slot is filled with both
    // bits, and the requester is forced to null before use.
    val requesterDefault = defaults and 0x10
    var resolvedRequester: s1.y_2?
    if (requesterDefault != 0) {
        dirty = dirty or 0x6000
        resolvedRequester = focusRequester
    } else if ((changed and 0x6000) == 0) {
        resolvedRequester = focusRequester
        dirty = dirty or (if (comp.f(focusRequester)) 16384 else 8192)
    } else {
        resolvedRequester = focusRequester
    }
    val fullDirty = dirty or (if (comp.h(onClick)) 131072 else 65536)
    if (comp.S(fullDirty and 1, (0x12493 and fullDirty) != 74898)) {
        if (requesterDefault != 0) {
            resolvedRequester = null
        }
        if (enabled) {
            comp.b0(532371449)
            // The masks remap slots to DetailPillButton's order. For example, (fullDirty shr 12)
            // and 0x70 moves onClick's slot (bits 16–18) to bits 4–6, and (fullDirty shl 3) and
            // 0x1c00 moves focusable's slot (bits 7–9) to bits 10–12.
            DetailPillButton(count.toString() + "\u679a", onClick, modifier, focusable, false, null, resolvedRequester, comp,
                ((fullDirty shr 12) and 0x70) or ((fullDirty shr 3) and 0x380) or ((fullDirty shl 3) and 0x1c00) or
                    ((fullDirty shl 9) and 0x1c00000), 368)
            comp.p(false)
        } else {
            comp.b0(532580916)
            // (fullDirty shr 6) and 0x70 moves modifier's slot (bits 10–12) to bits 4–6,
            // modifier's position in the disabled button.
            DetailDisabledPillButton(count.toString() + "\u679a", modifier, null, comp, (fullDirty shr 6) and 0x70, 4)
            comp.p(false)
        }
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        // The resolved requester is stored alongside the original defaults, so a rerun applies the
        // same defaulting.
        scope.d = CoinCountButtonRestart(count, enabled, focusable, modifier, resolvedRequester, onClick, changed, defaults)
    }
}

fun CoinDialog(coinedCount: Int, coinBalance: Int?, liked: Boolean, busy: Boolean, onDismiss: yd.a_2,
    onConfirm: yd.e_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(1478769623)
    val dirty = changed or (if (comp.d(coinedCount)) 4 else 2) or (if (comp.f(coinBalance)) 32 else 16) or
        (if (comp.g(liked)) 256 else 128) or (if (comp.g(busy)) 2048 else 1024) or
        (if (comp.h(onDismiss)) 16384 else 8192) or (if (comp.h(onConfirm)) 131072 else 65536)
    if (comp.S(dirty and 1, (0x12493 and dirty) != 74898)) {
        // coinedCount is passed with bounds 0 and 2, and 2 minus that with the same bounds. This
        // is the number of coins still allowed.
        val remaining = a.a_2.r(2 - a.a_2.r(coinedCount, 0, 2), 0, 2)
        val affordable: Int
        if (coinBalance != null) {
            val balance: Int = coinBalance
            // A negative balance counts as 0, and a null balance puts no cap on remaining.
            // Example: remaining 2 and balance 1 give 1; balance −3 gives 0.
            affordable = Math.min(remaining, if (balance < 0) 0 else balance)
        } else {
            affordable = remaining
        }
        val maxSelectable = a.a_2.r(affordable, 0, 2)
        // The selection resets whenever coinedCount's or coinBalance's slot reads changed.
        val selectionChanged = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var rememberedSelected = comp.P()
        val empty = x0.j_2.a
        if (selectionChanged || rememberedSelected == empty) {
            // Starts at 1 when at least one coin can be chosen, otherwise at 0.
            rememberedSelected = x0.q_2.z(if (maxSelectable >= 1) 1 else 0)
            comp.m0(rememberedSelected)
        }
        val selected = rememberedSelected as x0.w0
        val likedChanged = (dirty and 0x380) == 256
        var rememberedLikeAlong = comp.P()
        if (likedChanged || rememberedLikeAlong == empty) {
            // Liking along defaults to the opposite of liked, and resets when liked changes.
            rememberedLikeAlong = x0.q_2.z(!liked)
            comp.m0(rememberedLikeAlong)
        }
        val likeAlong = rememberedLikeAlong as x0.w0
        val rememberedOptionRequester = comp.P()
        val optionRequester = (if (rememberedOptionRequester == empty) a1.b_2.r(comp) else rememberedOptionRequester) as s1.y_2
        val rememberedConfirmRequester = comp.P()
        val confirmRequester =
            (if (rememberedConfirmRequester == empty) a1.b_2.r(comp) else rememberedConfirmRequester) as s1.y_2
        // The focus effect is rebuilt when a different selected state object is seen or
        // maxSelectable changes.
        val focusChanged = comp.f(selected) or comp.d(maxSelectable)
        var focusEffect = comp.P()
        if (focusChanged || focusEffect == empty) {
            focusEffect = CoinDialogFocusEffect(maxSelectable, optionRequester, confirmRequester, selected, null)
            comp.m0(focusEffect)
        }
        x0.q_2.i(maxSelectable, comp, focusEffect as yd.e_2)
        // (dirty shr 9) and 0x70 moves onDismiss's slot (bits 13–15) to bits 4–6 of the dialog
        // call.
        a.a_2.g("\u6295\u5e01", onDismiss, null, false, null, null, null,
            h1.h.e(-1293776859,
                CoinDialogContent(coinedCount, coinBalance, liked, busy, likeAlong, remaining, maxSelectable,
                    optionRequester, selected), comp),
            h1.h.e(-500545282,
                CoinDialogActions(busy, onDismiss, confirmRequester, onConfirm, selected, likeAlong, liked), comp), comp,
            ((dirty shr 9) and 0x70) or 0x6c00006, 124)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = CoinDialogRestart(coinedCount, coinBalance, liked, busy, onDismiss, onConfirm, changed)
    }
}

/**
 * Expects a Number in the state. Any other value throws ClassCastException, and a fractional value
 * is truncated.
 */
fun selectedCoinCount(state: x0.w0): Int {
    return (state.value as Number).toInt()
}

/**
 * Pill action button with optional icon and focus requester. Bits 4, 8, 0x10 and 0x20 of defaults
 * mark modifier, selected, enabled and focusRequester as omitted.
 */
fun DetailActionButton(label: String, onClick: yd.a_2, modifier: n1.p_2, selected: Boolean, enabled: Boolean,
    focusRequester: s1.y_2?, icon: yd.f_2?, composer: x0.k_2, changed: Int, defaults: Int) {
    val comp = composer as x0.g0
    comp.d0(-1199330386)
    val labelDirty = (if ((changed and 6) == 0) changed or (if (comp.f(label)) 4 else 2) else changed) or
        (if (comp.h(onClick)) 32 else 16)
    val modifierDefault = defaults and 4
    val modifierDirty: Int
    // An omitted parameter gets both bits in its slot, so its passed value is never checked.
    if (modifierDefault != 0) {
        modifierDirty = labelDirty or 0x180
    } else {
        modifierDirty = labelDirty or (if (comp.f(modifier)) 256 else 128)
    }
    val selectedDefault = defaults and 8
    val selectedDirty: Int
    if (selectedDefault != 0) {
        selectedDirty = modifierDirty or 0xc00
    } else {
        selectedDirty = modifierDirty or (if (comp.g(selected)) 2048 else 1024)
    }
    val enabledDefault = defaults and 0x10
    val enabledDirty: Int
    if (enabledDefault != 0) {
        enabledDirty = selectedDirty or 0x6000
    } else {
        enabledDirty = selectedDirty or (if (comp.g(enabled)) 16384 else 8192)
    }
    val requesterDefault = defaults and 0x20
    val dirty: Int
    var resolvedRequester: s1.y_2?
    if (requesterDefault != 0) {
        dirty = enabledDirty or 0x30000
        resolvedRequester = focusRequester
    } else {
        resolvedRequester = focusRequester
        dirty = enabledDirty or (if (comp.f(focusRequester)) 131072 else 65536)
    }
    var resolvedSelected = selected
    var resolvedEnabled = enabled
    val resolvedModifier: n1.p_2
    if (comp.S(dirty and 1, (0x92493 and dirty) != 599186)) {
        val base = n1.m_2.p
        if (modifierDefault != 0) {
            resolvedModifier = base
        } else {
            resolvedModifier = modifier
        }
        if (selectedDefault != 0) {
            resolvedSelected = false
        }
        // Omitted enabled means true and omitted selected means false. The resolved values go into
        // the restart below.
        resolvedEnabled = if (enabledDefault != 0) true else resolvedEnabled
        if (requesterDefault != 0) {
            resolvedRequester = null
        }
        val lightTheme = comp.j(jb.a_2.a) as Boolean
        var rememberedFocused = comp.P()
        val empty = x0.j_2.a
        if (rememberedFocused == empty) {
            rememberedFocused = x0.q_2.z(false)
            comp.m0(rememberedFocused)
        }
        val focused = rememberedFocused as x0.w0
        val contentColor = u1.u_2.c(if (resolvedEnabled) 1.0f else 0.62f,
            if (focused.value as Boolean) (if (lightTheme) u1.u_2.e else detailFocusedContentColor)
            else if (resolvedSelected) detailAccentColor
            else if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e)
        // The requester is attached only when one is present.
        val requesterModifier = if (resolvedRequester != null) s1.d_2.k(resolvedModifier, resolvedRequester)
            else resolvedModifier
        val containerColor = if (focused.value as Boolean) (if (lightTheme) detailAccentColor else detailFocusedContainerColor)
            else u1.u_2.h_2
        val borderWidth: Float
        if (focused.value as Boolean) {
            borderWidth = 0f
        } else {
            borderWidth = 1.5f
        }
        val borderColor = if (focused.value as Boolean) u1.u_2.h_2
            else if (lightTheme) u1.z_2.d(4291611852L) else u1.z_2.c(1728053247)
        val metrics = detailActionButtonMetrics
        val sized = a0.d1_2.f(a0.d1_2.a(requesterModifier, metrics.minWidth), metrics.height)
        val pill = 999f
        val styled = u.m_2.h(u.m_2.f(r1.h.a(sized, h0.f_2.a(pill)), containerColor, u1.z_2.b), borderWidth, borderColor,
            h0.f_2.a(pill))
        var focusListener = comp.P()
        if (focusListener == empty) {
            focusListener = FocusStateUpdater(focused, 7)
            comp.m0(focusListener)
        }
        // resolvedEnabled is passed alongside onClick, so a disabled button keeps its styling but
        // takes the disabled flag.
        val buttonModifier = u.m_2.k(s1.d_2.t(styled, focusListener as yd.c_2), resolvedEnabled, null, onClick, 14)
        val boxPolicy = a0.s_2.d(n1.b_2.t, false)
        val boxKey = java.lang.Long.hashCode(comp.T)
        val boxLocals = comp.l()
        val boxNodeModifier = n1.a_2.c(buttonModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        x0.q_2.H(boxPolicy, comp, setMeasurePolicy)
        val setLocals = n2.f_2.d
        x0.q_2.H(boxLocals, comp, setLocals)
        val setCompositeKey = n2.f_2.f
        x0.q_2.H(boxKey, comp, setCompositeKey)
        val setHashWork = n2.f_2.g
        x0.q_2.D(comp, setHashWork)
        val setModifier = n2.f_2.c
        x0.q_2.H(boxNodeModifier, comp, setModifier)
        val rowModifier = a0.d_2.p(base, metrics.horizontalPadding, 0.0f, 2)
        val rowPolicy = a0.y0_2.a(a0.k_2.d, n1.b_2.z, comp, 54)
        val rowKey = java.lang.Long.hashCode(comp.T)
        val rowLocals = comp.l()
        val rowNodeModifier = n1.a_2.c(rowModifier, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, setMeasurePolicy)
        x0.q_2.H(rowLocals, comp, setLocals)
        s3.d_2.i(rowKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(rowNodeModifier, comp, setModifier)
        if (icon == null) {
            comp.b0(-737718201)
            comp.p(false)
        } else {
            comp.b0(-737718200)
            icon.invoke(u1.u_2(contentColor), comp, 0)
            a0.d_2.d(a0.d1_2.m(base, metrics.iconSpacing), comp)
            comp.p(false)
        }
        // (dirty and 0xe) keeps label's slot in first position, matching the text call.
        u8.c1_2.b(label, null, contentColor, metrics.fontSize, c3.k_2.s, 0L, null, 0L, 2, false, 1, 0, null, null, comp,
            (dirty and 0xe) or 0x30c00, 3120, 120786)
        comp.p(true)
        comp.p(true)
    } else {
        comp.V()
        resolvedModifier = modifier
    }
    val scope = comp.t()
    if (scope != null) {
        // The resolved modifier, selected, enabled and requester are stored with the original
        // defaults, so a rerun resolves them the same way.
        scope.d = DetailActionButtonRestart(label, onClick, resolvedModifier, resolvedSelected, resolvedEnabled,
            resolvedRequester, icon, changed, defaults)
    }
}

fun BackdropImage(model: m9.j_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-1456537138)
    val dirty = (if (comp.h(model)) 4 else 2) or changed
    if (comp.S(dirty and 1, (dirty and 3) != 2)) {
        val scrimColors: List<*>
        // Light theme builds its three-stop scrim list on every pass. Dark theme reuses
        // detailBackdropScrim.
        if (comp.j(jb.a_2.a) as Boolean) {
            val lightScrim = arrayOfNulls<u1.u_2>(3)
            val topColor = u1.z_2.d(3019175672L)
            lightScrim[0] = u1.u_2(topColor)
            val middleColor = u1.z_2.d(3656709880L)
            lightScrim[1] = u1.u_2(middleColor)
            val bottomColor = u1.z_2.d(4076140280L)
            lightScrim[2] = u1.u_2(bottomColor)
            scrimColors = ld.l_2.V(lightScrim)
        } else {
            scrimColors = detailBackdropScrim
        }
        val fillMax = a0.d1_2.c
        // (dirty and 0xe) passes model's slot through, since model is also the image call's first
        // argument.
        d9.o_2.b(model, null, fillMax, comp, 0x1801b0 or (dirty and 0xe), 3512)
        a0.s_2.a(u.m_2.e(fillMax, u1.e0_2(0L, 9187343241974906880L, scrimColors)), comp, 0)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = a0.j1_2(model, changed, 1)
    }
}

fun FollowButton(followed: Boolean, loading: Boolean, onClick: yd.a_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(327500658)
    var dirty: Int
    // Each parameter is checked only when the caller left its slot zero.
    if ((changed and 6) == 0) {
        dirty = (if (comp.g(followed)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.g(loading)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.h(onClick)) 256 else 128)
    }
    if (comp.S(dirty and 1, (dirty and 0x93) != 146)) {
        val lightTheme = comp.j(jb.a_2.a) as Boolean
        var rememberedFocused = comp.P()
        val empty = x0.j_2.a
        if (rememberedFocused == empty) {
            rememberedFocused = x0.q_2.z(false)
            comp.m0(rememberedFocused)
        }
        val focused = rememberedFocused as x0.w0
        val iconColor: Long
        if (focused.value as Boolean) {
            if (lightTheme) {
                iconColor = u1.u_2.e
            } else {
                iconColor = detailFocusedContentColor
            }
        } else if (followed) {
            iconColor = detailAccentColor
        } else if (lightTheme) {
            iconColor = u1.z_2.d(4279769372L)
        } else {
            iconColor = u1.u_2.e
        }
        val containerColor = if (focused.value as Boolean) (if (lightTheme) detailAccentColor else detailFocusedContainerColor)
            else u1.u_2.h_2
        val borderWidth: Float
        if (focused.value as Boolean) {
            borderWidth = 0f
        } else {
            borderWidth = 1.5f
        }
        val borderColor = if (focused.value as Boolean) u1.u_2.h_2
            else if (lightTheme) u1.z_2.d(4291611852L) else u1.z_2.c(1728053247)
        // The semantics capture followed, so they are rebuilt whenever followed's slot reads 4.
        val followedChanged = (dirty and 0xe) == 4
        var semanticsBlock = comp.P()
        if (followedChanged || semanticsBlock == empty) {
            semanticsBlock = FollowButtonSemantics(0, followed)
            comp.m0(semanticsBlock)
        }
        val base = n1.m_2.p
        val sized = a0.d1_2.j(v2.m_2.a(base, true, semanticsBlock as yd.c_2), 48f)
        val circle = h0.f_2.a
        val styled = u.m_2.h(u.m_2.f(r1.h.a(sized, circle), containerColor, u1.z_2.b), borderWidth, borderColor, circle)
        var focusListener = comp.P()
        if (focusListener == empty) {
            focusListener = FocusStateUpdater(focused, 6)
            comp.m0(focusListener)
        }
        val buttonModifier = u.m_2.k(s1.d_2.t(styled, focusListener as yd.c_2), false, null, onClick, 15)
        val boxPolicy = a0.s_2.d(n1.b_2.t, false)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val nodeModifier = n1.a_2.c(buttonModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(boxPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        val heartIcon: a2.g_2
        // Followed shows one icon. Otherwise the outlined heart is built on first use and stored
        // in l4.d_2.d, so later calls reuse that single instance.
        if (followed) {
            heartIcon = l4.d_2.w()
        } else {
            val cachedIcon = l4.d_2.d
            if (cachedIcon == null) {
                val iconBuilder = a2.f_2("Outlined.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultFillType = a2.k0_2.a
                val fill = u1.q0_2(u1.u_2.b)
                val path = a2.h(0)
                path.m(16.5f, 3.0f)
                path.h(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
                path.g(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
                path.g(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
                path.h(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
                path.k(12.0f, 21.35f)
                path.l(1.45f, -1.32f)
                path.g(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
                path.g(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
                path.f()
                path.m(12.1f, 18.55f)
                path.l(-0.1f, 0.1f)
                path.l(-0.1f, -0.1f)
                path.g(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                path.g(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                path.h(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                path.j(1.87f)
                path.g(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                path.h(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                path.h(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                path.f()
                a2.f_2.a(iconBuilder, path.a, fill)
                val builtIcon = iconBuilder.b()
                l4.d_2.d = builtIcon
                heartIcon = builtIcon
            } else {
                heartIcon = cachedIcon
            }
        }
        // While loading the icon is dimmed to 0.65 of its colour. It is not replaced.
        val tint = if (loading) u1.u_2.c(0.65f, iconColor) else iconColor
        // A 20 icon sits centred in the 48 circle.
        u8.s_2.a(heartIcon, null, a0.d1_2.j(base, 20f), tint, comp, 432)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = FollowButtonRestart(followed, loading, onClick, changed)
    }
}

fun VideoInfoSection(info: ViewInfo, ownerAvatarModel: m9.j_2, coverModel: m9.j_2, followerCount: Int?,
    followed: Boolean, followLoading: Boolean, liked: Boolean, coinCount: Int, favoured: Boolean,
    actionsEnabled: Boolean, playButtonFocusRequester: s1.y_2, onActionRowFocusChanged: yd.c_2,
    onLeaveActionRow: yd.a_2, onHorizontalRailFocusChanged: yd.c_2, onPlay: yd.f_2, onOpenPublisher: yd.f_2,
    onToggleFollow: yd.a_2, onToggleLike: yd.a_2, onOpenCoinDialog: yd.a_2, onToggleFavourite: yd.a_2,
    onTripleAction: yd.a_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-1554167347)
    // Ten parameters need more than one 32-bit word. Slots for info through actionsEnabled fill
    // dirty up to bit 29.
    var dirty = changed or (if (comp.h(info)) 4 else 2) or (if (comp.h(ownerAvatarModel)) 32 else 16)
    dirty = dirty or (if (comp.h(coverModel)) 256 else 128) or (if (comp.f(followerCount)) 2048 else 1024) or
        (if (comp.g(followed)) 16384 else 8192)
    dirty = dirty or (if (comp.g(followLoading)) 131072 else 65536)
    dirty = dirty or (if (comp.g(liked)) 1048576 else 524288)
    dirty = dirty or (if (comp.d(coinCount)) 8388608 else 4194304)
    dirty = dirty or (if (comp.g(favoured)) 67108864 else 33554432)
    dirty = dirty or (if (comp.g(actionsEnabled)) 536870912 else 268435456)
    // The callbacks use a second word. Its slot 0 is preset to 6, so playButtonFocusRequester is
    // never checked.
    val callbackDirty = 6 or (if (comp.h(onActionRowFocusChanged)) 32 else 16) or
        (if (comp.h(onLeaveActionRow)) 256 else 128) or (if (comp.h(onPlay)) 16384 else 8192) or
        (if (comp.h(onOpenPublisher)) 131072 else 65536) or (if (comp.h(onToggleFollow)) 1048576 else 524288) or
        (if (comp.h(onToggleLike)) 8388608 else 4194304) or (if (comp.h(onOpenCoinDialog)) 67108864 else 33554432) or
        (if (comp.h(onToggleFavourite)) 536870912 else 268435456)
    // onTripleAction gets a third word on its own.
    val tripleDirty = if (comp.h(onTripleAction)) 4 else 2
    // The body is skipped only when all three words show their unchanged pattern.
    if (comp.S(dirty and 1, (dirty and 0x12492493) != 306783378 || (callbackDirty and 0x12492093) != 306782354 ||
            (tripleDirty and 3) != 2)) {
        val rowModifier = a0.d1_2.d(n1.m_2.p, 1.0f)
        val rowPolicy = a0.y0_2.a(a0.k_2.g(40f), n1.b_2.y, comp, 54)
        val rowKey = java.lang.Long.hashCode(comp.T)
        val rowLocals = comp.l()
        val rowNodeModifier = n1.a_2.c(rowModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        x0.q_2.H(rowPolicy, comp, setMeasurePolicy)
        val setLocals = n2.f_2.d
        x0.q_2.H(rowLocals, comp, setLocals)
        val setCompositeKey = n2.f_2.f
        x0.q_2.H(rowKey, comp, setCompositeKey)
        val setHashWork = n2.f_2.g
        x0.q_2.D(comp, setHashWork)
        val setModifier = n2.f_2.c
        x0.q_2.H(rowNodeModifier, comp, setModifier)
        if (!(1.0f > 0.0)) {
            b0.a_2.a("invalid weight; must be greater than zero")
        }
        val weighted = a0.m0_2(1.0f, true)
        val columnPolicy = a0.b0_2.a(a0.k_2.g(18f), n1.b_2.B, comp, 6)
        val columnKey = java.lang.Long.hashCode(comp.T)
        val columnLocals = comp.l()
        val columnNodeModifier = n1.a_2.c(weighted, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(columnPolicy, comp, setMeasurePolicy)
        x0.q_2.H(columnLocals, comp, setLocals)
        s3.d_2.i(columnKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(columnNodeModifier, comp, setModifier)
        val lightTheme = comp.j(jb.a_2.a) as Boolean
        val title = ee.q_2.k0(info.title, "\n", " ")
        val titleSize = a.a_2.C(30)
        val titleWeight = c3.k_2.s
        u8.c1_2.b(title, null, if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e, titleSize, titleWeight, 0L, null,
            a.a_2.C(38), 2, false, 2, 0, null, null, comp, 199680, 3126, 119762)
        val mid = info.owner.mid
        val ownerName = info.owner.name
        val face = info.owner.face
        val shiftedDirty = dirty shl 3
        val shiftedCallbacks = callbackDirty shl 6
        // The masks remap slots to PublisherRow's order. For example, (dirty shr 3) and 0xe moves
        // ownerAvatarModel (bits 4–6) to bits 1–3. shiftedCallbacks and 0x1c00000 moves
        // onOpenPublisher (bits 16–18) to bits 22–24.
        PublisherRow(ownerAvatarModel, mid, ownerName, face, followerCount, followed, followLoading, onOpenPublisher,
            onToggleFollow, comp,
            ((dirty shr 3) and 0xe) or (0xe000 and shiftedDirty) or (0x70000 and shiftedDirty) or
                (shiftedDirty and 0x380000) or (0x1c00000 and shiftedCallbacks) or (shiftedCallbacks and 0xe000000))
        // The format is built once and reused. Its pattern differs from ReplyHeader's by using
        // unpadded month and day.
        var rememberedFormat = comp.P()
        if (rememberedFormat == x0.j_2.a) {
            rememberedFormat = SimpleDateFormat("yyyy/M/d HH:mm", Locale.CHINA)
            comp.m0(rememberedFormat)
        }
        val format: DateFormat = rememberedFormat as SimpleDateFormat
        // pubdate is in seconds. A value of 0 or below passes null, which drops the date item and
        // its spacer.
        StatsRow(if (info.pubdate > 0L) format.format(Date(info.pubdate * 1000L)) else null,
            formatCount(info.stat.view), formatCount(info.stat.danmaku), formatCount(info.stat.coin), comp, 0)
        val fallbackDuration: Int
        // The description is hidden when the A0 check on it is true or it is exactly "-".
        if (!ee.j_2.A0(info.desc) && info.desc != "-") {
            comp.b0(-1742106236)
            val description = ee.j_2.U0(220, info.desc)
            val descriptionSize = a.a_2.C(14)
            u8.c1_2.b(description, null, if (lightTheme) u1.z_2.d(4284573293L) else detailSecondaryTextColor,
                descriptionSize, null, 0L, null, a.a_2.C(21), 2, false, 4, 0, null, null, comp, 3072, 3126, 119794)
            fallbackDuration = 0
            comp.p(false)
        } else {
            fallbackDuration = 0
            comp.b0(-1741774257)
            comp.p(false)
        }
        ActionRowFocusGroup(h1.h.e(-1876277672,
            ActionRowContent(onActionRowFocusChanged, onLeaveActionRow, onPlay, info, playButtonFocusRequester, liked,
                actionsEnabled, onToggleLike, onTripleAction, coinCount, onOpenCoinDialog, onToggleFavourite, favoured),
            comp), comp, 6)
        comp.p(true)
        // With no first page the badge shows 0, which formats as 00:00.
        val firstPage = ld.m_2.E0(info.pages) as Page?
        CoverWithDuration(coverModel, if (firstPage != null) firstPage.duration.toInt() else fallbackDuration, comp,
            (dirty shr 6) and 0xe)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = VideoInfoSectionRestart(info, ownerAvatarModel, coverModel, followerCount, followed, followLoading,
            liked, coinCount, favoured, actionsEnabled, playButtonFocusRequester, onActionRowFocusChanged,
            onLeaveActionRow, onHorizontalRailFocusChanged, onPlay, onOpenPublisher, onToggleFollow, onToggleLike,
            onOpenCoinDialog, onToggleFavourite, onTripleAction, changed)
    }
}

fun StatGlyph(kind: StatKind, color: Long, modifier: n1.p_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-857900918)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (comp.d(kind.ordinal)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.e(color)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.f(modifier)) 256 else 128)
    }
    if (comp.S(dirty and 1, (dirty and 0x93) != 146)) {
        val ordinal = kind.ordinal
        // Ordinals map 0 to a stock icon, 1 to the play arrow, 2 to DanmakuGlyph and 3 to
        // CoinGlyph. Any other ordinal throws after its group is closed.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        comp.b0(190942676)
                        comp.p(false)
                        throw he.u_2()
                    }
                    comp.b0(190958170)
                    // (dirty shr 3) and 0x7e shifts the color and modifier slots down one position
                    // each, matching the glyph's parameter order.
                    CoinGlyph(color, modifier, comp, (dirty shr 3) and 0x7e)
                    comp.p(false)
                } else {
                    comp.b0(190955453)
                    DanmakuGlyph(color, modifier, comp, (dirty shr 3) and 0x7e)
                    comp.p(false)
                }
            } else {
                comp.b0(1624471236)
                // The play arrow is built on first use and stored in l9.g_2.d, so it is shared by
                // every later call.
                var playIcon = l9.g_2.d
                if (playIcon == null) {
                    val iconBuilder = a2.f_2("Rounded.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = a2.k0_2.a
                    val fill = u1.q0_2(u1.u_2.b)
                    val pathNodes = ArrayList<Any>(32)
                    pathNodes.add(a2.p_2(8.0f, 6.82f))
                    pathNodes.add(a2.b0_2(10.36f))
                    pathNodes.add(a2.u_2(0.0f, 0.79f, 0.87f, 1.27f, 1.54f, 0.84f))
                    pathNodes.add(a2.w_2(8.14f, -5.18f))
                    pathNodes.add(a2.u_2(0.62f, -0.39f, 0.62f, -1.29f, 0.0f, -1.69f))
                    pathNodes.add(a2.o_2(9.54f, 5.98f))
                    pathNodes.add(a2.m_2(8.87f, 5.55f, 8.0f, 6.03f, 8.0f, 6.82f))
                    pathNodes.add(a2.l_2.c)
                    @Suppress("UNCHECKED_CAST")
                    a2.f_2.a(iconBuilder, pathNodes as List<Nothing>, fill)
                    playIcon = iconBuilder.b()
                    l9.g_2.d = playIcon
                }
                u8.s_2.a(playIcon, null, modifier, color, comp, (dirty and 0x380) or 0x30 or ((dirty shl 6) and 0x1c00))
                comp.p(false)
            }
        } else {
            comp.b0(1624289731)
            u8.s_2.a(l9.c_2.x(), null, modifier, color, comp, (dirty and 0x380) or 0x30 or ((dirty shl 6) and 0x1c00))
            comp.p(false)
        }
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = StatRestart(kind, color, modifier, changed)
    }
}

fun StatItem(kind: StatKind, text: String, color: Long, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(1272605544)
    var resolvedColor = color
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (comp.d(kind.ordinal)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.f(text)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // color's slot is forced to 0x80 and never checked, because the colour is chosen below.
        dirty = dirty or 0x80
    }
    if (comp.S(dirty and 1, (dirty and 0x93) != 146)) {
        comp.X()
        val resolvedDirty: Int
        // The passed color survives only when bit 0 of changed is set and the B check is false.
        // Every other path replaces it with the theme colour.
        if ((changed and 1) != 0 && !comp.B()) {
            comp.V()
            resolvedDirty = dirty and 0x380.inv()
        } else {
            // StatsRow passes 0L with bit 0 clear, so its items always land here and use the theme
            // colour.
            resolvedColor = u1.z_2.d(if (comp.j(jb.a_2.a) as Boolean) 4284573293L else 4289374890L)
            resolvedDirty = dirty and 0x380.inv()
        }
        comp.q()
        val centerVertically = n1.b_2.z
        val rowPolicy = a0.y0_2.a(a0.k_2.a, centerVertically, comp, 48)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val base = n1.m_2.p
        val nodeModifier = n1.a_2.c(base, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        // 0x180 fills the glyph's modifier slot because the size modifier is built here, not
        // passed in.
        StatGlyph(kind, resolvedColor, a0.d1_2.j(base, 14f), comp, (resolvedDirty and 0xe) or 0x180)
        a0.d_2.d(a0.d1_2.m(base, 4f), comp)
        u8.c1_2.b(text, null, resolvedColor, a.a_2.C(13), null, 0L, null, 0L, 0, false, 0, 0, null, null, comp,
            ((resolvedDirty shr 3) and 0xe) or 0xc00, 0, 131058)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = StatRestart(kind, text, resolvedColor, changed)
    }
}

fun StatsRow(date: String?, views: String, danmaku: String, coins: String, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-913998035)
    val dirty = changed or (if (comp.f(date)) 4 else 2) or (if (comp.f(views)) 32 else 16) or
        (if (comp.f(danmaku)) 256 else 128) or (if (comp.f(coins)) 2048 else 1024)
    if (comp.S(dirty and 1, (dirty and 0x493) != 1170)) {
        val centerVertically = n1.b_2.z
        val rowPolicy = a0.y0_2.a(a0.k_2.a, centerVertically, comp, 48)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val base = n1.m_2.p
        val nodeModifier = n1.a_2.c(base, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        // Without a date, neither the date item nor its trailing 16 gap is emitted.
        if (date != null) {
            comp.b0(-298904566)
            // Each item receives its own string's slot in position 1 (bits 4–6). Date moves up
            // from slot 0 via shl 3.
            StatItem(StatKind.Date, date, 0L, comp, ((dirty shl 3) and 0x70) or 6)
            a0.d_2.d(a0.d1_2.m(base, 16f), comp)
            comp.p(false)
        } else {
            comp.b0(-298767143)
            comp.p(false)
        }
        StatItem(StatKind.Play, views, 0L, comp, (dirty and 0x70) or 6)
        val gap = 16f
        a0.d_2.d(a0.d1_2.m(base, gap), comp)
        StatItem(StatKind.Danmaku, danmaku, 0L, comp, ((dirty shr 3) and 0x70) or 6)
        a0.d_2.d(a0.d1_2.m(base, gap), comp)
        // Coins move down from slot 3 via shr 6, the same way danmaku moves from slot 2 via shr 3.
        StatItem(StatKind.Coin, coins, 0L, comp, ((dirty shr 6) and 0x70) or 6)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = StatsRowRestart(date, views, danmaku, coins, changed, 0)
    }
}

fun PublisherRow(avatarModel: m9.j_2, mid: Long, name: String, face: String, followerCount: Int?, followed: Boolean,
    followLoading: Boolean, onOpenPublisher: yd.f_2, onToggleFollow: yd.a_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-9748599)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (comp.h(avatarModel)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.e(mid)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (comp.f(name)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (comp.f(face)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (comp.f(followerCount)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (comp.g(followed)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (comp.g(followLoading)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (comp.h(onOpenPublisher)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (comp.h(onToggleFollow)) 67108864 else 33554432)
    }
    if (comp.S(dirty and 1, (dirty and 0x2492493) != 38347922)) {
        val base = n1.m_2.p
        val rowModifier = a0.d1_2.d(base, 1.0f)
        val rowPolicy = a0.y0_2.a(a0.k_2.e, n1.b_2.z, comp, 54)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val nodeModifier = n1.a_2.c(rowModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        // A mid of 0 or below is passed alongside the click action, so the publisher card depends
        // on a positive mid.
        val hasPublisher = mid > 0L
        if (!(1.0f > 0.0)) {
            b0.a_2.a("invalid weight; must be greater than zero")
        }
        val weighted = a0.m0_2(1.0f, true)
        val shape = u8.e_2.d(h0.f_2.a(16f), null, comp, 30)
        val scale = u8.e_2.c(1.0f, 29)
        val transparent = u1.u_2.h_2
        val colors = u8.e_2.b(transparent, u1.z_2.c(587202559), transparent, comp, 24966, 234)
        val noGlow = u8.o_2.c
        val glow = u8.f_2(noGlow, noGlow, noGlow)
        // The click action captures onOpenPublisher, mid, name and face, so any of their slots
        // reading changed rebuilds it.
        val clickChanged = ((0x1c00000 and dirty) == 8388608) or ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256) or
            ((dirty and 0x1c00) == 2048)
        var clickAction = comp.P()
        if (clickChanged || clickAction == x0.j_2.a) {
            val action = PublisherClickAction(onOpenPublisher, mid, name, face)
            comp.m0(action)
            clickAction = action
        }
        u8.q0_2.a(clickAction as yd.a_2, weighted, hasPublisher, 0.0f, shape, colors, scale, null, glow, null,
            h1.h.e(302319342, PublisherCardContent(avatarModel, name, followerCount, 1), comp), comp, 0, 48, 1300)
        a0.d_2.d(a0.d1_2.m(base, 12f), comp)
        // (dirty shr 15) and 0x7e moves followed and followLoading into slots 0 and 1. (dirty shr
        // 18) and 0x380 moves onToggleFollow into slot 2.
        FollowButton(followed, followLoading, onToggleFollow, comp, ((dirty shr 15) and 0x7e) or ((dirty shr 18) and 0x380))
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = PublisherRowRestart(avatarModel, mid, name, face, followerCount, followed, followLoading, onOpenPublisher,
            onToggleFollow, changed)
    }
}

fun PagesSection(viewInfo: ViewInfo, firstPageFocusRequester: s1.y_2, playButtonFocusRequester: s1.y_2,
    relatedVideosFocusRequester: s1.y_2, onPlay: yd.f_2, onRailFocusChanged: yd.c_2, onLeavePages: yd.a_2,
    onHorizontalRailFocusChanged: yd.c_2, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(876406930)
    val dirty = changed or (if (comp.h(viewInfo)) 4 else 2) or (if (comp.h(onPlay)) 16384 else 8192) or
        (if (comp.h(onRailFocusChanged)) 131072 else 65536) or (if (comp.h(onLeavePages)) 1048576 else 524288) or
        (if (comp.h(onHorizontalRailFocusChanged)) 8388608 else 4194304)
    if (comp.S(dirty and 1, (0x492493 and dirty) != 4793490)) {
        val columnPolicy = a0.b0_2.a(a0.k_2.g(16f), n1.b_2.B, comp, 6)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val base = n1.m_2.p
        val nodeModifier = n1.a_2.c(base, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(columnPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        val lightTheme = comp.j(jb.a_2.a) as Boolean
        val titleSize = a.a_2.C(20)
        u8.c1_2.b("\u5206P", null, if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e, titleSize, c3.k_2.u, 0L, null, 0L,
            0, false, 0, 0, null, null, comp, 199686, 0, 131026)
        a0.d_2.a(a0.d1_2.d(base, 1.0f), null,
            h1.h.e(936435294,
                PagesRailContent(onRailFocusChanged, onHorizontalRailFocusChanged, playButtonFocusRequester,
                    relatedVideosFocusRequester, viewInfo, firstPageFocusRequester, onLeavePages, onPlay), comp), comp,
            3078)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = PagesSectionRestart(viewInfo, firstPageFocusRequester, playButtonFocusRequester,
            relatedVideosFocusRequester, onPlay, onRailFocusChanged, onLeavePages, onHorizontalRailFocusChanged, changed)
    }
}

fun CoverWithDuration(coverModel: m9.j_2, durationSeconds: Int, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(192405387)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (comp.h(coverModel)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.d(durationSeconds)) 32 else 16)
    }
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        val coverModifier = u.m_2.f(r1.h.a(a0.d_2.e(a0.d1_2.m(n1.m_2.p, 360f)), h0.f_2.a(14f)), u1.z_2.c(637534208),
            u1.z_2.b)
        val topStart = n1.b_2.p
        val coverPolicy = a0.s_2.d(topStart, false)
        val coverKey = java.lang.Long.hashCode(comp.T)
        val coverLocals = comp.l()
        val coverNodeModifier = n1.a_2.c(coverModifier, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        x0.q_2.H(coverPolicy, comp, setMeasurePolicy)
        val setLocals = n2.f_2.d
        x0.q_2.H(coverLocals, comp, setLocals)
        val setCompositeKey = n2.f_2.f
        x0.q_2.H(coverKey, comp, setCompositeKey)
        val setHashWork = n2.f_2.g
        x0.q_2.D(comp, setHashWork)
        val setModifier = n2.f_2.c
        x0.q_2.H(coverNodeModifier, comp, setModifier)
        d9.o_2.b(coverModel, null, a0.d1_2.c, comp, (dirty and 0xe) or 0x1801b0, 3512)
        // There is no hour field. For example, 3725 seconds give minutes 62 and seconds 5, shown
        // as 62:05.
        val minutes = durationSeconds / 60
        val seconds = durationSeconds % 60
        val bottomEnd = n1.b_2.v
        // The badge sits 10 in from the bottom-end corner, with 8 by 4 inner padding.
        val badgeModifier = a0.d_2.o(u.m_2.f(a0.d_2.n(a0.x.a.a(bottomEnd), 10f), u1.z_2.d(2566914048L), h0.f_2.a(6f)),
            8f, 4f)
        val badgePolicy = a0.s_2.d(topStart, false)
        val badgeKey = java.lang.Long.hashCode(comp.T)
        val badgeLocals = comp.l()
        val badgeNodeModifier = n1.a_2.c(badgeModifier, comp)
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(badgePolicy, comp, setMeasurePolicy)
        x0.q_2.H(badgeLocals, comp, setLocals)
        s3.d_2.i(badgeKey, comp, setCompositeKey, comp, setHashWork)
        x0.q_2.H(badgeNodeModifier, comp, setModifier)
        // Locale.US keeps the digits and colon fixed regardless of the device locale.
        u8.c1_2.b(String.format(Locale.US, "%02d:%02d", minutes, seconds), null, u1.u_2.e, a.a_2.C(12), c3.k_2.u, 0L,
            null, 0L, 0, false, 0, 0, null, null, comp, 200064, 0, 131026)
        comp.p(true)
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = CoverWithDurationRestart(coverModel, durationSeconds, changed)
    }
}

fun SkeletonLine(width: Float, color: Long, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(2046984814)
    // width's slot comes only from the caller's changed. Only color is checked here.
    val dirty = (if (comp.e(color)) 32 else 16) or changed
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.f(a0.d1_2.m(n1.m_2.p, width), 12f), h0.f_2.a(999f)), color, u1.z_2.b), comp, 0)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = SkeletonLineRestart(width, changed, color)
    }
}

fun MetaText(text: String, color: Long, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-2039849275)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (comp.f(text)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.e(color)) 32 else 16)
    }
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        // Text's slot stays in bits 1–3. Color's slot moves from bits 4–6 to bits 7–9, its
        // position in the text call.
        u8.c1_2.b(text, null, color, a.a_2.C(14), null, 0L, null, 0L, 0, false, 1, 0, null, null, comp,
            (dirty and 0xe) or 0xc00 or ((dirty shl 3) and 0x380), 3072, 122866)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = MetaTextRestart(text, color, changed, 1)
    }
}

fun PreviewStats(info: ViewInfo, color: Long, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(-159204406)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (comp.h(info)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.e(color)) 32 else 16)
    }
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        val rowPolicy = a0.y0_2.a(a0.k_2.g(12f), n1.b_2.y, comp, 6)
        val compositeKey = java.lang.Long.hashCode(comp.T)
        val locals = comp.l()
        val nodeModifier = n1.a_2.c(n1.m_2.p, comp)
        val nodeFactory = n2.f_2.b
        comp.f0()
        if (comp.S) {
            comp.k(nodeFactory)
        } else {
            comp.p0()
        }
        x0.q_2.H(rowPolicy, comp, n2.f_2.e)
        x0.q_2.H(locals, comp, n2.f_2.d)
        x0.q_2.H(compositeKey, comp, n2.f_2.f)
        x0.q_2.D(comp, n2.f_2.g)
        x0.q_2.H(nodeModifier, comp, n2.f_2.c)
        val viewsText = j5.h.B(formatCount(info.stat.view), "\u64ad\u653e")
        // Passing only color's slot leaves slot 0 at zero, so each MetaText checks its own text.
        val colorChanged = dirty and 0x70
        MetaText(viewsText, color, comp, colorChanged)
        MetaText(j5.h.B(formatCount(info.stat.danmaku), "\u5f39\u5e55"), color, comp, colorChanged)
        // Views and danmaku always show. Replies show only when the count is above 0.
        if (info.stat.reply > 0) {
            comp.b0(-275630142)
            MetaText(j5.h.B(formatCount(info.stat.reply), "\u8bc4\u8bba"), color, comp, colorChanged)
            comp.p(false)
        } else {
            comp.b0(-275520588)
            comp.p(false)
        }
        comp.p(true)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = MetaTextRestart(info, color, changed, 0)
    }
}

fun SkeletonChip(width: Float, color: Long, composer: x0.k_2, changed: Int) {
    val comp = composer as x0.g0
    comp.d0(358802419)
    var dirty: Int
    if ((changed and 6) == 0) {
        // Unlike SkeletonLine, width is checked here when the caller leaves its slot zero.
        dirty = (if (comp.c(width)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (comp.e(color)) 32 else 16)
    }
    if (comp.S(dirty and 1, (dirty and 0x13) != 18)) {
        a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.f(a0.d1_2.m(n1.m_2.p, width), 32f), h0.f_2.a(999f)), color, u1.z_2.b), comp, 0)
    } else {
        comp.V()
    }
    val scope = comp.t()
    if (scope != null) {
        scope.d = SkeletonChipRestart(width, changed, color)
    }
}

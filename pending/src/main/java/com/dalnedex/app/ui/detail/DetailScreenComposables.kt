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

package app.tabs

import androidx.compose.runtime.Composer
import x0.k2_2

internal class ContextMenuSurfaceContent(
  private val label: String,
  private val surfaceModifier: h0.e_2,
  private val panelBorder: k2_2<u1.u_2>,
  private val surface: k2_2<u1.u_2>,
  private val textColor: a2.g_2,
  private val currentColor: k2_2<u1.u_2>,
  private val recyclerView: String,
  private val secondaryTextColor: k2_2<u1.u_2>,
  private val isFullscreen: x0.w0<Boolean>,
): Function3<a0.w_2, Composer, Int, Unit> { override fun invoke(
  Surface: a0.w_2,
  composer: Composer,
  dXElem: Int
) {
  val composerImpl = composer as x0.g0
  // Content is emitted only when the composer says it must. Otherwise V() skips the whole group.
  if (composerImpl.S(dXElem and 1, (dXElem and 17) != 16)) {
    val modifier = n1.m_2.p

    // Row
    val rowModifier = a0.d_2.p(
      u.m_2.f(a0.d1_2.f(modifier, 68f), panelBorder.value.a, surfaceModifier),
      14f,
      0f,
      2,
    )
    val rowPolicy = a0.y0_2.a(a0.k_2.g(12f), n1.b_2.z, composer, 54)
    val rowHash = composerImpl.T.hashCode()
    val rowLocals = composerImpl.l()
    val rowMaterialized = n1.a_2.c(rowModifier, composer)
    val constructor = n2.f_2.b
    composerImpl.f0()
    // While inserting, a new node is created. Otherwise the existing node is reused. Measure
    // policy, locals, hash and modifier are then set in this fixed order.
    if (composerImpl.S) {
      composerImpl.k(constructor)
    } else {
      composerImpl.p0()
    }
    val setMeasurePolicy = n2.f_2.e
    x0.q_2.H(rowPolicy, composer, setMeasurePolicy)
    val setLocals = n2.f_2.d
    x0.q_2.H(rowLocals, composer, setLocals)
    val setHash = n2.f_2.f
    x0.q_2.H(rowHash, composer, setHash)
    val applyHash = n2.f_2.g
    x0.q_2.D(composer, applyHash)
    val setModifier = n2.f_2.c
    x0.q_2.H(rowMaterialized, composer, setModifier)

    // Icon box
    val boxModifier = u.m_2.f(
      r1.h.a(a0.d1_2.j(modifier, 36f), h0.f_2.a(12f)),
      surface.value.a,
      u1.z_2.b,
    )
    val boxPolicy = a0.s_2.d(n1.b_2.t, false)
    val boxHash = composerImpl.T.hashCode()
    val boxLocals = composerImpl.l()
    val boxMaterialized = n1.a_2.c(boxModifier, composer)
    composerImpl.f0()
    if (composerImpl.S) {
      composerImpl.k(constructor)
    } else {
      composerImpl.p0()
    }
    x0.q_2.H(boxPolicy, composer, setMeasurePolicy)
    x0.q_2.H(boxLocals, composer, setLocals)
    x0.q_2.H(boxHash, composer, setHash)
    x0.q_2.D(composer, applyHash)
    x0.q_2.H(boxMaterialized, composer, setModifier)
    val tint = currentColor.value.a
    val iconModifier = a0.d1_2.j(modifier, 19f)
    u8.s_2.a(textColor, null, iconModifier, tint, composer, 432)
    // Closes the icon box node. Every f0 needs a matching p(true), or the composer's groups become
    // unbalanced.
    composerImpl.p(true)

    // Text column
    val weightModifier = a0.m0_2(1f, true)
    val columnPolicy = a0.b0_2.a(a0.k_2.g(3f), n1.b_2.B, composer, 6)
    val columnHash = composerImpl.T.hashCode()
    val columnLocals = composerImpl.l()
    val columnMaterialized = n1.a_2.c(weightModifier, composer)
    composerImpl.f0()
    if (composerImpl.S) {
      composerImpl.k(constructor)
    } else {
      composerImpl.p0()
    }
    x0.q_2.H(columnPolicy, composer, setMeasurePolicy)
    x0.q_2.H(columnLocals, composer, setLocals)
    x0.q_2.H(columnHash, composer, setHash)
    x0.q_2.D(composer, applyHash)
    x0.q_2.H(columnMaterialized, composer, setModifier)
    val titleColor = secondaryTextColor.value.a
    val titleSize = a.a_2.L(15.5f, 4294967296L)
    // The title text comes from the field named recyclerView. label is used for the subtitle.
    u8.c1_2.b(recyclerView, null, titleColor, titleSize, c3.k_2.t, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 199680, 3120, 120786)
    // This group is closed by p(false). The two p(true) calls after it close the column, then the
    // row.
    composerImpl.b0(1381000397)
    val subtitleBase = secondaryTextColor.value.a
    // The subtitle uses secondaryTextColor at 0.78 alpha in fullscreen and 0.58 otherwise.
    val subtitleColor = u1.u_2.c(if (isFullscreen.value) 0.78f else 0.58f, subtitleBase)
    val subtitleSize = a.a_2.L(12.5f, 4294967296L)
    u8.c1_2.b(label, null, subtitleColor, subtitleSize, null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120818)
    composerImpl.p(false)
    composerImpl.p(true)
    composerImpl.p(true)
  } else {
    composerImpl.V()
  }
} }

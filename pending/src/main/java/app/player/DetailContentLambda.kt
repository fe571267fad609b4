@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.player

import app.home.feed2.DynamicUiState
import home.isHighlightedMessage
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Compose content lambdas merged into one class; [caseIndex] selects which body runs. */
class DetailContentLambda(
    val label: String,
    val stateHolder: androidx.compose.runtime.MutableState<*>,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        scope: Any?,
        composer: Any?,
        flags: Any?,
    ): Any? {
        when (caseIndex) {
            0 -> {
                val composerRef = composer as Composer
                val changed = flags as Int
                // Composition is skipped only when flags & 0x11 equals 16, meaning bit 0x10 is set
                // and bit 0x01 is clear. For example, 16 skips, while 17 or 0 composes.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composerRef as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    val modifier = a0.d_2.o(a0.d1_2.d(Modifier, 1.0f), 16f, 10f)
                    val measurePolicy = a0.s_2.d(n1.b_2.t, false)
                    val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materializedModifier = n1.a_2.c(modifier, composerRef)
                    val nodeFactory = n2.f_2.b
                    // f0() opens the node that p(true) closes after the text. k(nodeFactory)
                    // creates the node when S is set, and p0() runs otherwise. These calls must
                    // stay paired on the same path.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Each H call pairs a value with one n2.f_2 key. D with key g takes no value.
                    x0.q_2.H(measurePolicy, composerRef, n2.f_2.e)
                    x0.q_2.H(localMap, composerRef, n2.f_2.d)
                    x0.q_2.H(compositeKeyHash, composerRef, n2.f_2.f)
                    x0.q_2.D(composerRef, n2.f_2.g)
                    x0.q_2.H(materializedModifier, composerRef, n2.f_2.c)
                    // When the holder is true the colour is u1.u_2.e; when false it is the fixed
                    // constant. A non-Boolean value throws on the cast.
                    val textColor: Long = if (stateHolder.value as Boolean) u1.u_2.e else u1.z_2.d(4279308561L)
                    val fontSize: Long = a.a_2.C(15)
                    val fontWeight = c3.k_2.t
                    u8.c1_2.b(
                        label,
                        null,
                        textColor,
                        fontSize,
                        fontWeight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composerRef,
                        199680,
                        3072,
                        122834,
                    )
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val boxScope = scope as a0.w_2
                val composerRef = composer as Composer
                var changed = flags as Int
                // Empty bits 6 mean the scope's change state is unknown, so f(boxScope) decides
                // it: 4 when it reports a change, 2 when it does not.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composerRef as Composer).changed(boxScope)) 4 else 2
                }
                // Skipping needs flags & 0x13 equal to 18: bit 0x10 set, the scope marked
                // unchanged (2) and bit 0x01 clear. For example, 16 with f false becomes 18 and
                // skips; with f true it becomes 20 and composes.
                val shouldCompose = (changed and 0x13) != 18
                val composerImpl = composerRef as Composer
                if (composerImpl.shouldExecute(shouldCompose, changed and 1)) {
                    val liveMsg: String? = (stateHolder.value as DynamicUiState).liveMessage
                    val errorMsg: String? = (stateHolder.value as DynamicUiState).errorMessage
                    val textColor: Long
                    // A highlighted live message wins over the error message. Either highlight
                    // wins over the plain check below, so a highlighted message always gets e().
                    if (isHighlightedMessage(liveMsg)) {
                        // Each branch opens its own group with a distinct key and closes it with
                        // p(false) before the modifier is built.
                        composerImpl.startReplaceGroup(1766861457)
                        textColor = (composerImpl.consume(u8.k_2.a) as u8.i_2).e()
                        composerImpl.endReplaceGroup()
                    } else if (isHighlightedMessage(errorMsg)) {
                        composerImpl.startReplaceGroup(1766864465)
                        textColor = (composerImpl.consume(u8.k_2.a) as u8.i_2).e()
                        composerImpl.endReplaceGroup()
                    } else if ((liveMsg != null && !ee.j_2.A0(liveMsg)) ||
                        (errorMsg != null && !ee.j_2.A0(errorMsg))
                    ) {
                        composerImpl.startReplaceGroup(1766869802)
                        // This is the only branch that uses b(). It is reached when neither
                        // message is highlighted but one is non-null with A0 false.
                        textColor = (composerImpl.consume(u8.k_2.a) as u8.i_2).b()
                        composerImpl.endReplaceGroup()
                    } else {
                        // This gives the same colour as the highlight branches, but under its own
                        // group key.
                        composerImpl.startReplaceGroup(1766868049)
                        textColor = (composerImpl.consume(u8.k_2.a) as u8.i_2).e()
                        composerImpl.endReplaceGroup()
                    }
                    val modifier = a0.d_2.p(boxScope.a(n1.b_2.t), 48f, 0.0f, 2)
                    val textAlign = j3.k_2(3)
                    u8.c1_2.b(
                        label,
                        modifier,
                        textColor,
                        0L,
                        null,
                        0L,
                        textAlign,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composerRef,
                        0,
                        0,
                        130552,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

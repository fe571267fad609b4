package app.home.feed2

import actions.ClickAction
import android.content.Context
import com.dalnedex.app.data.model.response.FollowedLiveRoom
import com.dalnedex.app.data.repository.FollowEntry
import com.dalnedex.app.data.repository.TitledFollowEntry
import com.dalnedex.app.data.repository.UserFollowEntry
import com.dalnedex.app.ui.detail.ItemModifierFactory
import images.ImageLoading
import settings.SettingsRows

/**
 * Composable content lambdas selected by [kind]:
 * 0 draws a follow entry row, 1 a followed live room row,
 * 2 the version settings item and 3 the package name settings item.
 */
internal class LiveRoomItem(
    @JvmField val lightTheme: Boolean,
    @JvmField val source: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : yd.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Builds the package-name item: the Context becomes source and the modifier becomes payload,
     * with kind 3.
     */
    constructor(context: Context, lightTheme: Boolean, modifier: n1.p_2) : this(lightTheme, context, modifier, 3)

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Any kind other than 0, 1 or 2 takes the last branch, so it needs a Context source and a
        // modifier payload.
        return when (kind) {
            0 -> {
                val focusedState: x0.k2_2 = source as x0.w0
                val entry = payload as FollowEntry
                val composer = composerArg as x0.k_2
                val changed = changedArg as Int
                // This is false only when bits 0x11 equal exactly 16. For example, changed = 16
                // gives false, and changed = 17 gives true with forceBit 1.
                val skipCheck = (changed and 0x11) != 16
                val forceBit = changed and 1
                val impl = composer as x0.g0
                if (impl.S(forceBit, skipCheck)) {
                    // focusedState must hold a Boolean, or the cast throws.
                    val focused = focusedState.value as Boolean
                    val background = if (focused) u1.z_2.c(if (lightTheme) 436207616 else 452984831) else u1.u_2.h_2
                    val rowShape = FollowRows.entryRowShape
                    val modifierBase = n1.m_2.p
                    val rowModifier = a0.d_2.o(u.m_2.f(modifierBase, background, rowShape), 4f, 8f)
                    val verticalAlignment = n1.b_2.C
                    val rowPolicy = a0.b0_2.a(a0.k_2.c, verticalAlignment, composer, 48)
                    val rowKey = impl.T.hashCode()
                    val rowLocals = impl.l()
                    val rowMaterialized = n1.a_2.c(rowModifier, composer)
                    val nodeFactory = n2.f_2.b
                    // Each f0 here is matched by the p(true) before the skip branch, so keep new
                    // calls between them.
                    impl.f0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.p0()
                    }
                    // The materialized row modifier is written last, after the policy, locals and
                    // key.
                    x0.q_2.H(rowPolicy, composer, n2.f_2.e)
                    x0.q_2.H(rowLocals, composer, n2.f_2.d)
                    x0.q_2.H(rowKey, composer, n2.f_2.f)
                    x0.q_2.D(composer, n2.f_2.g)
                    x0.q_2.H(rowMaterialized, composer, n2.f_2.c)
                    val isTitled = entry is TitledFollowEntry
                    if (isTitled) {
                        // Each type branch opens its own b0 group with a distinct key and closes
                        // it with p(false).
                        impl.b0(835908955)
                        FollowRows.titledEntryIcon(entry as TitledFollowEntry, focusedState.value as Boolean, composer, 0)
                        impl.p(false)
                    } else {
                        if (entry !is UserFollowEntry) {
                            // The group is closed before the throw, so b0 and p stay paired even
                            // when an entry that is neither titled nor a user fails.
                            impl.b0(835907123)
                            impl.p(false)
                            throw he.u_2()
                        }
                        impl.b0(835914456)
                        FollowRows.userEntryAvatar(entry, focusedState.value as Boolean, composer, 0)
                        impl.p(false)
                    }
                    a0.d_2.d(a0.d1_2.f(modifierBase, 6f), composer)
                    var label: String
                    if (isTitled) {
                        label = (entry as TitledFollowEntry).title
                    } else {
                        if (entry !is UserFollowEntry) {
                            throw he.u_2()
                        }
                        label = entry.name
                        // Users without a name are shown by their id.
                        if (ee.j_2.A0(label)) {
                            label = "UP ${entry.uid}"
                        }
                    }
                    val textColor = if (lightTheme) u1.z_2.d(4279769372L) else u1.u_2.e
                    val fontSize = a.a_2.C(13)
                    u8.c1_2.b(label, a0.d1_2.d(modifierBase, 1.0f), textColor, fontSize, null, 0L, j3.k_2(3), 0L, 2, false, 1, 0, null,
                            null, composer, 3120, 3120, 120304)
                    // Closes the row node opened by f0 above.
                    impl.p(true)
                } else {
                    impl.V()
                }
                // The same value is returned whether the body ran or was skipped.
                kd.f0_2.a
            }
            1 -> {
                val focusedState: x0.k2_2 = source as x0.w0
                val room = payload as FollowedLiveRoom
                val composer = composerArg as x0.k_2
                val changed = changedArg as Int
                val skipCheck = (changed and 0x11) != 16
                val forceBit = changed and 1
                val impl = composer as x0.g0
                if (impl.S(forceBit, skipCheck)) {
                    val focused = focusedState.value as Boolean
                    val background = if (focused) u1.z_2.c(if (lightTheme) 436207616 else 452984831) else u1.u_2.h_2
                    val rowShape = FollowRows.liveRowShape
                    val modifierBase = n1.m_2.p
                    val rowModifier = a0.d_2.p(u.m_2.f(modifierBase, background, rowShape), 0.0f, 8f, 1)
                    val verticalAlignment = n1.b_2.C
                    val rowPolicy = a0.b0_2.a(a0.k_2.c, verticalAlignment, composer, 48)
                    val rowKey = impl.T.hashCode()
                    val rowLocals = impl.l()
                    val rowMaterialized = n1.a_2.c(rowModifier, composer)
                    val nodeFactory = n2.f_2.b
                    // Three nodes are nested here: the row, the avatar container, then the ring.
                    // They close in reverse order.
                    impl.f0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.p0()
                    }
                    val setPolicy = n2.f_2.e
                    x0.q_2.H(rowPolicy, composer, setPolicy)
                    val setLocals = n2.f_2.d
                    x0.q_2.H(rowLocals, composer, setLocals)
                    val boxedRowKey: Int = rowKey
                    val setKey = n2.f_2.f
                    x0.q_2.H(boxedRowKey, composer, setKey)
                    val setKeyHash = n2.f_2.g
                    x0.q_2.D(composer, setKeyHash)
                    val setModifier = n2.f_2.c
                    x0.q_2.H(rowMaterialized, composer, setModifier)

                    // Avatar container
                    val avatarPolicy = a0.s_2.d(n1.b_2.w, false)
                    val avatarKey = impl.T.hashCode()
                    val avatarLocals = impl.l()
                    val avatarMaterialized = n1.a_2.c(modifierBase, composer)
                    impl.f0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.p0()
                    }
                    x0.q_2.H(avatarPolicy, composer, setPolicy)
                    x0.q_2.H(avatarLocals, composer, setLocals)
                    x0.q_2.H(avatarKey, composer, setKey)
                    x0.q_2.D(composer, setKeyHash)
                    x0.q_2.H(avatarMaterialized, composer, setModifier)

                    // Red ring around the avatar
                    val ringSizeModifier = a0.d1_2.j(modifierBase, 64f)
                    // The same width is reused as the badge's second padding value, so changing
                    // the ring border also changes the badge.
                    val borderWidth = 2f
                    // The ring and the badge background use this same color value. Change both
                    // together.
                    val liveColor = u1.z_2.d(4294668953L)
                    val circle = h0.f_2.a
                    val ringModifier = u.m_2.h(ringSizeModifier, borderWidth, liveColor, circle)
                    val ringPolicy = a0.s_2.d(n1.b_2.t, false)
                    val ringKey = impl.T.hashCode()
                    val ringLocals = impl.l()
                    val ringMaterialized = n1.a_2.c(ringModifier, composer)
                    impl.f0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.p0()
                    }
                    x0.q_2.H(ringPolicy, composer, setPolicy)
                    x0.q_2.H(ringLocals, composer, setLocals)
                    x0.q_2.H(ringKey, composer, setKey)
                    x0.q_2.D(composer, setKeyHash)
                    x0.q_2.H(ringMaterialized, composer, setModifier)
                    // The image is requested at 112 by 112, twice the 56 it is drawn at, inside a
                    // 64 ring.
                    d9.o_2.b(ImageLoading.rememberSized(room.face, 112, 112, composer), null,
                            u.m_2.f(r1.h.a(a0.d1_2.j(modifierBase, 56f), circle), u1.u_2.c, u1.z_2.b), composer, 1572912, 4024)
                    // Closes the ring node. The avatar container stays open for the badge.
                    impl.p(true)

                    // "LIVE" badge
                    val badgeModifier = a0.d_2.o(u.m_2.f(a0.d_2.r(modifierBase, 0.0f, 0.0f, 0.0f, 0f, 7), u1.z_2.d(4294668953L),
                            FollowRows.liveBadgeShape), 4f, borderWidth)
                    val badgePolicy = a0.s_2.d(n1.b_2.p, false)
                    val badgeKey = impl.T.hashCode()
                    val badgeLocals = impl.l()
                    val badgeMaterialized = n1.a_2.c(badgeModifier, composer)
                    impl.f0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.p0()
                    }
                    x0.q_2.H(badgePolicy, composer, setPolicy)
                    x0.q_2.H(badgeLocals, composer, setLocals)
                    x0.q_2.H(badgeKey, composer, setKey)
                    x0.q_2.D(composer, setKeyHash)
                    x0.q_2.H(badgeMaterialized, composer, setModifier)
                    val white = u1.u_2.e
                    u8.c1_2.b("LIVE", null, white, a.a_2.C(10), c3.k_2.u, a.a_2.B(0.5), null, 0L, 0, false, 0, 0, null,
                            null, composer, 12782982, 0, 130898)
                    // Closes the badge node.
                    impl.p(true)
                    // Closes the avatar container. The row closes after the name text.
                    impl.p(true)
                    a0.d_2.d(a0.d1_2.f(modifierBase, 6f), composer)
                    val uname = room.uname
                    val textColor = if (lightTheme) u1.z_2.d(4279769372L) else white
                    val fontSize = a.a_2.C(13)
                    u8.c1_2.b(uname, a0.d1_2.d(modifierBase, 1.0f), textColor, fontSize, null, 0L, j3.k_2(3), 0L, 2, false, 1, 0, null,
                            null, composer, 3120, 3120, 120304)
                    impl.p(true)
                } else {
                    impl.V()
                }
                kd.f0_2.a
            }
            2 -> {
                val itemModifier = source as ItemModifierFactory
                val modifier = payload as n1.p_2
                val composer = composerArg as x0.k_2
                val changed = changedArg as Int
                val skipCheck = (changed and 0x11) != 16
                val forceBit = changed and 1
                val impl = composer as x0.g0
                if (impl.S(forceBit, skipCheck)) {
                    // Only the version item passes its modifier through itemModifier with a key.
                    // The package-name item uses the modifier as given.
                    val versionModifier = itemModifier.invoke("settings_version", modifier) as n1.p_2
                    // A new ClickAction is made only when the slot read by P holds the x0.j_2.a
                    // marker. It is then stored with m0, so later passes reuse it.
                    var remembered = impl.P()
                    if (remembered === x0.j_2.a) {
                        remembered = ClickAction(22)
                        impl.m0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as yd.a_2<kd.f0_2>
                    // The shown version is a fixed literal, unlike the package name, which is read
                    // from the Context.
                    SettingsRows.valueRow("\u7248\u672c", "\u5f53\u524d\u5b89\u88c5\u5305\u7248\u672c\u53f7\u3002", "1.16",
                            lightTheme, versionModifier, false, onClick, composer, 1769910, 0)
                } else {
                    impl.V()
                }
                kd.f0_2.a
            }
            else -> {
                val context = source as Context
                val modifier = payload as n1.p_2
                val composer = composerArg as x0.k_2
                val changed = changedArg as Int
                val skipCheck = (changed and 0x11) != 16
                val forceBit = changed and 1
                val impl = composer as x0.g0
                if (impl.S(forceBit, skipCheck)) {
                    // This is read on every pass that is not skipped.
                    val packageName = context.packageName
                    var remembered = impl.P()
                    if (remembered === x0.j_2.a) {
                        remembered = ClickAction(22)
                        impl.m0(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = remembered as yd.a_2<kd.f0_2>
                    SettingsRows.valueRow("\u5e94\u7528\u5305\u540d",
                            "\u5f53\u524d\u5b89\u88c5\u5728\u8bbe\u5907\u4e0a\u7684\u5305\u6807\u8bc6\u3002",
                            packageName, lightTheme, modifier, false, onClick, composer, 1769526, 0)
                } else {
                    impl.V()
                }
                kd.f0_2.a
            }
        }
    }
}

package app.player;

import playback.ChipPlaybackBadge;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Draws the chip at one index. items must hold ChipPlaybackBadge values, and an index past the end
 * of the list throws from get.
 */
public final class TagChipLambda implements Function4 {
    public final List items;
    public final boolean expanded;

    public TagChipLambda(List items, boolean z) {
        this.items = items;
        this.expanded = z;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        c0.c_2 itemScope = (c0.c_2) o1;
        int index = ((Number) o2).intValue();
        Composer composer = (Composer) o3;
        int changed = ((Number) o4).intValue();
        int flags;
        // When bits 2 and 4 are both clear, 4 or 2 is added depending on the f check on itemScope.
        // Otherwise changed is kept as given.
        if ((changed & 6) == 0) {
            flags = (((x0.g0) composer).f(itemScope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // Bits 16 and 32 work the same way, using the d check on index.
        if ((changed & 0x30) == 0) {
            flags |= ((x0.g0) composer).d(index) ? 32 : 16;
        }
        // 0x93 is 147. The result is false only when bits 128, 16 and 2 are set and bit 1 is
        // clear. For example, changed 128 with both checks false gives 128|2|16 = 146, so false.
        boolean shouldExecute = (flags & 0x93) != 146;
        x0.g0 composerImpl = (x0.g0) composer;
        if (composerImpl.S(flags & 1, shouldExecute)) {
            ChipPlaybackBadge badge = (ChipPlaybackBadge) this.items.get(index);
            composerImpl.b0(2085450739);
            // This is only used when expanded is false. Expanded chips use 0.85 or 0.65 instead.
            float playbackAlpha = badge.selected ? 0.28F : 0.15F;
            h0.e_2 shape = h0.f_2.a(999);
            Modifier clipped = r1.h.a(Modifier.Companion, shape);
            boolean expanded = this.expanded;
            long background;
            if (expanded) {
                long baseColor;
                float alpha;
                if (badge.selected) {
                    baseColor = u1.u_2.e;
                    alpha = 0.85F;
                } else {
                    baseColor = u1.u_2.e;
                    alpha = 0.65F;
                }
                background = u1.u_2.c(alpha, baseColor);
            } else {
                background = u1.u_2.c(playbackAlpha, u1.u_2.e);
            }
            Modifier chipModifier = a0.d_2.o(u.m_2.f(clipped, background, u1.z_2.b), 14, 6);
            l2.p0_2 boxPolicy = a0.s_2.d(n1.b_2.p, false);
            int keyHash = Long.hashCode(composerImpl.T);
            x0.j1_2 localMap = composerImpl.l();
            Modifier materialized = n1.a_2.c(chipModifier, composer);
            n2.z_2 nodeFactory = n2.f_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.p0();
            }
            x0.q_2.H(boxPolicy, composer, n2.f_2.e);
            x0.q_2.H(localMap, composer, n2.f_2.d);
            x0.q_2.H(keyHash, composer, n2.f_2.f);
            x0.q_2.D(composer, n2.f_2.g);
            x0.q_2.H(materialized, composer, n2.f_2.c);
            String label = badge.label;
            // Text color depends only on expanded, not on badge.selected.
            long textColor = expanded ? u1.z_2.d(4279769372L) : u1.u_2.e;
            x0.l2_2 typographyLocal = u8.e1_2.a;
            u8.c1_2.b(label, null, textColor, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, ((u8.d1_2) ((x0.g0) composer).j(typographyLocal)).l, composer, 0,
                    3072, 57338);
            composerImpl.p(true);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}

package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Modifier;

public final class DetailBarLambda implements Function3 {
    /**
     * These are four shared instances, one per variant, and DetailComposables wraps each of them.
     */
    public static final DetailBarLambda headerIcon = new DetailBarLambda(0);
    public static final DetailBarLambda emptyIcon = new DetailBarLambda(1);
    public static final DetailBarLambda bannerIcon = new DetailBarLambda(2);
    public static final DetailBarLambda playBadge = new DetailBarLambda(3);
    public final int variant;

    public DetailBarLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                // The colour arrives boxed in obj, and its long is read from field a.
                long color = ((u1.u_2) obj).a;
                Composer composer = (Composer) obj2;
                int changed = ((Number) obj3).intValue();
                // The colour is compared only when bits 1 and 2 are both clear. Afterwards 4 is
                // ored in if e(color) is true, otherwise 2, so those bits are never zero below.
                if ((changed & 6) == 0) {
                    changed |= ((x0.g0) composer).e(color) ? 4 : 2;
                }
                x0.g0 composerImpl = (x0.g0) composer;
                // 0x13 masks bits 0, 1 and 4. The test is false only for bit 4 set, bit 1 set and
                // bit 0 clear, as in changed 18 or 50.
                if (composerImpl.S(changed & 1, (changed & 0x13) != 18)) {
                    // Bits 1 to 3 of changed move to bits 10 to 12, then 0x1b0 is ored in. For
                    // example, changed 4 gives 0x800 | 0x1b0 = 0x9b0.
                    u8.s_2.a(l4.g_2.A(), null, a0.d1_2.j(Modifier.Companion, 16), color, composer, changed << 9 & 0x1c00 | 0x1b0);
                } else {
                    composerImpl.V();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                long color2 = ((u1.u_2) obj).a;
                Composer composer2 = (Composer) obj2;
                int changed2 = ((Number) obj3).intValue();
                if ((changed2 & 6) == 0) {
                    changed2 |= ((x0.g0) composer2).e(color2) ? 4 : 2;
                }
                x0.g0 composerImpl2 = (x0.g0) composer2;
                if (composerImpl2.S(changed2 & 1, (changed2 & 0x13) != 18)) {
                    // This branch differs from case 0 only in the icon passed.
                    u8.s_2.a(l4.d_2.y(), null, a0.d1_2.j(Modifier.Companion, 16), color2, composer2, changed2 << 9 & 0x1c00 | 0x1b0);
                } else {
                    composerImpl2.V();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                long color3 = ((u1.u_2) obj).a;
                Composer composer3 = (Composer) obj2;
                int changed3 = ((Number) obj3).intValue();
                if ((changed3 & 6) == 0) {
                    changed3 |= ((x0.g0) composer3).e(color3) ? 4 : 2;
                }
                x0.g0 composerImpl3 = (x0.g0) composer3;
                if (composerImpl3.S(changed3 & 1, (changed3 & 0x13) != 18)) {
                    u8.s_2.a(l4.g_2.v(), null, a0.d1_2.j(Modifier.Companion, 16), color3, composer3, changed3 << 9 & 0x1c00 | 0x1b0);
                } else {
                    composerImpl3.V();
                }
                return Unit.INSTANCE;
            }
            default: {
                long color4 = ((u1.u_2) obj).a;
                Composer composer4 = (Composer) obj2;
                int changed4 = ((Number) obj3).intValue();
                if ((changed4 & 6) == 0) {
                    changed4 |= ((x0.g0) composer4).e(color4) ? 4 : 2;
                }
                x0.g0 composerImpl4 = (x0.g0) composer4;
                if (composerImpl4.S(changed4 & 1, (changed4 & 0x13) != 18)) {
                    // Here bits 1 to 3 stay in place (& 0xe) and 0x30 is ored in. For example,
                    // changed 4 gives 0x34.
                    LogCollectorState.PlayBadge(color4, a0.d1_2.j(Modifier.Companion, 16), composer4, changed4 & 0xe | 0x30);
                } else {
                    composerImpl4.V();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

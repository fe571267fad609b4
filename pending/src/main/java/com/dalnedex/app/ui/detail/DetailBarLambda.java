/*
 * Pairs one incoming colour with one of four icons, and the variant field chooses which. Each
 * branch unboxes the colour, Composer and change flags, settles the colour's change bits, then
 * either draws or skips the group. Variants 0 to 2 call ComposeCalls.Icon with different vectors,
 * sized with ComposeCalls.size(Modifier.Companion, 16). Any other variant draws
 * LogCollectorState.PlayBadge instead. DetailComposables wraps the four shared instances as
 * composable lambdas.
 */
package com.dalnedex.app.ui.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Color;
import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Modifier;

public final class DetailBarLambda implements Function3 {
    /**
     * The shared instances use variants 0 to 3. Since the constructor is public, any value other
     * than 0, 1 or 2 also reaches the PlayBadge branch.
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
                // The colour arrives boxed in obj, and its packed long is read from it.
                long color = ComposeCalls.packed((Color) obj);
                Composer composer = (Composer) obj2;
                int changed = ((Number) obj3).intValue();
                // The colour is compared only when bits 1 and 2 are both clear. Afterwards 4 is
                // ored in if changed(color) is true, otherwise 2, so those bits are never zero below.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(color) ? 4 : 2;
                }
                Composer composerImpl = composer;
                // 0x13 keeps bits 0, 1 and 4, so the first argument is false only when bits 1 and
                // 4 are set and bit 0 is clear. If changed starts at 16 and the colour is
                // unchanged, it becomes 18 and the test is false. If it starts at 0, it becomes 2
                // and the test is true.
                if (composerImpl.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                    // changed << 9 & 0x1c00 lifts the colour bits 1 to 3 up to bits 10 to 12, and
                    // 0x1b0 adds fixed bits. For changed 4 this gives 0x800 | 0x1b0 = 0x9b0.
                    ComposeCalls.Icon(l4.g_2.A(), null, ComposeCalls.size(Modifier.Companion, 16), color, composer, changed << 9 & 0x1c00 | 0x1b0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                long color2 = ComposeCalls.packed((Color) obj);
                Composer composer2 = (Composer) obj2;
                int changed2 = ((Number) obj3).intValue();
                if ((changed2 & 6) == 0) {
                    changed2 |= composer2.changed(color2) ? 4 : 2;
                }
                Composer composerImpl2 = composer2;
                if (composerImpl2.shouldExecute((changed2 & 0x13) != 18, changed2 & 1)) {
                    ComposeCalls.Icon(l4.d_2.y(), null, ComposeCalls.size(Modifier.Companion, 16), color2, composer2, changed2 << 9 & 0x1c00 | 0x1b0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                long color3 = ComposeCalls.packed((Color) obj);
                Composer composer3 = (Composer) obj2;
                int changed3 = ((Number) obj3).intValue();
                if ((changed3 & 6) == 0) {
                    changed3 |= composer3.changed(color3) ? 4 : 2;
                }
                Composer composerImpl3 = composer3;
                if (composerImpl3.shouldExecute((changed3 & 0x13) != 18, changed3 & 1)) {
                    ComposeCalls.Icon(l4.g_2.v(), null, ComposeCalls.size(Modifier.Companion, 16), color3, composer3, changed3 << 9 & 0x1c00 | 0x1b0);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                long color4 = ComposeCalls.packed((Color) obj);
                Composer composer4 = (Composer) obj2;
                int changed4 = ((Number) obj3).intValue();
                if ((changed4 & 6) == 0) {
                    changed4 |= composer4.changed(color4) ? 4 : 2;
                }
                Composer composerImpl4 = composer4;
                if (composerImpl4.shouldExecute((changed4 & 0x13) != 18, changed4 & 1)) {
                    // Unlike the Icon branches, the colour bits stay in place through changed &
                    // 0xe, and 0x30 is ored in. For changed 4 this gives 0x34.
                    LogCollectorState.PlayBadge(color4, ComposeCalls.size(Modifier.Companion, 16), composer4, changed4 & 0xe | 0x30);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

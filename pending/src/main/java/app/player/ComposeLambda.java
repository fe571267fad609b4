package app.player;

import java.util.List;

/**
 * Picks one of eleven calls by kind. Any kind outside 0 to 9, including negative values, takes the
 * default branch. That branch expects arg2 to be an n1.p_2 and arg1 to be a yd.a_2.
 */
public final class ComposeLambda implements yd.e_2 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final int changed;

    public ComposeLambda(int changed, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
    }

    /**
     * Sets kind to 3, so invoke will read o2 as an Integer for this instance.
     */
    public ComposeLambda(int changed, e0.z_2 itemProvider, Object key) {
        this.kind = 3;
        this.arg1 = itemProvider;
        this.changed = changed;
        this.arg2 = key;
    }

    /**
     * Sets kind to 6, and the third int is not stored. text goes into arg2 and entries into arg1,
     * which is the order case 6 reads them back.
     */
    public ComposeLambda(int changed, String text, int unused, List entries) {
        this.kind = 6;
        this.arg2 = text;
        this.arg1 = entries;
        this.changed = changed;
    }

    /**
     * The fourth int is not stored. The kind given here decides which cast invoke applies to arg1.
     */
    public ComposeLambda(e0.z_2 itemProvider, int changed, Object key, int unused, int kind) {
        this.kind = kind;
        this.arg1 = itemProvider;
        this.changed = changed;
        this.arg2 = key;
    }

    public ComposeLambda(n1.p_2 modifier, kd.f_2 function, int changed, int kind) {
        this.kind = kind;
        this.arg2 = modifier;
        this.arg1 = function;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                List tags = (List) this.arg1;
                n1.p_2 modifier = (n1.p_2) this.arg2;
                x0.k_2 composer = (x0.k_2) o1;
                // The low bit is set before J, so J never receives 0 here. For example, changed 4
                // reaches J as 5.
                PlayerOverlayKt.TagRow(tags, modifier, composer, x0.q_2.J(this.changed | 1));
                break;
            }
            case 1: {
                c0.l_2 lazyProvider = (c0.l_2) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                // This branch passes J(1) as the flag argument and gives changed as the first
                // argument instead.
                int flags = x0.q_2.J(1);
                lazyProvider.e(this.changed, this.arg2, composer, flags);
                break;
            }
            case 2: {
                d0.i_2 feedProvider = (d0.i_2) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                int flags = x0.q_2.J(1);
                feedProvider.e(this.changed, this.arg2, composer, flags);
                break;
            }
            case 3: {
                e0.z_2 itemProvider = (e0.z_2) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                // Only this branch reads o2. A null or non-Integer o2 throws here.
                int changedFlags = (Integer) o2;
                // This is false only when the low two bits are exactly binary 10, as in 2 or 6.
                // Values 0 and 3 give true.
                boolean shouldExecute = (changedFlags & 3) != 2;
                x0.g0 composerImpl = (x0.g0) composer;
                if (composerImpl.S(changedFlags & 1, shouldExecute)) {
                    // Passes a literal 0 here, not a J result.
                    itemProvider.e(this.changed, this.arg2, composer, 0);
                } else {
                    composerImpl.V();
                }
                return kd.f0_2.a;
            }
            case 4: {
                h1.g_2 composable = (h1.g_2) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                // Here 1 is OR-ed after J. The other branches OR it into changed before calling J.
                int flags = x0.q_2.J(this.changed) | 1;
                composable.h(this.arg2, composer, flags);
                break;
            }
            case 5: {
                s.e1_2 content = (s.e1_2) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                int flags = x0.q_2.J(this.changed | 1);
                content.a(this.arg2, composer, flags);
                break;
            }
            case 6: {
                String text = (String) this.arg2;
                List entries = (List) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                int flags = x0.q_2.J(1);
                l9.g_2.c(this.changed, flags, text, entries, composer);
                break;
            }
            case 7: {
                n1.p_2 modifier = (n1.p_2) this.arg2;
                yd.c_2 onDraw = (yd.c_2) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                u.m_2.b(modifier, onDraw, composer, x0.q_2.J(this.changed | 1));
                break;
            }
            case 8: {
                k.o_2 provided = (k.o_2) this.arg1;
                h1.g_2 content = (h1.g_2) this.arg2;
                x0.k_2 composer = (x0.k_2) o1;
                x0.q_2.a(provided, content, composer, x0.q_2.J(this.changed | 1));
                break;
            }
            case 9: {
                k.o_2[] provided = (k.o_2[]) this.arg1;
                yd.e_2 content = (yd.e_2) this.arg2;
                x0.k_2 composer = (x0.k_2) o1;
                x0.q_2.b(provided, content, composer, x0.q_2.J(this.changed | 1));
                break;
            }
            default: {
                n1.p_2 modifier = (n1.p_2) this.arg2;
                yd.a_2 action = (yd.a_2) this.arg1;
                x0.k_2 composer = (x0.k_2) o1;
                b1.a_2.a(x0.q_2.J(this.changed | 1), modifier, composer, action);
                break;
            }
        }
        return kd.f0_2.a;
    }
}

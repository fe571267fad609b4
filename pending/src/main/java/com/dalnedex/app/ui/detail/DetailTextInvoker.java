package com.dalnedex.app.ui.detail;

/**
 * The constructor picks the variant, and number and flags swap roles between them.
 */
public final class DetailTextInvoker implements yd.e_2 {
    public final int variant;
    public final Object content;
    public final int number;
    public final Object first;
    public final Object second;
    public final int flags;

    public DetailTextInvoker(Object content, int number, e0.k0_2 first, h1.g_2 second, int flags) {
        variant = 1;
        this.content = content;
        this.number = number;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    String text = (String) this.content;
                    n1.p_2 modifier = (n1.p_2) this.first;
                    LabelStyle style = (LabelStyle) this.second;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // Here number is the changed value with its low bit set, and flags is passed
                    // as given in the last position.
                    DetailUiKt.StyledLabel(text, modifier, style, composer, x0.q_2.J(number | 1), flags);
                    break;
                }
            default:
                {
                    e0.k0_2 provider = (e0.k0_2) this.first;
                    h1.g_2 lambda = (h1.g_2) this.second;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    // Here flags is the changed value and number is passed as data.
                    int changed = x0.q_2.J(flags | 1);
                    e0.n_2.c(this.content, number, provider, lambda, composer, changed);
                    break;
                }
        }
        return kd.f0_2.a;
    }

    public DetailTextInvoker(String content, n1.p_2 first, LabelStyle second, int number, int flags) {
        variant = 0;
        this.content = content;
        this.first = first;
        this.second = second;
        this.number = number;
        this.flags = flags;
    }
}

package app.theme;

public abstract class SpacingTokens {
    /**
     * Each size is built once at class load from a float literal, and placeholderSpacer is one
     * shared instance.
     */
    public static final h0.e_2 size28 = h0.f_2.a((float) 28.0);
    public static final h0.e_2 size16 = h0.f_2.a((float) 16.0);
    public static final h0.e_2 size12 = h0.f_2.a((float) 12.0);
    public static final h0.e_2 size8 = h0.f_2.a((float) 8.0);
    public static final h0.e_2 size4 = h0.f_2.a((float) 4.0);
    public static final h0.c_2 placeholderSpacer = new h0.c_2();
}

package app.list.focus;

/**
 * A composable lambda that draws a tinted search icon. Its vector is built lazily and shared
 * across all calls.
 */
public final class SearchIconPainter implements yd.f_2 {
    public static final SearchIconPainter INSTANCE = new SearchIconPainter();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        long color = ((u1.u_2) obj).a;
        x0.k_2 composer = (x0.k_2) obj2;
        int intValue = ((Number) obj3).intValue();
        // When bits 1–2 are zero the caller did not say whether color changed, so the composer is
        // asked. 4 means changed and 2 means unchanged.
        if ((intValue & 6) == 0) {
            intValue |= ((x0.g0) composer).e(color) ? 4 : 2;
        }
        // When the masked flags equal 18, nothing relevant changed and the body may be skipped.
        boolean shouldRun = (intValue & 0x13) != 18;
        x0.g0 composerImpl = (x0.g0) composer;
        if (composerImpl.S(intValue & 1, shouldRun)) {
            a2.g_2 searchIcon = l9.c_2.f;
            // The icon is built once and cached
            if (searchIcon == null) {
                // Uses a 24×24 size and a 24×24 viewport, which is the space the path coordinates
                // below use.
                a2.f_2 icon = new a2.f_2("Outlined.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = a2.k0_2.a;
                u1.q0_2 brush = new u1.q0_2(u1.u_2.b);
                a2.h path = new a2.h(0);
                path.m(15.5f, 14.0f);
                path.j(-0.79f);
                path.l(-0.28f, -0.27f);
                path.g(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
                path.g(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
                path.n(3.0f, 5.91f, 3.0f, 9.5f);
                path.n(5.91f, 16.0f, 9.5f, 16.0f);
                path.h(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
                path.l(0.27f, 0.28f);
                path.p(0.79f);
                path.l(5.0f, 4.99f);
                path.k(20.49f, 19.0f);
                path.l(-4.99f, -5.0f);
                path.f();
                path.m(9.5f, 14.0f);
                path.g(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
                path.n(7.01f, 5.0f, 9.5f, 5.0f);
                path.n(14.0f, 7.01f, 14.0f, 9.5f);
                path.n(11.99f, 14.0f, 9.5f, 14.0f);
                path.f();
                a2.f_2.a(icon, path.a, brush);
                searchIcon = icon.b();
                l9.c_2.f = searchIcon;
            }
            // The tint is derived from the passed color with factor 0.7.
            long tint = u1.u_2.c(0.7f, color);
            u8.s_2.a(searchIcon, "Search", a0.d_2.r(n1.m_2.p, 0.0f, 0.0f, 4, 0.0f, 11), tint, composer, 432);
        } else {
            // Skipping keeps the previously emitted content.
            composerImpl.V();
        }
        return kd.f0_2.a;
    }
}

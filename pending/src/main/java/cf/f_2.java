package cf;

import javax.net.ssl.SSLSocket;

/**
 * This l_2 accepts no socket through a, although e still builds an h.
 */
public final class f_2 implements l_2 {
    @Override
    public final boolean a(SSLSocket socket) {
        // The flag is read but never decides the result.
        boolean available = h.b;
        return false;
    }

    @Override
    public final n_2 e(SSLSocket socket) {
        return new h();
    }
}

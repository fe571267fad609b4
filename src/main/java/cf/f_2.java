package cf;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import sslsocket.BouncyCastleSocketAdapter;

/**
 * This factory accepts no socket through matchesSocket, although create still builds a
 * BouncyCastleSocketAdapter.
 */
public final class f_2 implements DeferredSocketAdapter.Factory {
    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        // The flag is read but never decides the result.
        boolean available = BouncyCastleSocketAdapter.Companion.getAvailable();
        return false;
    }

    @Override
    public final SocketAdapter create(SSLSocket socket) {
        return new BouncyCastleSocketAdapter();
    }
}

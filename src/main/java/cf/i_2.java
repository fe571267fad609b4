/*
 * For OkHttp's DeferredSocketAdapter, accepts a socket only when Conscrypt support is reported
 * available and Conscrypt recognizes the socket as its own, and create then supplies a
 * ConscryptSocketAdapter.
 */
package cf;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import org.conscrypt.Conscrypt;
import sslsocket.ConscryptSocketAdapter;

public final class i_2 implements DeferredSocketAdapter.Factory {
    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        // When ConscryptSocketAdapter.available is false, Conscrypt is never queried and every socket is rejected.
        if (ConscryptSocketAdapter.Companion.getAvailable()) {
            return Conscrypt.isConscrypt(socket);
        }
        return false;
    }

    @Override
    public final SocketAdapter create(SSLSocket socket) {
        // A new adapter is built on every call, and the socket argument is not consulted.
        return new ConscryptSocketAdapter();
    }
}

package cf;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class i_2 implements l_2 {
    @Override
    public final boolean a(SSLSocket socket) {
        // When k_2.b is false, Conscrypt is never queried and every socket is rejected.
        if (k_2.b) {
            return Conscrypt.isConscrypt(socket);
        }
        return false;
    }

    @Override
    public final n_2 e(SSLSocket socket) {
        return new k_2();
    }
}

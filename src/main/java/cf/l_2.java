/*
 * Declares one boolean SSLSocket method and one returning n_2, which may throw
 * NoSuchMethodException.
 */
package cf;

import javax.net.ssl.SSLSocket;

public interface l_2 {
    boolean a(SSLSocket socket);

    n_2 e(SSLSocket socket) throws NoSuchMethodException;
}

/*
 * Declares two boolean methods, a String read from an SSLSocket, and a void method taking socket,
 * hostname and protocols that may throw IOException.
 */
package cf;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface n_2 {
    boolean a(SSLSocket socket);

    boolean b();

    String c(SSLSocket socket) throws NoSuchMethodException;

    void d(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;
}

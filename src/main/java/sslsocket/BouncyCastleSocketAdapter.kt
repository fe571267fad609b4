/*
 * Socket adapter for BouncyCastle JSSE sockets that reads the negotiated ALPN protocol and writes
 * ALPN names into the socket parameters. It reports itself supported only when the BouncyCastle
 * JSSE provider class can be found.
 */
package sslsocket

import cf.f_2
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.bouncycastle.jsse.BCSSLSocket
import javax.net.ssl.SSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return false
    }

    override fun isSupported(): Boolean {
        return available
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {

        // The cast requires a BCSSLSocket. A null or empty protocol is returned as null.
        val alpn = (sslSocket as BCSSLSocket).applicationProtocol
        return if (alpn == null || alpn == "") { null } else alpn

    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, str: String?, list: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            val socket = sslSocket as BCSSLSocket

            val sslParameters = socket.parameters
            sslParameters.applicationProtocols = Platform.alpnProtocolNames(list).toTypedArray()

            socket.parameters = sslParameters
        }
    }

    companion object {
        val instance = f_2()

        val available: Boolean = try {
            // The class is looked up with initialize set to false through BouncyCastlePlatform's
            // class loader, so the probe runs no provider initialization. A missing class sets
            // available to false.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider",
                false, BouncyCastlePlatform::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}

/*
 * Socket adapter that sets session tickets and ALPN protocols on Conscrypt sockets and reads the
 * negotiated protocol back. Each call first checks that the socket is a Conscrypt socket; other
 * sockets are left untouched or yield null.
 */
package sslsocket

import cf.i_2
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun isSupported(): Boolean {
        return available
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) { Conscrypt.getApplicationProtocol(sslSocket) } else null

    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, str: String?, list: List<Protocol>) {
        if (matchesSocket(sslSocket)) {

            Conscrypt.setUseSessionTickets(sslSocket, true)

            Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(list).toTypedArray())

        }
    }

    companion object {
        val instance = i_2()

        val available: Boolean = try {
            // The Version class is loaded without initializing it to probe for Conscrypt. The
            // adapter counts as available only if Conscrypt also reports itself available and is
            // at least 2.1.0. A missing class, raised as either ClassNotFoundException or
            // NoClassDefFoundError, gives false.
            Class.forName("org.conscrypt.Conscrypt\$Version",
                false, ConscryptPlatform::class.java.classLoader)

            Conscrypt.isAvailable() && ConscryptPlatform.atLeastVersion(2, 1, 0)

        } catch (e: NoClassDefFoundError) {
            false
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}

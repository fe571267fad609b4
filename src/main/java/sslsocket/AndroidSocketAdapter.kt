/*
 * Socket adapter that sets session tickets and ALPN names, and reads the negotiated protocol,
 * through the platform SSLSockets API, which exists from API 29.
 */
package sslsocket

import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    override fun isSupported(): Boolean {
        return Build.VERSION.SDK_INT >= 29
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val alpn = sslSocket.applicationProtocol
            // A null or empty ALPN result means no protocol was negotiated. Sockets that reject
            // the call also yield null.
            return if (alpn == null || alpn == "") { null } else alpn
        } catch (e: UnsupportedOperationException) {
            return null
        }
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, str: String?, list: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            val sslParameters = sslSocket.sslParameters
            // The parameters are read, given the ALPN names for the protocol list, and set back on
            // the socket. An IllegalArgumentException from these steps is rethrown as an
            // IOException.
            sslParameters.applicationProtocols = Platform.alpnProtocolNames(list).toTypedArray()
            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            throw IOException("Android internal error", e)
        }
    }

}

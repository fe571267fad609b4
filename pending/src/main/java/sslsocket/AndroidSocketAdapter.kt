package sslsocket

import android.net.ssl.SSLSockets
import android.os.Build
import apicompat.SocketCompat
import app.profile.CompatProvider
import java.io.IOException
import javax.net.ssl.SSLSocket

class AndroidSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    override fun supportsAlpn(): Boolean {
        // The SSLSockets and applicationProtocol calls used here need API level 29, so ALPN is
        // reported as supported only from there on.
        return Build.VERSION.SDK_INT >= 29
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val alpn = sslSocket.applicationProtocol
            // An empty string means no protocol was negotiated.
            return if (alpn == null || alpn == "") { null } else alpn
        } catch (e: UnsupportedOperationException) {
            return null
        }
    }

    override fun setProtocols(sslSocket: SSLSocket, str: String?, list: List<Protocol>) {
        try {
            SocketCompat.configureSocket(sslSocket)
            val sslParameters = sslSocket.sslParameters
            sslParameters.applicationProtocols = CompatProvider.toProtocolNames(list).toTypedArray()
            // The edited parameters take effect only once they are written back to the socket.
            sslSocket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            // Rethrown as IOException so callers handle it like any other connection failure.
            throw IOException("Android internal error", e)
        }
    }

}

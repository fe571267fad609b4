package sslsocket

import app.profile.CompatProvider
import org.conscrypt.Conscrypt
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun supportsAlpn(): Boolean {
        return available
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null for sockets that are not Conscrypt sockets.
        return if (matchesSocket(sslSocket)) { Conscrypt.getApplicationProtocol(sslSocket) } else null

    }

    override fun setProtocols(sslSocket: SSLSocket, str: String?, list: List<Protocol>) {
        if (matchesSocket(sslSocket)) {

            // Session tickets are turned on for every matching socket that gets ALPN protocols.
            Conscrypt.setUseSessionTickets(sslSocket, true)

            Conscrypt.setApplicationProtocols(sslSocket, CompatProvider.toProtocolNames(list).toTypedArray())

        }
    }

    companion object {
        val instance = ConscryptSocketAdapterFactory()

        /**
         * Checked once, when the class loads; the lookup does not initialize the class.
         */
        val available: Boolean = try {
            Class.forName("org.conscrypt.Conscrypt\$Version",
                false, ConscryptVersion::class.java.classLoader)

            // Conscrypt must be available at runtime and also pass the version check.
            Conscrypt.isAvailable() && ConscryptVersion.checkVersion()

        } catch (e: NoClassDefFoundError) {
            false
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}

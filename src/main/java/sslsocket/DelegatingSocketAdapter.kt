/*
 * Socket adapter that defers to a single real adapter, created by the factory from the first
 * socket it matches, and reuses that adapter for all later calls.
 */
package sslsocket

import okhttp3.Protocol
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(
    val factory: DeferredSocketAdapter.Factory
) : SocketAdapter {

    var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = factory.matchesSocket(sslSocket)

    override fun isSupported(): Boolean = true

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return findDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, str: String?, list: List<Protocol>) {
        findDelegate(sslSocket)?.configureTlsExtensions(sslSocket, str, list)
    }

    /**
     * Synchronized so that concurrent callers create at most one delegate. Until a matching socket
     * arrives, the delegate stays null, and the calls above do nothing or return null.
     */
    @Synchronized fun findDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && factory.matchesSocket(sslSocket)) {
            delegate = factory.create(sslSocket)
        }

        return delegate
    }
}

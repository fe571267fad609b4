/*
 * Reports whether a host name resolves to at least one address; any lookup exception yields false
 * instead of propagating.
 */
package app.network2

import java.net.InetAddress

internal object CdnHostResolvable : Function1<String, Boolean> {
    override fun invoke(host: String): Boolean {
        return runCatching {
            InetAddress.getAllByName(host).isNotEmpty()
        }.getOrDefault(false)
    }
}

/*
 * Certificate chain cleaner that delegates to the platform X509TrustManagerExtensions, which
 * verifies the chain for the hostname and returns the trusted chain it built.
 */
package sslsocket

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class AndroidTrustManager(
    val trustManager: X509TrustManager,
    val extensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

    override fun clean(
        chain: List<Certificate>,
        hostname: String
    ): List<Certificate> {
        return try {
            @Suppress("UNCHECKED_CAST")
            val certificates = (chain as List<X509Certificate>).toTypedArray()
            // A CertificateException from the check is rethrown as SSLPeerUnverifiedException with
            // the original exception as its cause.
            extensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (e: CertificateException) {
            val exception = SSLPeerUnverifiedException(e.message)
            exception.initCause(e)
            throw exception
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash use only the identity of the wrapped trust manager, and extensions is
        // ignored.
        return other is AndroidTrustManager && other.trustManager === trustManager
    }

    override fun hashCode(): Int = System.identityHashCode(trustManager)
}

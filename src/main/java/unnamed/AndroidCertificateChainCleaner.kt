/*
 * Validates a server certificate chain for a hostname through the platform's
 * X509TrustManagerExtensions, which wraps the given trust manager and returns the verified chain.
 * Certificate errors are rethrown as SSLPeerUnverifiedException. Two cleaners are equal only when
 * they wrap the same trust manager instance. The factory yields null when the extensions reject
 * that trust manager.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions

import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/** A certificate chain cleaner that uses Android-specific APIs to do its work. */
internal class AndroidCertificateChainCleaner(
    private val trustManager: X509TrustManager,
    private val x509TrustManagerExtensions: X509TrustManagerExtensions,
) : CertificateChainCleaner() {
    @Suppress("UNCHECKED_CAST")
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        // The cast is unchecked, so every element is assumed to already be an X509Certificate.
        val certificates = (chain as List<X509Certificate>).toTypedArray()
        try {
            return x509TrustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (ce: CertificateException) {
            // Keeping the original exception as the cause preserves its stack trace under the SSL
            // exception type.
            val sslPeerUnverifiedException = SSLPeerUnverifiedException(ce.message)
            sslPeerUnverifiedException.initCause(ce)
            throw sslPeerUnverifiedException
        }
    }

    /**
     * Identity comparison matches the identityHashCode used in hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is AndroidCertificateChainCleaner &&
            other.trustManager === trustManager

    override fun hashCode() =
        System.identityHashCode(trustManager)

    companion object Factory {
        // The extensions constructor throws IllegalArgumentException for trust managers it cannot
        // wrap, and null reports that case.
        fun create(trustManager: X509TrustManager): AndroidCertificateChainCleaner? = try {
            val extensions = X509TrustManagerExtensions(trustManager)
            AndroidCertificateChainCleaner(trustManager, extensions)
        } catch (iae: IllegalArgumentException) {
            null
        }
    }
}

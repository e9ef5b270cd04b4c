package unnamed

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform

/**
 * Cleans certificate chains. Use [get] to obtain the cleaner the current platform builds
 * for a given [X509TrustManager].
 */
abstract class CertificateChainCleaner {
	/**
	 * Returns the cleaned form of [chain] for [hostname]. Throws an
	 * [SSLPeerUnverifiedException] if the chain cannot be cleaned.
	 */
	@Throws(SSLPeerUnverifiedException::class)
	abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

	companion object {
		// Lets callers write CertificateChainCleaner[trustManager]; the result depends on
		// Platform.get(), so the same chain may be cleaned differently per platform.
		operator fun get(
			trustManager: X509TrustManager
		): CertificateChainCleaner = Platform.get().buildCertificateChainCleaner(trustManager)
	}
}

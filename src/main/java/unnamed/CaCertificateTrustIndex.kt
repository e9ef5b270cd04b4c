/*
 * Indexes CA certificates by subject and, for a given certificate, returns a CA whose subject
 * matches its issuer and whose public key verifies its signature. The map is built once at
 * construction and only read afterwards. Equality and hashing follow that map.
 */
package unnamed

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/**
 * Finds the issuer of a certificate among the CA certificates it is constructed with.
 */
class CaCertificateTrustIndex(
    vararg caCerts: X509Certificate,
) : frd {
    /**
     * Groups CA certificates by subject principal. LinkedHashSet drops duplicate certificates and
     * keeps insertion order, so candidates are tried in constructor order.
     */
    private val issuersByPrincipal: Map<X500Principal, Set<X509Certificate>> =
        LinkedHashMap<X500Principal, MutableSet<X509Certificate>>().apply {
            for (caCert in caCerts) {
                getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
            }
        }

    override fun a(cert: X509Certificate): X509Certificate? =
        issuersByPrincipal[cert.issuerX500Principal]?.firstNotNullOfOrNull {
            try {
                // verify throws on a signature mismatch. Catching it moves on to the next
                // candidate with the same subject, and the result is null if none verifies.
                cert.verify(it.publicKey)
                it
            } catch (e: Exception) {
                null
            }
        }

    override fun equals(other: Any?) = other === this ||
        other is CaCertificateTrustIndex &&
        other.issuersByPrincipal == this.issuersByPrincipal

    override fun hashCode() = issuersByPrincipal.hashCode()
}

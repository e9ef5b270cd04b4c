/*
 * Returns a stored identifier for each type, or creates and persists a random UUID with an
 * expiration timestamp when none exists or the stored one has expired. All reads and writes go
 * through the repository. Creation runs under a lock on the class object, so every instance shares
 * that lock.
 */
package fr.telrobex.maxwell.identifier

import fr.telrobex.maxwell.models.UserConsent
import java.util.UUID

internal class IdentifierProviderImpl(private val repository: IdentifierRepository) :
    IdentifierProvider {

    companion object {
        private const val expirationSuffix = "_expiration"
        private const val nilUuid = "00000000-0000-0000-0000-000000000000"
    }

    private fun generateIdentifier(): String {
        return UUID.randomUUID().toString()
    }

    private fun expirationKey(type: IdentifierType): String {
        return "${type.name}$expirationSuffix"
    }

    private fun identifierKey(type: IdentifierType): String {
        return type.name
    }

    private fun isExpired(expiration: Long): Boolean {
        return expiration < System.currentTimeMillis()
    }

    /**
     * The identifier is stored under the type name, e.g. VISIT, and its expiration under
     * VISIT_expiration. A present identifier with no stored expiration counts as valid. The
     * expiration is set only at creation, so reads never extend it.
     */
    override fun getIdentifier(type: IdentifierType, userConsent: UserConsent): FlaggedIdentifier {
        // Specific behavior of unique_id in case of exemption:
        // id is a uuid of zeros
        if (type == IdentifierType.UNIQUE_VISIT && userConsent == UserConsent.EXEMPTED) {
            return FlaggedIdentifier(nilUuid, true)
        }

        var identifier = repository.retrieveIdentifier(identifierKey(type))
        val expiration = repository.retrieveExpiration(expirationKey(type))
        var newlyCreated = false
        if (identifier == null || (expiration != null && isExpired(expiration))) {
            // Rechecks inside the lock so that two callers racing past the first check create only
            // one identifier; the second caller returns the first caller's value, flagged false.
            synchronized(IdentifierProviderImpl::class.java) {
                identifier = repository.retrieveIdentifier(identifierKey(type))
                val freshExpiration = repository.retrieveExpiration(expirationKey(type))
                if (identifier == null || (freshExpiration != null && isExpired(freshExpiration))) {
                    identifier = generateIdentifier()
                    repository.saveIdentifier(identifierKey(type), identifier!!)
                    repository.saveExpiration(
                        expirationKey(type),
                        System.currentTimeMillis() + type.lifetime
                    )
                    newlyCreated = true
                } else {
                    newlyCreated = false
                }
            }
        }
        return FlaggedIdentifier(identifier!!, newlyCreated)
    }
}

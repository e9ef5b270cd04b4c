/*
 * Identifier kinds, each with a lifetime in milliseconds.
 */
package fr.telrobex.maxwell.identifier

import java.util.concurrent.TimeUnit

enum class IdentifierType(internal val lifetime: Long) {
    /**
     * VISIT lasts 1,800,000 ms and UNIQUE_VISIT lasts 31,536,000,000 ms.
     */
    VISIT(TimeUnit.MINUTES.toMillis(30)), UNIQUE_VISIT(TimeUnit.DAYS.toMillis(365))
}

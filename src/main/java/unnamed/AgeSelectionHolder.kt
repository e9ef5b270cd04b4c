/*
 * Keeps an AgeSelectionRepository passed in at construction; the class exposes no members.
 */
package unnamed

import fr.telrobex.common.domain.repositories.AgeSelectionRepository

class AgeSelectionHolder(
    private val ageSelectionRepository: AgeSelectionRepository,
)

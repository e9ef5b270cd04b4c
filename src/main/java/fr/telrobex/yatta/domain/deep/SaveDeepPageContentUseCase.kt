/*
 * Saves a deep-page Section by passing it unchanged to the repository's local save on the caller's
 * thread.
 */
package fr.telrobex.yatta.domain.deep

import fr.telrobex.yatta.domain.section.Section

class SaveDeepPageContentUseCase(
        private val deepSectionRepository: DeepPageRepository) {
    operator fun invoke(section: Section) {
        deepSectionRepository.saveLocalDeepPageContent(section)
    }
}

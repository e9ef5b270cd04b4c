/*
 * Saves a page section by handing it to the repository.
 */
package unnamed

class SaveDeepPageContentUseCase(
    private val deepSectionRepository: DeepPageRepository,
) {
    fun saveSection(section: Section) {
        deepSectionRepository.addOrUpdateSection(section)
    }
}

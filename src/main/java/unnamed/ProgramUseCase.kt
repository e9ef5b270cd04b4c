/*
 * Loads a program page by path and turns it into a ProgramResult. The program is mapped to a
 * playlist item, its collections are transformed, and invalid sections are dropped. Watch
 * percentages are updated on those collections before the result is returned.
 */
package unnamed

class ProgramUseCase(
    private val programRepository: ProgramRepository2,
    private val updateVideosWatchPercentageUseCase: UpdateWatchPercentageUseCase,
    private val proxyItemTransformer: ItemMapper,
    private val sectionTransformer: SectionTransformer,
) {

    suspend fun getProgram(
        programPath: String,
    ) : ProgramResult {
        val programPage = programRepository.getProgram(programPath)
        programPage ?: return ProgramResult.Error("Empty Program")

        // The cast to Item throws if the page's program is some other type; a mapping that is not
        // a PlaylistContentItem becomes null instead.
        val videoItem = programPage.program as Item
        val viewItemProgram = proxyItemTransformer.mapItem(videoItem) as? PlaylistContentItem

        val collections = programPage.collections
            .map { section -> sectionTransformer.transform(section) }
            .filterNot { section -> section.sectionType == SectionType.INVALID }

        updateVideosWatchPercentageUseCase.updateWatchPercentages(collections)
        // The watch update has already run even when this falls back to an error.
        return viewItemProgram?.let {
            ProgramResult.Success(viewItemProgram, programPage, collections)
        } ?: ProgramResult.Error("Empty Program")
    }
}

/*
 * Loads a program page by path and turns it into a ProgramResult. The page's program goes through
 * ProxyItemTransformer and its collections through ProxySectionTransformer. Invalid sections are
 * dropped, and the rest get their watch percentages updated before being returned with the program
 * and page.
 */
package fr.telrobex.yatta.domain.program

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.repositories.ProgramRepositoryV2
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.video.interactor.UpdateVideosWatchPercentageUseCase

class ProgramUseCase(
        private val programRepository: ProgramRepositoryV2,
        private val updateVideosWatchPercentageUseCase: UpdateVideosWatchPercentageUseCase,
        private val proxyItemTransformer: ProxyItemTransformer,
        private val sectionTransformer: ProxySectionTransformer,
) {

    /**
     * Fetch program and corresponding sections.
     *
     * @param programPath the path of the program
     * @return a [ProgramResult.Success] containing a [Program] or a [ProgramResult.Error] if something went wrong.
     */
    suspend fun getProgram(programPath: String): ProgramResult {
        // A null page ends here with Error, before any mapping or update.
        val programPage = programRepository.getProgramPage(programPath) ?: return ProgramResult.Error("Empty Program")
        // If the transformer returns anything other than a Program, this is null and the call ends
        // in Error.
        val program = proxyItemTransformer.transform(programPage.program as Item) as? Program
        val sections = programPage.collections
                .map { sectionTransformer.transform(it) }
                .filter { it.type != SectionType.INVALID }
        // Runs before the program check, so it happens even when the result is Error.
        updateVideosWatchPercentageUseCase.update(sections)
        return if (program != null) {
            ProgramResult.Success(program, programPage, sections)
        } else {
            ProgramResult.Error("Empty Program")
        }
    }

    data class Exception(val msg: String) : Throwable(msg)

}

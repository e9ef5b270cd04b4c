/*
 * Exposes the repository's followed programs as a callable suspend use case, returning them
 * unchanged.
 */
package fr.telrobex.yatta.domain.program.interactor

import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.program.repository.ProgramRepository

class GetFavoriteProgramsUseCase(
    private val repository: ProgramRepository
) {
    suspend operator fun invoke(): List<Program> = repository.followedPrograms()
}

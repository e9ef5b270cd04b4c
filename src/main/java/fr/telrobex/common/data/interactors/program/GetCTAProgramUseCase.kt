package fr.telrobex.common.data.interactors.program

import fr.telrobex.common.domain.CTAAction
import fr.telrobex.common.domain.ProgramProgress
import fr.telrobex.common.domain.repositories.ProgramProgressRepository

/**
 * This [GetCTAProgramUseCase] gets and computes the current button state of a program.
 *
 * Fetches the watch next progress of the program and combines it with the given actions.
 *
 * @param metadataId: The id of the program to get progress from
 * @param actions: The list of [CTAAction] items
 *
 * @see CTAProgramState for the output values
 * @see CTAAction for the state to be implemented in the feature
 */
class GetCTAProgramUseCase(
    private val programProgressRepository: ProgramProgressRepository,
    private val ctaProgramUseCase: CTAProgramUseCase,
) {
    suspend operator fun invoke(
        metadataId: Int,
        actions: List<CTAAction>,
        isAbsent: Boolean,
    ): CTAProgramState {
        // No watch-next (no signed-in viewer, or nothing in progress) is passed on as null.
        return ctaProgramUseCase.getCTAButtonState(
            actions,
            programProgressRepository.getWatchNext(metadataId) as ProgramProgress.WatchNext?,
            isAbsent
        )
    }
}

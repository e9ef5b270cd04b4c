/*
 * Loads a program into ProgramViewModel state. It can show a loading page first, then fetches the
 * program by its code. On error it shows an error page with a retry action; on success it stores
 * the program, sections, CTA state and playable video, refreshes the top bar, favorite header and
 * display, and caches the result.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.program.ProgramResult
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import kotlinx.coroutines.flow.update

internal suspend fun ProgramViewModel.loadProgram(
    skipLoading: Boolean,
    isRefreshing: Boolean,
) {
    // With skipLoading true, the current page stays visible during the fetch; isRefreshing is
    // passed into the loading state.
    if (!skipLoading) {
        val onRefresh = createRefreshAction(
            RefreshActionDispatchRef(this),
        )
        pageContentState.update {
            PageContentScreenUIState(
                PageUiState.Loading(onRefresh, isRefreshing),
            )
        }
    }

    val programResult = programUseCase.getProgram(arguments.programCode)
    // On error only the page state is replaced; every other view model field keeps its previous
    // value.
    if (programResult is ProgramResult.Error) {
        pageContentState.value = PageContentScreenUIState(
            PageUiState.Error(createRefreshAction(ErrorRetryDispatchRef(this))),
        )
        return
    }

    // Any result that is not Error is treated as Success here, so another result type would make
    // this cast throw.
    val success = programResult as ProgramResult.Success
    program = success.content
    programItem = success.page.program
    updateTopBar()
    contentActionsDelegate.markerPiano = success.content.markerPiano
    sections = success.collections
    // CTA state and currentVideo are only computed when the page has CTA actions; otherwise they
    // keep their earlier values.
    success.page.ctaActions?.let { actions ->
        val programId = success.page.program.id
        ctaProgramState = getCTAProgramUseCase(
            programId,
            actions,
            false,
        )
        // A null result, or a transformed item that is not a Video, sets currentVideo to null.
        currentVideo = getPlayableVideoFromProgramUseCase
            .invoke(programId, actions)
            ?.let { proxyItemTransformer.transform(it) } as? Video
    }
    updateFavoriteHeader()
    updateDisplayState()
    cacheProgramResult(success)
}

/*
 * Sends a Piano event for a carousel section's slider screen, built by the view model, and records
 * the section id in the view model's shared trackedItems.
 */
package fr.telrobex.yatta.presentation.presenter.home

import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState

class CarouselSliderTracker(
    private val state: CarouselUiState<*>,
    private val viewModel: HomeViewModel
) {
    suspend fun track() {
        val isInterestState = state is CarouselUiState.InterestsEmptySection || state is CarouselUiState.Interests
        // Interest sections are tracked every time, the others only once
        if (isInterestState || !viewModel.trackedItems.contains(state.id)) {
            viewModel.trackedItems.add(state.id)
            // The id is recorded before the event is sent, so a failing send still counts the
            // section as tracked.
            val screen = viewModel.createSliderScreen(state)
            viewModel.getSendEventUseCase().sendPianoEvent(screen)
        }
    }
}

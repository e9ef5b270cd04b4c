/*
 * Immutable player page UI state; defaults start display and sliders loading, onboarding hidden,
 * downloads from wk4.a().
 */
package unnamed

data class PlayerPageState(
    val displayState: PlayerState = PlayerState.LoadingState,
    val metaDataUiState: MetaDataHeaderUiState = MetaDataHeaderUiState(),
    val displayInterestsOnboarding: Boolean = false,
    val slidersUiState: RefreshState3 = RefreshState3.LoadingState(ActionItem()),
    val downloadUiState: iu5<DownloadUiState> = wk4.a(),
)

package fr.telrobex.androidtv.search.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.search.domain.SearchHeaderState
import kotlinx.collections.immutable.persistentListOf

/**
 * The states `SearchScreenSuccessPreview` shows (it was imported from `unnamed`, where no file
 * defined it; written from that preview): the search home before any text, and a query's results.
 */
class SearchStatePreviewProvider : PreviewParameterProvider<Pair<SearchUiState, SearchHeaderState>> {
    private val rows = TvUiState.Success(
        persistentListOf(
            TvUiState.Success.SuccessItem.Carousel(carouselRegular(title = "Notre sélection")),
            TvUiState.Success.SuccessItem.Carousel(carouselRegular(title = "Les programmes les plus recherchés")),
        ),
    )

    override val values: Sequence<Pair<SearchUiState, SearchHeaderState>> = sequenceOf(
        SearchUiState(isLoading = false, tvUiState = rows) to SearchHeaderState(),
        SearchUiState(isLoading = false, tvUiState = rows, isSearchResult = true) to SearchHeaderState(search = "renard"),
    )
}

/*
 * Supplies the localized strings for search labels and messages. When the Okoo mode use case
 * reports true at construction, it returns the kid-specific variants of the collections, programs
 * and empty-result strings. The videos and error strings are the same in both modes.
 */
package fr.telrobex.androidtv.search.domain

import fr.telrobex.androidtv.R
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider

class SearchResourceProvider(
    private val resourcesProvider: ResourcesProvider,
    isInOkooModeUseCase: IsInOkooModeUseCase,
) {
    /**
     * The mode is read once, when the object is built. Each getter fetches its string again on
     * every access, but always uses this captured mode.
     */
    private val isInOkooMode = isInOkooModeUseCase.invoke()

    val collectionLabel: String
        get() = resourcesProvider.getString(
            if (isInOkooMode) R.string.text_search_collections_for_kids else R.string.text_search_collections,
        )

    val programsLabel: String
        get() = resourcesProvider.getString(
            if (isInOkooMode) R.string.text_search_programs_for_kids else R.string.text_search_programs,
        )

    val videosLabel: String
        get() = resourcesProvider.getString(R.string.text_search_videos)

    val emptySearchResultText: String
        get() = resourcesProvider.getString(
            if (isInOkooMode) R.string.search_empty_results_text_for_kids else R.string.search_empty_results_text,
        )

    val searchErrorText: String
        get() = resourcesProvider.getString(R.string.search_error_text)
}

/*
 * Models the three states of a page screen: loaded with its name, sections, path and optional
 * background image and marker, still loading, or failed.
 */
package fr.telrobex.yatta.presentation.presenter.page

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.section.Section

sealed class PageDisplayState {
    /**
     * Only this state carries content; backgroundImage and markerPiano default to null so callers
     * may omit them.
     */
    data class Success(
        val pageName: String,
        val sections: List<Section>,
        val path: String,
        val backgroundImage: String? = null,
        val markerPiano: MarkerPiano? = null
    ) : PageDisplayState()

    data object Loading : PageDisplayState() {
        override fun toString(): String {
            return "Loading"
        }
    }

    data object Error : PageDisplayState() {
        override fun toString(): String {
            return "Error"
        }
    }
}

/*
 * Result of an interests page load: either a categories page or the InterestsException failure
 * marker.
 */
package fr.telrobex.yatta.domain.interests

import fr.telrobex.common.domain.Page

sealed class InterestsSliderPageResponse {
    data class InterestsResponse(val data: Page.CategoriesInterestsPage?) : InterestsSliderPageResponse()
    data object InterestsException : InterestsSliderPageResponse()
}

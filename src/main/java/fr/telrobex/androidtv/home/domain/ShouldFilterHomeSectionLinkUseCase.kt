/*
 * Returns true when cmpWrapper reports that recommendations are not allowed.
 */
package fr.telrobex.androidtv.home.domain

import fr.telrobex.cmp.CmpWrapper

class ShouldFilterHomeSectionLinkUseCase(private val cmpWrapper: CmpWrapper) {
    operator fun invoke(): Boolean = cmpWrapper.isRecommendationAllowed().not()
}

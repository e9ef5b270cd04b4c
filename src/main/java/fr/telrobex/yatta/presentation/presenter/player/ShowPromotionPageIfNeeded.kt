/*
 * Picks the promotion for a category. Only the exact, case-sensitive string "enfants" opens that
 * promotion page, and any other category posts DisplayNone.
 */
package fr.telrobex.yatta.presentation.presenter.player

internal suspend fun showPromotionPageIfNeeded(model: PlayerPageViewModel, category: String) {
    when (category) {
        "enfants" -> model.showOkooPromotionPage()
        else -> model.promotionDisplayState.postValue(PromotionDisplayState.DisplayNone)
    }
}

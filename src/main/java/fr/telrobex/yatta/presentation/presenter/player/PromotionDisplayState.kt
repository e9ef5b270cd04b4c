package fr.telrobex.yatta.presentation.presenter.player

/**
 * Tells the player which promotion to show: none or the Okoo one.
 */
sealed class PromotionDisplayState {
    object DisplayNone : PromotionDisplayState()

    object DisplayOkoo : PromotionDisplayState()
}

/*
 * Page background: either absent, or present with both a logo and an image.
 */
package fr.telrobex.yatta.presentation.presenter.page

sealed class BackgroundState {
    object Absent : BackgroundState()

    data class Present(val logo: String, val image: String) : BackgroundState()
}

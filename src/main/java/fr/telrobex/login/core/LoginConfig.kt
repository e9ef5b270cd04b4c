package fr.telrobex.login.core

/**
 * What the app tells the login library: its advertising id, the environment whose base URL every
 * login request goes to, its product, and the Piano site that login pages are tracked on.
 */
data class LoginConfig(
    val advertisingId: String,
    val activePreFillForm: Boolean,
    val environment: Environment,
    val product: Product,
    val isTablet: Boolean,
    val publicId: String? = null,
    val pianoSiteId: Int,
    val pianoDomain: String,
    val isMandatoryLogin: Boolean = false,
) {
    var visitorMode: VisitorMode = VisitorMode.EXEMPT
}

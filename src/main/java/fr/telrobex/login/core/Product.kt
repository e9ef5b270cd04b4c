package fr.telrobex.login.core

/**
 * The apps that use the login service. appProduct is the {app} segment of every login path; each
 * product signs its requests with a key per environment, read from the settings
 * `telrobex.login.<appProduct>.prodKey` and `telrobex.login.<appProduct>.preprodKey`.
 */
enum class Product {
    FRANCE_TV,
    FRANCE_TV_SPORT,
    FRANCE_INFO,
    FRANCE_TV_ANDROID_TV;

    val appProduct: String
        get() = name.lowercase().replace('_', '-')

    val prodKeyValue: String
        get() = System.getProperty("telrobex.login.$appProduct.prodKey", appProduct)

    val preprodKeyValue: String
        get() = System.getProperty("telrobex.login.$appProduct.preprodKey", appProduct)
}

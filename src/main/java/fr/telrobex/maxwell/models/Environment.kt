/*
 * Closed set of target servers: two fixed base URLs plus a custom URL supplied by the caller.
 */
package fr.telrobex.maxwell.models

public sealed class Environment(public open val url: String) {
    public data object PROD : Environment("https://maxwell.france.tv")
    public data object PREPROD : Environment("https://maxwell.telrobex-preprod.fr")
    public data class CUSTOM(override val url: String) : Environment(url)
}

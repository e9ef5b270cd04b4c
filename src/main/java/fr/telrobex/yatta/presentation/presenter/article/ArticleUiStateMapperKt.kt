/*
 * Prefixes each "<h" and "<p" with "<br/>" in article HTML.
 */
package fr.telrobex.yatta.presentation.presenter.article

internal fun String.insertLineBreaks() : String {
    return replace("<h", "<br/><h").replace("<p", "<br/><p")
}

/*
 * Pairs a title with a subtitle; `isNotEmpty` is true when either one is non-null and non-empty.
 */
package fr.telrobex.player.utils

class MetadataTitles(val title: String?, val subtitle: String?) {

    fun isNotEmpty() = !title.isNullOrEmpty() || !subtitle.isNullOrEmpty()

}

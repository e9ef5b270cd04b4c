/*
 * Three kinds of tab content, each giving the base class a label: Text passes its text, while Icon
 * and RemoteImage pass their description.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

sealed class TabType(val label: String) {
    data class Text(
        val text: String,
        val id: String? = null,
    ) : TabType(text)

    data class Icon(
        val iconResId: Int,
        val description: String,
    ) : TabType(description)

    data class RemoteImage(
        val url: String,
        val description: String,
    ) : TabType(description)
}

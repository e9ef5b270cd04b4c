/*
 * Holds a title and a subtitle, either of which can be left out.
 */
package fr.telrobex.yatta.presentation.view.compose.newinterests

data class TitleAndSubtitle(
    val title: String = "",
    val subTitle: String = ""
)

/*
 * Chooses whether a unit video's information shows its description (Custom) or an empty subtitle
 * (Default).
 */
package fr.telrobex.yatta.presentation.view.transformers

enum class VideoInformationOrientation {
    Default,
    Custom
}

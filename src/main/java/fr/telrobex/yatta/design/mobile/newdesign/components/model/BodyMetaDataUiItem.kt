/*
 * Defines a closed set of items for a body metadata section, so a when over them can be exhaustive
 * without an else branch. Most cases carry their own text data; ExpandText carries none.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.model

sealed interface BodyMetaDataUiItem {
    /**
     * Each subtype overrides text through its constructor, so code can read text from any
     * expandable description without knowing which one it is.
     */
    sealed class ExpandableDescription(open val text: String) : BodyMetaDataUiItem {
        data class Director(override val text: String) : ExpandableDescription(text)
        data class Reviewers(override val text: String) : ExpandableDescription(text)
        data class Presenter(override val text: String) : ExpandableDescription(text)
        data class Casting(override val text: String) : ExpandableDescription(text)
        data class Producer(override val text: String) : ExpandableDescription(text)
        data class Scenarists(override val text: String) : ExpandableDescription(text)
        data class ProductionCompany(override val text: String) : ExpandableDescription(text)
        data class Primes(override val text: String) : ExpandableDescription(text)
    }

    data class Text(val text: String, val maxLines: Int = 3) : BodyMetaDataUiItem

    data class Synopsis(val text: String) : BodyMetaDataUiItem
    data object ExpandText : BodyMetaDataUiItem
    data class BroadcastBox(val text: String) : BodyMetaDataUiItem
    /**
     * Either text may be null independently of the other.
     */
    data class Diffusion(
        val diffusionText: String?,
        val endDiffusionText: String?
    ) : BodyMetaDataUiItem
}

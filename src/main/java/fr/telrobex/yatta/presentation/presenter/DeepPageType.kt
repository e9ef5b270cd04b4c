/*
 * Sealed set of deep-link page targets that Parcelize can write into Android bundles and
 * kotlinx.serialization can encode. Unknown is a singleton case with no data.
 */
package fr.telrobex.yatta.presentation.presenter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import fr.telrobex.yatta.domain.section.mapper.SectionType

@Serializable
sealed class DeepPageType : Parcelable {

    @Parcelize
    data class Articles(val eventId: String): DeepPageType()
    @Parcelize
    data class Sections(val sectionId: Int): DeepPageType()
    @Parcelize
    data object Unknown : DeepPageType()
    /**
     * The private fields cannot be read from outside the class, but they still take part in
     * equals, hashCode and toString; sectionType may be null.
     */
    @Parcelize
    data class Tags(private val tagPath: String, private val sectionType: SectionType?) : DeepPageType()
    @Parcelize
    data class SubTags(val tagPath: String) : DeepPageType()
}

/*
 * Models a JSON item as a sealed hierarchy that kotlinx.serialization can decode, with one video
 * subtype holding text, flags, nested objects and dates, whose date fields go through
 * DateSerializer.
 */
package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.Serializable
import unnamed.DateSerializer

/**
 * Because the class is sealed and serializable, subtypes are encoded polymorphically: the JSON
 * carries a class discriminator, named type by default, whose value is the subclass's serial name,
 * which defaults to its fully qualified name.
 */
@Serializable
sealed class JsonItem {

    /**
     * No property has a default, so by default decoding needs every key present; non-null ones
     * like url, tags, isEnabled, isFree, isHidden, isAdult and isSponsored also reject null.
     */
    @Serializable
    class JsonVideo(
        val number: Int?,

        val title: String?,

        val subtitle: String?,

        val tags: List<String>,

        val itemType: JsonItemType?,

        val image: String?,

        val url: String,

        val isLive: Boolean?,

        val label: String?,

        val description: String?,

        @Serializable(with = DateSerializer::class)
        val startDate: Date?,

        @Serializable(with = DateSerializer::class)
        val endDate: Date?,

        @Serializable(with = DateSerializer::class)
        val publishDate: Date?,

        @Serializable(with = DateSerializer::class)
        val updateDate: Date?,

        @Serializable(with = DateSerializer::class)
        val expireDate: Date?,

        val shortTitle: String?,

        val program: JsonProgram?,

        val channel: JsonChannel?,

        val partner: JsonPartner?,

        val section: String?,

        val category: JsonCategory?,

        val isDrm: Boolean?,

        val isGeo: Boolean?,

        val isEnabled: Boolean,

        val transaction: JsonTransaction?,

        val code: String?,

        val slug: String?,

        val kind: String?,

        val isFree: Boolean,

        val isHidden: Boolean,

        val isAdult: Boolean,

        val rights: String?,

        val titleSeo: String?,

        val metaTitle: String?,

        val metaDescription: String?,

        val metaKeywords: String?,

        val event: JsonEvent?,

        val isSponsored: Boolean,

        val hasSubtitles: Boolean?,

        val audio: String?,

        val genres: List<String>?,

        val ref: String?,

        val externalRef: String?,

        val sourceRef: String?,

        val mediaRef: String?,

        val marker: JsonMarker?,

        val piano: JsonMarkerPiano?,

        val isPrivate: Boolean?,

        val tag: String?,

        val text: JsonText?,

        val duration: Int?,

    ) : JsonItem()

}

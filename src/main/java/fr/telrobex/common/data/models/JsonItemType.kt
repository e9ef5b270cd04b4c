/*
 * Lists the item kinds the JSON feeds carry, each constant bound to its wire string by
 * @SerialName, so decoding and encoding use those strings rather than the Kotlin names.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonItemType {
    @SerialName("program") PROGRAM,
    @SerialName("feuilleton") FEUILLETON,
    @SerialName("channel") CHANNEL,
    @SerialName("partner") PARTNER,
    @SerialName("categorie") CATEGORY,
    @SerialName("sous_categorie") SUBCATEGORY,
    @SerialName("collection") COLLECTION,
    @SerialName("region") REGION,
    @SerialName("event") EVENT,
    @SerialName("composite") COMPOSITE,
    @SerialName("article") ARTICLE,
    @SerialName("tag") TAG,
    @SerialName("sub_tag") SUB_TAG,
    @SerialName("integrale") INTEGRAL,
    @SerialName("film") FILM,
    @SerialName("episode") EPISODE,
    @SerialName("extrait") EXTRAIT,
    @SerialName("unitaire") UNITAIRE,
    @SerialName("bande-annonce") TRAILER,
    @SerialName("making-of") MAKING_OF,
    @SerialName("interview") INTERVIEW,
    @SerialName("teaser") TEASER,
    @SerialName("bonus") BONUS,
    @SerialName("resume") RESUME,
    @SerialName("flux") FLUX,
    @SerialName("section") PARTNER_SECTION
}

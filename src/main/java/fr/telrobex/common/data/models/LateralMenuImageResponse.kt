/*
 * Holds a lateral menu entry's default and activated pictograms, each decoded through
 * PictoSerializer; a missing JSON key leaves it null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LateralMenuImageResponse(
    @SerialName("picto_default")
    @Serializable(with = PictoSerializer::class)
    val pictoDefault: Picto? = null,
    @SerialName("picto_activated")
    @Serializable(with = PictoSerializer::class)
    val pictoActivated: Picto? = null,
)

/*
 * Represents one query parameter rule from the gateway JSON: a key with either a fixed value or a
 * list of dynamic sources, plus a nullable consent flag. getDynamicValue resolves those sources
 * from the player configuration, and the Parcel methods copy all four fields in order.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import fr.telrobex.player.config.FtvPlayerConfiguration

data class CustomQuery constructor(
    @SerializedName("key")
    val key: String? = null,

    @SerializedName("consent")
    val consent: Boolean? = null,

    @SerializedName("value")
    val value: String? = null,

    @SerializedName("dynamic")
    val dynamic: List<String>? = null
) : Parcelable {

    /**
     * Tries each source name in list order and returns the first non-empty result, skipping
     * unknown names and empty values. With ["gaid", "publicId"] and an empty advertisingId,
     * publicId is returned. The consent parameter, not the property of the same name, feeds
     * "consent.ad".
     */
    fun getDynamicValue(consent: String?): String? {
        return dynamic?.firstNotNullOfOrNull { key ->
            when (key) {
                "publicId" -> FtvPlayerConfiguration.publicId
                "userId" -> FtvPlayerConfiguration.publicId
                "consent.ad" -> consent
                "gaid" -> FtvPlayerConfiguration.advertisingId
                "externalUserId" -> FtvPlayerConfiguration.userPartnerId
                else -> null
            }.takeUnless { it.isNullOrEmpty() }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(key)
        // A presence flag precedes the nullable value
        if (consent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (consent) 1 else 0)
        }
        parcel.writeString(value)
        // A null list round-trips as null through createStringArrayList.
        parcel.writeStringList(dynamic)
    }

    companion object CREATOR : Parcelable.Creator<CustomQuery> {
        override fun createFromParcel(parcel: Parcel): CustomQuery {
            return CustomQuery(
                key = parcel.readString(),
                consent = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                value = parcel.readString(),
                dynamic = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<CustomQuery?> {
            return arrayOfNulls(size)
        }
    }
}

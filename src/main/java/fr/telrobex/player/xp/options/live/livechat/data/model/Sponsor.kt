/*
 * A sponsor mapped from JSON by Gson, with a logo URL and a name, that can be parceled on its own
 * or inline within a Program's sponsor list.
 */
package fr.telrobex.player.xp.options.live.livechat.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Sponsor(
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("name") val name: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Sponsor) return false

        if (logoUrl != other.logoUrl) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // The null-safe hashCode gives 0 for null, so Sponsor(null, null) hashes to 0.
        var result = logoUrl.hashCode()
        result = 31 * result + (name.hashCode())
        return result
    }

    override fun toString(): String {
        return "Sponsor(logoUrl=$logoUrl, name=$name)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The two strings are written with no flags or length, so createFromParcel must read them
        // in the same order, logoUrl then name. Program depends on this fixed layout when it reads
        // its sponsors back.
        parcel.writeString(logoUrl)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sponsor> {
            override fun createFromParcel(parcel: Parcel) = Sponsor(
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Sponsor?> {
                return arrayOfNulls(size)
            }
        }
    }
}

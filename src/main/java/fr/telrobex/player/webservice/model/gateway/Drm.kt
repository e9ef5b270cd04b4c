/*
 * Holds DRM settings parsed from JSON by Gson and passes them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds the object by
 * reading them back in that same order.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Drm(
    @field:SerializedName("active")
    val active: Boolean?,
    @field:SerializedName("drm_type")
    val drmType: String?,
    @field:SerializedName("license_type")
    val licenseType: String?,
    @field:SerializedName("laUrl")
    val laUrl: String?,
    @field:SerializedName("account_id")
    val accountId: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag tells whether active is present
        active?.apply {
            dest.writeInt(1)
            dest.writeInt(if (this) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(drmType)
        dest.writeString(licenseType)
        dest.writeString(laUrl)
        dest.writeString(accountId)
    }

    companion object CREATOR : Parcelable.Creator<Drm> {
        override fun createFromParcel(parcel: Parcel) =
            Drm(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<Drm>(size)
    }
}

/*
 * Carries an optional download quality and image URL, compares and hashes instances by those two
 * values, and moves them between Android components as a Parcelable.
 */
package fr.telrobex.player.offline.config

import android.os.Parcel
import android.os.Parcelable

import fr.telrobex.player.offline.FtvOfflineQuality

/**
 * Cette classe contient les options de téléchargement
 * @param quality : qualité de téléchargement
 * @param image : URL de l'image
 */
class FtvOfflineOptions(
    val quality: FtvOfflineQuality? = null,
    val image: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FtvOfflineOptions) return false

        if (quality != other.quality) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = quality?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "FtvOfflineOptions(quality=$quality, image=$image)"

    /**
     * Writes a marker int before the quality, 1 followed by the enum name, or 0 alone for null,
     * and then the image string, which may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        quality?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(image)
    }

    class Creator : Parcelable.Creator<FtvOfflineOptions> {
        /**
         * Reads the fields back in the same order as writeToParcel; valueOf throws if the stored
         * name matches no FtvOfflineQuality constant.
         */
        override fun createFromParcel(parcel: Parcel) = FtvOfflineOptions(
            if (parcel.readInt() == 0) null
            else FtvOfflineQuality.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<FtvOfflineOptions>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FtvOfflineOptions> = Creator()
    }
}

/*
 * Holds a video logo's drawable resource id and url, and writes them to and rebuilds them from a
 * Parcel through CREATOR.
 */
package fr.telrobex.player.core.init

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * FtvVideoLogo
 *
 * Logo of a video, defined by a drawable resource id or an url.
 */
data class FtvVideoLogo private constructor(
    @DrawableRes val resId: Int?,
    val url: String?
) : Parcelable {
    /**
     * Leaves url null, since the main constructor is private.
     */
    constructor(@DrawableRes resId: Int) : this(
        resId = resId,
        url = null
    )

    /**
     * Reads resId then url in the order writeToParcel writes them; a null resId comes back as 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * The reading constructor depends on this write order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resId ?: 0)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FtvVideoLogo> {
        override fun createFromParcel(parcel: Parcel): FtvVideoLogo {
            return FtvVideoLogo(parcel)
        }

        override fun newArray(size: Int): Array<FtvVideoLogo?> {
            return arrayOfNulls(size)
        }
    }
}

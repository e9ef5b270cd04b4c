/*
 * Carries the media, offline options, title and image URL of one download as the payload of a
 * DownloadRequest. It is written through Parcelable so that FtvDownloader can rebuild it from the
 * request's bytes.
 */
package fr.telrobex.player.offline.exo

import android.os.Parcel
import android.os.Parcelable
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.offline.config.FtvOfflineOptions

internal data class FtvDownloaderData(
    val ftvVideo: FtvMedia.FtvVideo?,
    val options: FtvOfflineOptions?,
    val title: String?,
    val imageUrl: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(ftvVideo, flags)
        // Options are preceded by a 1 or 0 flag so that null can be detected on read. The field
        // order here must match createFromParcel exactly.
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            options.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FtvDownloaderData> {
            override fun createFromParcel(parcel: Parcel): FtvDownloaderData {
                // Arguments are evaluated left to right, so the fields are read back in the order
                // writeToParcel wrote them.
                return FtvDownloaderData(
                    parcel.readParcelable(FtvDownloaderData::class.java.classLoader),
                    if (parcel.readInt() == 0) null else FtvOfflineOptions.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FtvDownloaderData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

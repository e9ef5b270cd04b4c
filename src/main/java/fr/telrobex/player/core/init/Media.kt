/*
 * Describes one playable media item and lets it be passed between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must cover the same fields in the same
 * order, because the parcel holds values without names. Each nullable list is preceded by an int
 * flag, 0 for null and 1 for present. The id defaults to a new random UUID, so a rebuilt copy
 * keeps its identity only through the parcel or an explicit argument.
 */
package fr.telrobex.player.core.init

import android.os.Parcel
import android.os.Parcelable
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.HighlightList
import java.util.Date
import java.util.UUID

data class Media(
  val id: UUID = UUID.randomUUID(),
  var contentId: String? = null,
  var url: String? = null,
  var originalManifestUrl: String? = null,
  var duration: Int = -1,
  var live: Boolean = false,
  var segmentList: TimeshiftSegmentList? = null,
  var highlightList: HighlightList? = null,
  var token: String? = null,
  var workflow: String = "",
  var type: FtvMedia.Type = FtvMedia.Type.ID,
  var licenseKey: ByteArray? = null,
  var expirationDate: Date? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(id)
        parcel.writeString(contentId)
        parcel.writeString(url)
        parcel.writeString(originalManifestUrl)
        parcel.writeInt(duration)
        // Booleans are stored as ints, and reading treats any nonzero value as true.
        parcel.writeInt(if (live) 1 else 0)
        // The flag must come just before the list's own data, because reading checks it and then
        // hands the same parcel to the list's CREATOR.
        if (segmentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            segmentList?.writeToParcel(parcel, flags)
        }
        if (highlightList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            highlightList?.writeToParcel(parcel, flags)
        }
        parcel.writeString(token)
        parcel.writeString(workflow)
        // Stored by constant name, so renaming a FtvMedia.Type constant makes valueOf throw when
        // it reads a parcel written under the old name.
        parcel.writeString(type.name)
        // A null key is written as length -1, which createByteArray turns back into null.
        parcel.writeByteArray(licenseKey)
        parcel.writeSerializable(expirationDate)
    }

    class Creator : Parcelable.Creator<Media> {

        override fun createFromParcel(parcel: Parcel): Media {
            // Named arguments are evaluated in source order here, so these reads must match the
            // write sequence above one for one.
            return Media(
                id = parcel.readSerializable() as UUID,
                contentId = parcel.readString(),
                url = parcel.readString(),
                originalManifestUrl = parcel.readString(),
                duration = parcel.readInt(),
                live = parcel.readInt() != 0,
                segmentList = if (parcel.readInt() == 0) null else TimeshiftSegmentList.CREATOR.createFromParcel(parcel),
                highlightList = if (parcel.readInt() == 0) null else HighlightList.CREATOR.createFromParcel(parcel),
                token = parcel.readString(),
                workflow = parcel.readString()!!,
                type = FtvMedia.Type.valueOf(parcel.readString()!!),
                licenseKey = parcel.createByteArray(),
                expirationDate = parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = Creator()
    }
}

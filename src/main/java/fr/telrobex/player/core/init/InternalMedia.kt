/*
 * Holds one playable media's identity, stream URLs, live flag, optional timeshift segments and
 * highlights, token, license key, expiry and country code, and passes it between Android
 * components as a Parcelable. A Parcel carries no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Adding, removing or
 * reordering a property means changing both methods together.
 */
package fr.telrobex.player.core.init

import android.os.Parcel
import android.os.Parcelable

import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.HighlightList

import java.util.Date
import java.util.UUID

/**
 * Each new instance gets its own random UUID, while a parceled copy keeps the sender's UUID.
 * Because id is part of the data class, two medias with otherwise equal fields still differ in
 * equality.
 */
data class InternalMedia(
        private val id: UUID = UUID.randomUUID(),
        var contentId: String? = null,
        var url: String? = null,
        var originalManifestUrl: String? = null,
        var duration: Int = 0,
        var live: Boolean = false,
        var segmentList: TimeshiftSegmentList? = null,
        var highlightList: HighlightList? = null,
        var token: String? = null,
        var type: FtvMedia.Type = FtvMedia.Type.ID,
        var licenseKey: ByteArray? = null,
        var expirationDate: Date? = null,
        var countryCode: String? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeSerializable(id)
        writeString(contentId)
        writeString(url)
        writeString(originalManifestUrl)
        writeInt(duration)
        // Booleans travel as 1 or 0 through the private toInt helper, and the reader takes any
        // nonzero value as true.
        writeInt(live.toInt())
        // A 0 or 1 marker comes before each nested list, so the reader knows whether a list body
        // follows; nothing else is written for a null list.
        if (segmentList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            segmentList?.writeToParcel(this, flags)
        }
        if (highlightList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            highlightList?.writeToParcel(this, flags)
        }
        writeString(token)
        // The enum is sent by its name and read back with valueOf, which throws on a name the
        // reader's Type does not have.
        writeString(type.name)
        // A null key is written as length -1, which createByteArray reads back as null.
        writeByteArray(licenseKey)
        writeSerializable(expirationDate)
        writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the name CREATOR when it rebuilds InternalMedia from a
     * Parcel.
     */
    internal companion object CREATOR : Parcelable.Creator<InternalMedia> {
        override fun createFromParcel(parcel: Parcel): InternalMedia {
            return InternalMedia(
                    id = parcel.readSerializable() as UUID,
                    contentId = parcel.readString(),
                    url = parcel.readString(),
                    originalManifestUrl = parcel.readString(),
                    duration = parcel.readInt(),
                    live = parcel.readInt().toBoolean(),
                    segmentList = if (parcel.readInt() == 0) {
                        null
                    } else {
                        TimeshiftSegmentList.CREATOR.createFromParcel(parcel)
                    },
                    highlightList = if (parcel.readInt() == 0) {
                        null
                    } else {
                        HighlightList.CREATOR.createFromParcel(parcel)
                    },
                    token = parcel.readString(),
                    type = FtvMedia.Type.valueOf(parcel.readString()!!),
                    licenseKey = parcel.createByteArray(),
                    expirationDate = parcel.readSerializable() as Date?,
                    countryCode = parcel.readString())
        }

        override fun newArray(size: Int): Array<InternalMedia?> {
            return arrayOfNulls(size)
        }

        private fun Boolean.toInt(): Int {
            return if (this) 1 else 0
        }

        private fun Int.toBoolean(): Boolean {
            return this != 0
        }
    }
}

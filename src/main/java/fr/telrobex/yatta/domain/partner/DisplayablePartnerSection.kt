/*
 * Holds a partner section as a ContentItem that can be passed between Android components as a
 * Parcel, and compares instances by value over all five constructor fields. A Parcel stores no
 * field names, so writeToParcel and PartnerSectionCreator.createFromParcel must handle the fields
 * in the same order. equals and hashCode use the same fields, so equal sections always hash alike.
 */
package fr.telrobex.yatta.domain.partner

import android.os.Parcel
import android.os.Parcelable

import fr.telrobex.tracking.models.MarkerPiano

import fr.telrobex.yatta.domain.content.ContentItem
import fr.telrobex.yatta.presentation.view.common.ViewType

class DisplayablePartnerSection(
    override val id: Int,
    override val viewType: ViewType,
    override val label: String,
    override var markerPiano: MarkerPiano?,
    val sectionPath: String
) : ContentItem(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The enum is stored by its name and read back with ViewType.valueOf, which throws if the
        // string does not match a constant.
        dest.writeString(viewType.name)
        dest.writeString(label)
        // markerPiano may be null; writeParcelable records the null, so readParcelable returns
        // null on the reading side.
        dest.writeParcelable(markerPiano, flags)
        dest.writeString(sectionPath)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayablePartnerSection) return false

        if (id != other.id) return false
        if (viewType != other.viewType) return false
        if (label != other.label) return false
        if (markerPiano != other.markerPiano) return false
        if (sectionPath != other.sectionPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (markerPiano?.hashCode() ?: 0)
        result = 31 * result + sectionPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisplayablePartnerSection(id=$id, viewType=$viewType, label=$label, markerPiano=$markerPiano, sectionPath=$sectionPath)"
    }

    class PartnerSectionCreator : Parcelable.Creator<DisplayablePartnerSection> {
        override fun newArray(size: Int): Array<DisplayablePartnerSection?> = arrayOfNulls(size)

        /**
         * Reads in the same order as writeToParcel: id, viewType, label, markerPiano, sectionPath.
         * Each !! throws if a string that must be non-null comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = DisplayablePartnerSection(
            parcel.readInt(),
            ViewType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readParcelable(DisplayablePartnerSection::class.java.classLoader),
            parcel.readString()!!
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayablePartnerSection> = PartnerSectionCreator()
    }
}

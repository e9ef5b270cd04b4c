/*
 * Carries a program's display, channel and tracking fields across Android Parcel boundaries, such
 * as Intent extras or saved state. writeToParcel emits each field in declaration order and
 * ProgramCreator reads them back in that same order, so the two lists must change together.
 * Booleans travel as 1/0 ints, nullable ints as a flag int with an optional value, the nested
 * tracking object inline, and the program type by enum name.
 */
package fr.telrobex.androidtv.utils.parcelableItem

import android.os.Parcel
import android.os.Parcelable
import unnamed.ParcelUtils
import fr.telrobex.common.domain.ProgramType

data class ParcelableProgram(
    val id: Int,
    val path: String,
    val title: String,
    val subTitle: String?,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val shouldBlurBackground: Boolean,
    val shouldBoldSubtitle: Boolean,
    val trackingProgram: ParcelableTrackingProgram,
    val channel: String?,
    val channelLogo: Int?,
    val channelLogoWhiteCentred: Int?,
    val canUseLogo: Boolean,
    val logoUrl: String?,
    val description: String?,
    val synopsis: String?,
    val totalEpisodes: Int?,
    val broadcastBox: String?,
    val isSponsored: Boolean,
    val programLink: String?,
    val programType: ProgramType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableProgram> = ProgramCreator()
    }

    /**
     * Zero means no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(path)
            writeString(title)
            writeString(subTitle)
            writeString(imageUrl)
            writeString(backgroundImageUrl)
            writeInt(if (shouldBlurBackground) 1 else 0)
            writeInt(if (shouldBoldSubtitle) 1 else 0)
            // Written inline without a class name, so the reader must call
            // ParcelableTrackingProgram.CREATOR at this exact position.
            trackingProgram.writeToParcel(dest, flags)
            writeString(channel)
            // Nullable ints are written as a presence flag followed by the value
            if (channelLogo == null) {
                writeInt(0)
            } else {
                // On read, the first int decides: 0 gives null, and anything else makes the reader
                // take the next int as the value.
                ParcelUtils.writeParcelInt(dest, 1, channelLogo)
            }
            if (channelLogoWhiteCentred == null) {
                writeInt(0)
            } else {
                ParcelUtils.writeParcelInt(dest, 1, channelLogoWhiteCentred)
            }
            writeInt(if (canUseLogo) 1 else 0)
            writeString(logoUrl)
            writeString(description)
            writeString(synopsis)
            if (totalEpisodes == null) {
                writeInt(0)
            } else {
                ParcelUtils.writeParcelInt(dest, 1, totalEpisodes)
            }
            writeString(broadcastBox)
            writeInt(if (isSponsored) 1 else 0)
            writeString(programLink)
            // Stored by name so that valueOf can rebuild it; renaming a ProgramType constant makes
            // valueOf throw IllegalArgumentException for parcels written with the old name.
            writeString(programType.name)
        }
    }

    class ProgramCreator : Parcelable.Creator<ParcelableProgram> {
        override fun createFromParcel(parcel: Parcel): ParcelableProgram {
            // Arguments follow the constructor order, which mirrors the write order; path and
            // title use !! because they are non-null in the class.
            return ParcelableProgram(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                ParcelableTrackingProgram.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                ProgramType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ParcelableProgram?> = arrayOfNulls(size)
    }
}

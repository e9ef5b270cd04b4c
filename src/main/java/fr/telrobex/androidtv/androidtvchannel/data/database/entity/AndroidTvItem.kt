/*
 * Carries one TV catalogue item as a mutable data class that can travel both through kotlinx
 * serialization and through an Android Parcel. The Parcel path is written by hand: writeToParcel
 * appends every field in a fixed sequence, and CREATOR.createFromParcel reads that same sequence
 * back into the constructor, so the two lists must always change together. Nullable numbers and
 * the enum are prefixed with an int presence flag, booleans become ints, and strings go through
 * writeString directly. The companion also provides toSearchableTitle, which the constructor uses
 * as the default for searchableTitle.
 */
package fr.telrobex.androidtv.androidtvchannel.data.database.entity

import android.os.Parcel
import android.os.Parcelable
import fr.telrobex.common.data.models.JsonItemType
import java.text.Normalizer
import kotlinx.serialization.Serializable

/**
 * When serialized input omits searchableTitle, the default expression derives it from the decoded
 * title. Because that default is evaluated only at construction, assigning title later leaves
 * searchableTitle unchanged: a title of "Été" gives "ete" until a new instance is built.
 */
@Serializable
data class AndroidTvItem(
    var id: Long = 0,
    var channelId: Long = -1,
    var title: String = "",
    var searchableTitle: String = toSearchableTitle(title),
    var description: String = "",
    var posterArtUrl16x9: String = "",
    var posterArtUrl3x4: String = "",
    var programPosterArtUrl16x9: String = "",
    var type: Int = 0,
    var durationMillis: Long? = null,
    var episode: Int? = null,
    var season: Int? = null,
    var broadcastBeginDate: String? = null,
    var broadcastEndDate: String? = null,
    var programPath: String = "",
    var collectionPath: String = "",
    var subTitle: String? = null,
    var imageUrl: String? = null,
    var backgroundImageUrl: String? = null,
    var shouldBlurBackground: Boolean = false,
    var shouldBoldSubtitle: Boolean = false,
    var canUseLogo: Boolean = false,
    var logoUrl: String? = null,
    var siId: String = "",
    var channel: String? = null,
    var channelImage: Int? = null,
    var channelLogoWhiteCentred: Int? = null,
    var adsDisabled: Boolean = false,
    var label: String? = null,
    var isLive: Boolean = false,
    var programTitle: String? = null,
    var programId: Int? = null,
    var episodeTitle: String? = null,
    var synopsis: String? = null,
    var totalEpisodes: Int? = null,
    var broadcastBox: String? = null,
    var metadataType: JsonItemType? = null,
    var isLoginNeeded: Boolean = false
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AndroidTvItem> =
            object : Parcelable.Creator<AndroidTvItem> {
                // Reads the fields in the order written by writeToParcel
                override fun createFromParcel(source: Parcel): AndroidTvItem =
                    AndroidTvItem(
                        id = source.readLong(),
                        channelId = source.readLong(),
                        title = source.readString()!!,
                        searchableTitle = source.readString()!!,
                        description = source.readString()!!,
                        posterArtUrl16x9 = source.readString()!!,
                        posterArtUrl3x4 = source.readString()!!,
                        programPosterArtUrl16x9 = source.readString()!!,
                        type = source.readInt(),
                        durationMillis = if (source.readInt() == 0) null else source.readLong(),
                        episode = if (source.readInt() == 0) null else source.readInt(),
                        season = if (source.readInt() == 0) null else source.readInt(),
                        broadcastBeginDate = source.readString(),
                        broadcastEndDate = source.readString(),
                        programPath = source.readString()!!,
                        collectionPath = source.readString()!!,
                        subTitle = source.readString(),
                        imageUrl = source.readString(),
                        backgroundImageUrl = source.readString(),
                        shouldBlurBackground = source.readInt() != 0,
                        shouldBoldSubtitle = source.readInt() != 0,
                        canUseLogo = source.readInt() != 0,
                        logoUrl = source.readString(),
                        siId = source.readString()!!,
                        channel = source.readString(),
                        channelImage = if (source.readInt() == 0) null else source.readInt(),
                        channelLogoWhiteCentred = if (source.readInt() == 0) null else source.readInt(),
                        adsDisabled = source.readInt() != 0,
                        label = source.readString(),
                        isLive = source.readInt() != 0,
                        programTitle = source.readString(),
                        programId = if (source.readInt() == 0) null else source.readInt(),
                        episodeTitle = source.readString(),
                        synopsis = source.readString(),
                        totalEpisodes = if (source.readInt() == 0) null else source.readInt(),
                        broadcastBox = source.readString(),
                        metadataType = if (source.readInt() == 0) null else JsonItemType.valueOf(source.readString()!!),
                        isLoginNeeded = source.readInt() != 0
                    )

                // Returns an all-null array of the requested size, which the Parcel machinery
                // fills when it reads typed arrays of this class.
                override fun newArray(size: Int): Array<AndroidTvItem?> = arrayOfNulls(size)
            }

        // Builds the accent-free, lower-case form of a title used for search
        fun toSearchableTitle(title: String): String =
            Normalizer.normalize(title, Normalizer.Form.NFD)
                .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
                .lowercase()
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the special content this bitmask
     * can flag.
     */
    override fun describeContents(): Int = 0

    /**
     * run makes dest the receiver, so each bare writeX call targets the parcel. flags is not
     * consulted, since no nested Parcelable is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeLong(id)
        writeLong(channelId)
        writeString(title)
        writeString(searchableTitle)
        writeString(description)
        writeString(posterArtUrl16x9)
        writeString(posterArtUrl3x4)
        writeString(programPosterArtUrl16x9)
        writeInt(type)
        // Nullable numbers use a presence flag. Null writes only 0, while a value writes 1 and
        // then the number. A durationMillis of 5400000 therefore takes an int plus a long, and
        // null takes one int. The reader checks the flag before it reads any value.
        if (durationMillis == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(durationMillis!!)
        }
        if (episode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(episode!!)
        }
        if (season == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(season!!)
        }
        writeString(broadcastBeginDate)
        writeString(broadcastEndDate)
        writeString(programPath)
        writeString(collectionPath)
        writeString(subTitle)
        writeString(imageUrl)
        writeString(backgroundImageUrl)
        // Booleans are stored as 1 or 0 and read back as true for any non-zero int.
        writeInt(if (shouldBlurBackground) 1 else 0)
        writeInt(if (shouldBoldSubtitle) 1 else 0)
        writeInt(if (canUseLogo) 1 else 0)
        writeString(logoUrl)
        writeString(siId)
        writeString(channel)
        if (channelImage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(channelImage!!)
        }
        if (channelLogoWhiteCentred == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(channelLogoWhiteCentred!!)
        }
        writeInt(if (adsDisabled) 1 else 0)
        writeString(label)
        writeInt(if (isLive) 1 else 0)
        writeString(programTitle)
        if (programId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(programId!!)
        }
        writeString(episodeTitle)
        writeString(synopsis)
        if (totalEpisodes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(totalEpisodes!!)
        }
        writeString(broadcastBox)
        // The enum is written as its constant name after the flag, so reading depends on names
        // rather than ordinal positions. Renaming a JsonItemType constant makes data written under
        // the old name fail in valueOf.
        if (metadataType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(metadataType?.name)
        }
        writeInt(if (isLoginNeeded) 1 else 0)
        // Ends the run block with Unit so its value matches the Unit return type of writeToParcel.
        Unit
    }
}

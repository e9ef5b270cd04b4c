/*
 * Holds the playback description of one video as parsed by Gson from the gateway's JSON keys, and
 * flattens it into an Android Parcel. writeToParcel writes ints, strings and nested objects in a
 * fixed order. Before each nullable nested object it writes a 1 or 0 flag. createFromParcel reads
 * the values back in exactly that order and passes them positionally to the constructor. Any field
 * added, removed or moved must change the same way in both methods, or every later value is read
 * from the wrong place.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only url and token are var, so they alone can be replaced after construction; every other field
 * is fixed once built.
 */
data class Video(
    @SerializedName("duration")
    val duration: Int = -1,

    @SerializedName("is_live")
    val isLive: Boolean = false,

    @SerializedName("is_highlightable")
    val isHighlightable: Boolean = false,

    @SerializedName("has_highlights")
    val hasHighlights: Boolean = false,

    @SerializedName("is_epgable")
    val isEpgable: Boolean = false,

    @SerializedName("spritesheets")
    val spriteSheets: List<SpriteSheet>? = null,

    @SerializedName("drm")
    val drm: Drm?,

    @SerializedName("dai_type")
    val daiType: String?,

    @SerializedName("format")
    val format: String?,

    @SerializedName("code_erreur")
    val codeErreur: String?,

    @SerializedName("offline_rights")
    val hasOfflineRights: Boolean = false,

    @SerializedName("url")
    var url: String?,

    @SerializedName("CERT")
    val cert: String?,

    @SerializedName("embed")
    val isEmbed: Boolean = false,

    @SerializedName("token")
    var token: Token?,

    @SerializedName("timeshiftable")
    val timeshiftable: String?,


    @SerializedName("coming_next")
    val comingNext: SkipSection?,

    @SerializedName("offline")
    val offline: Offline?,

    @SerializedName("skip_intro")
    val skipIntro: SkipSection?,

    @SerializedName("previously")
    val skipRecap: SkipSection?,

    @SerializedName("closing_credits")
    val closingCredits: ClosingCredits?
) : Parcelable {

    /**
     * Returns 0 because no flagged special contents, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(duration)
            // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            writeInt(if (isLive) 1 else 0)
            writeInt(if (isHighlightable) 1 else 0)
            writeInt(if (hasHighlights) 1 else 0)
            writeInt(if (isEpgable) 1 else 0)

            // A null list writes only the flag 0, while an empty list writes 1 then a count of 0,
            // so null and empty stay distinct after reading back.
            if (spriteSheets == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(spriteSheets.size)
                spriteSheets.forEach { it.writeToParcel(dest, flags) }
            }

            if (drm == null) {
                writeInt(0)
            } else {
                writeInt(1)
                drm.writeToParcel(this, flags)
            }
            writeString(daiType)
            writeString(format)
            writeString(codeErreur)
            writeInt(if (hasOfflineRights) 1 else 0)
            writeString(url)
            writeString(cert)
            writeInt(if (isEmbed) 1 else 0)

            // The local copy is needed because token is a var and cannot be smart-cast; it also
            // keeps the null check and the write on the same value.
            val token = token
            if (token == null) {
                writeInt(0)
            } else {
                writeInt(1)
                token.writeToParcel(this, flags)
            }
            writeString(timeshiftable)

            // comingNext, skipIntro and skipRecap all have the SkipSection type, so only their
            // position tells them apart; swapping their order here or in the reader swaps the
            // values silently.
            if (comingNext == null) {
                writeInt(0)
            } else {
                writeInt(1)
                comingNext.writeToParcel(this, flags)
            }

            if (offline == null) {
                writeInt(0)
            } else {
                writeInt(1)
                offline.writeToParcel(this, flags)
            }

            if (skipIntro == null) {
                writeInt(0)
            } else {
                writeInt(1)
                skipIntro.writeToParcel(this, flags)
            }

            if (skipRecap == null) {
                writeInt(0)
            } else {
                writeInt(1)
                skipRecap.writeToParcel(this, flags)
            }

            if (closingCredits == null) {
                writeInt(0)
            } else {
                writeInt(1)
                closingCredits.writeToParcel(this, flags)
            }
        }
    }

    /**
     * The companion is named CREATOR so that Android finds the Parcelable.Creator it needs to
     * rebuild a Video.
     */
    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(source: Parcel): Video {
            return with(source) {
                // Arguments follow the constructor's parameter order and the write order; for
                // example, after the five leading ints, the sixth int read is the sprite sheet
                // presence flag.
                Video(
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    if (readInt() == 0) null else readInt().let { count ->
                        ArrayList<SpriteSheet>(count).apply {
                            // Each SpriteSheet reads its own values from the shared source in
                            // turn, so the count read just before must match the number of
                            // elements written.
                            repeat(count) { add(SpriteSheet.createFromParcel(source)) }
                        }
                    },
                    if (readInt() == 0) null else Drm.createFromParcel(source),
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    readInt() != 0,
                    if (readInt() == 0) null else Token.CREATOR.createFromParcel(source),
                    readString(),
                    if (readInt() == 0) null else SkipSection.createFromParcel(source),
                    if (readInt() == 0) null else Offline.CREATOR.createFromParcel(source),
                    if (readInt() == 0) null else SkipSection.createFromParcel(source),
                    if (readInt() == 0) null else SkipSection.createFromParcel(source),
                    if (readInt() == 0) null else ClosingCredits.createFromParcel(source)
                )
            }

        }

        /**
         * Gives a null-filled array of the requested size, as Parcel needs for arrays of Video.
         */
        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}

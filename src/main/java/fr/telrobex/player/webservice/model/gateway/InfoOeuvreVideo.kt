/*
 * Holds one video work's data as Gson parses it from the keys markers, meta, video and draribex,
 * and lets it be passed between Android components as a Parcelable. Most getters read through to
 * meta, video or the current markers and return null when any link on the way is null. Markers can
 * be replaced at runtime through currentMarkers, and latestMarkers picks which set to use, so npaw
 * and the ad identifiers follow the replacement. writeToParcel and Creator.createFromParcel handle
 * the four fields in the same order.
 */
package fr.telrobex.player.webservice.model.gateway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class InfoOeuvreVideo(
    @SerializedName("markers") override var markers: Markers?,
    @SerializedName("meta") override val meta: Meta?,
    @SerializedName("video") val video: Video?,
    @SerializedName("draribex") val draribex: Draribex?
) : Parcelable, InfoOeuvre {

    @Transient
    var currentMarkers: Markers? = null

    enum class TimeshiftMode {
        NONE, MANUAL, AUTO
    }

    override val id get() = meta?.id

    /**
     * Null when the video, its token or the token's dai value is missing.
     */
    val mediaTailorUrl
        get() = token?.dai

    override val title get() = meta?.title

    override val additionalTitle get() = meta?.additionalTitle

    override val imageUrl get() = meta?.imageUrl

    override val npaw get() = latestMarkers?.npaw

    /**
     * Falls back to 0 when video or its duration is null, so a missing duration reads the same as
     * a zero duration.
     */
    val realDuration get() = video?.duration ?: 0
    val comingNext get() = video?.comingNext
    val skipIntro get() = video?.skipIntro
    val skipRecap get() = video?.skipRecap
    val offline get() = video?.offline
    val broadcastedAt: Date? get() = meta?.broadcasted_at
    val token: Token?  get() = video?.token
    /**
     * Only the first sprite sheet is used; an empty or missing list gives null.
     */
    val spriteSheet get() = video?.spriteSheets?.firstOrNull()

    /**
     * Compares the raw string for an exact match: "manuel" gives MANUAL, "auto" gives AUTO, and
     * anything else, including null or "Auto", gives NONE.
     */
    val timeshiftMode: TimeshiftMode get() = when (video?.timeshiftable) {
        TIMESHIFTABLE_MANUAL -> TimeshiftMode.MANUAL
        TIMESHIFTABLE_AUTO -> TimeshiftMode.AUTO
        else -> TimeshiftMode.NONE
    }

    // Markers set at runtime take precedence over the initial ones
    val latestMarkers: Markers?
        get() {
            return currentMarkers ?: markers
        }

    /**
     * These ad identifiers read through latestMarkers, so they change as soon as currentMarkers is
     * set.
     */
    val csid
        get() = latestMarkers?.pub?.csid

    val afid: String?
        get() = latestMarkers?.pub?.afid

    val caid: String?
        get() = latestMarkers?.pub?.caid

    val sfid: String?
        get() = latestMarkers?.pub?.sfid

    val support: String?
        get() = latestMarkers?.pub?.support

    val capping: Long?
        get() = latestMarkers?.pub?.capping

    /**
     * Each field is written as an int flag (0 for null, 1 for present) followed by its own data,
     * in the order markers, meta, video, draribex. Creator reads in the same order, so both sides
     * must change together. currentMarkers is not written and is lost after a parcel round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (markers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // markers is a var, so Kotlin cannot smart-cast it after the null check, and the !! is
            // required here.
            markers!!.writeToParcel(parcel, flags)
        }
        if (meta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            meta.writeToParcel(parcel, flags)
        }
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        if (draribex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            draribex.writeToParcel(parcel, flags)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TIMESHIFTABLE_MANUAL = "manuel"
        const val TIMESHIFTABLE_AUTO = "auto"

        @JvmField
        val CREATOR: Parcelable.Creator<InfoOeuvreVideo> = Creator()
    }

    class Creator : Parcelable.Creator<InfoOeuvreVideo> {
        /**
         * Kotlin evaluates the arguments left to right, so each readInt consumes a presence flag
         * right before its nested creator reads that object's data.
         */
        override fun createFromParcel(parcel: Parcel) = InfoOeuvreVideo(
            if (parcel.readInt() == 0) null else Markers.CREATOR.createFromParcel(
                parcel
            ),
            if (parcel.readInt() == 0) null else Meta.CREATOR.createFromParcel(
                parcel
            ),
            if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(
                parcel
            ),
            if (parcel.readInt() == 0) null else Draribex.CREATOR.createFromParcel(
                parcel
            ),
        )
        override fun newArray(size: Int): Array<InfoOeuvreVideo?> = arrayOfNulls(size)
    }
}

/*
 * Represents one playable media item as a sealed interface with two Parcelable implementations,
 * video and audio, each built only through companion factory methods from an identifier string.
 * Duration, live and timeshift status and highlight flags are computed on every read from
 * internalMedia and a format-specific InfoOeuvre, so their results change once those fields are
 * filled in. Identity rests only on value, which both equals and hashCode use. Each infoOeuvre
 * setter stores only the subtype matching its format, so callers can assign any InfoOeuvre without
 * checking it first.
 */
package fr.telrobex.player.core.init

import android.annotation.SuppressLint
import android.os.Parcelable

import androidx.media3.common.StreamKey

import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.config.FtvDiffusionMode
import fr.telrobex.player.webservice.model.gateway.InfoOeuvre
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreAudio
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import fr.telrobex.player.webservice.model.highlights.HighlightList

import kotlinx.parcelize.Parcelize

/**
 * Suppresses the unsafe opt-in lint error for the interface and its nested classes, which hold
 * media3 StreamKey values in trackKeys.
 */
@SuppressLint("UnsafeOptInUsageError")
public sealed interface FtvMedia {
    /**
     * Records how an item was created: FtvVideo factories produce ID, OFFLINE or DOWNLOAD, while
     * FtvAudio's only factory always yields ID.
     */
    public enum class Type {
        ID,
        OFFLINE,
        DOWNLOAD,
    }

    public val gioUrl: String?
    public val duration: Int
    public val type: Type
    /**
     * The identifier given to the factory; equals and hashCode read only this, so changing it
     * while the item sits in a hash-based collection breaks later lookups.
     */
    public var value: String
    public var title: String?
    public var additionalTitle: String?
    public var description: String?
    public var imageUrl: String?
    public var internalMedia: InternalMedia?
    public var startPositionSec: Int
    public var viewingTimeList: List<Int>?
    public var adsConfig: AdsConfig?
    public var pianoTrackingData: FtvPianoTrackingData
    public var mediaProductId: String?
    public fun isLive(): Boolean
    public fun isTimeshiftable(): Boolean
    public fun hasHighlights(): Boolean

    /**
     * Setting an [InfoOeuvre] of another format than the media's own (e.g. an [InfoOeuvreAudio] on a [FtvVideo])
     * does nothing.
     */
    public var infoOeuvre: InfoOeuvre?

    @Parcelize
    public class FtvVideo private constructor(
        override var value: String,
        override val gioUrl: String? = null,
        override val type: Type = Type.ID,
        override var title: String? = null,
        override var additionalTitle: String? = null,
        override var description: String? = null,
        override var imageUrl: String? = null,
        override var internalMedia: InternalMedia? = null,
        override var startPositionSec: Int = 0,
        override var viewingTimeList: List<Int>? = null,
        override var adsConfig: AdsConfig? = AdsConfig(),
        override var pianoTrackingData: FtvPianoTrackingData = FtvPianoTrackingData(),
        override var mediaProductId: String? = null,

        public var logo: FtvVideoLogo? = null,

        public var diffusionMode: FtvDiffusionMode? = null,

        // FtvMedia is parcelable, and these fields have to be parcelable
        public var trackKeys: List<StreamKey>? = null,

        public var bypassPreroll: Boolean = false,

        public var castThumbnailUrl: String? = null,

        public var castItemId: Int? = null,

        internal var trackingUrl: String? = null,

        internal var tunnelPosition: String = "",

        internal var tunnelSize: Int? = null,

        private var infoOeuvreVideo: InfoOeuvreVideo? = null
    ) : AbstractFtvMedia(), Parcelable {

        // The getter exposes the private video-specific field, and the setter drops any non-video
        // value without error.
        override var infoOeuvre: InfoOeuvre?
            get() = infoOeuvreVideo
            set(value) {
                if (value is InfoOeuvreVideo) {
                    infoOeuvreVideo = value
                }
            }

        // Computed on each read rather than stored, so it follows later changes to internalMedia
        // and infoOeuvreVideo.
        override val duration: Int
            get() {
                val duration =
                    when {
                        // A live stream that supports timeshift reports Int.MAX_VALUE as an
                        // unbounded duration.
                        isTimeshiftable() -> Int.MAX_VALUE
                        else -> (internalMedia?.duration ?: 0)
                    }

                // A zero from internalMedia, whether reported or caused by a null internalMedia,
                // falls back to the video info duration and then to 0; for example a null
                // internalMedia and a video duration of 120 yields 120.
                return if (duration == 0) {
                    infoOeuvreVideo?.video?.duration ?: 0
                } else {
                    duration
                }
            }

        // Only value is compared, so an OFFLINE and an ID item built from the same identifier are
        // equal.
        public override fun equals(other: Any?): Boolean {
            return other is FtvVideo && value == other.value
        }

        public override fun hashCode(): Int = value.hashCode()

        // Stays false until internalMedia is assigned.
        override fun isLive(): Boolean {
            return internalMedia?.live ?: false
        }

        override fun isTimeshiftable(): Boolean {
            // The local copy lets the compiler smart-cast the mutable property; the result is true
            // only when info exists, its mode is not NONE, and the item is live.
            val infoOeuvreVideo = infoOeuvreVideo
            return infoOeuvreVideo != null &&
                infoOeuvreVideo.timeshiftMode != InfoOeuvreVideo.TimeshiftMode.NONE &&
                isLive()
        }

        override fun hasHighlights(): Boolean {
            return infoOeuvreVideo?.video?.hasHighlights ?: false
        }

        public fun isEpgable(): Boolean = infoOeuvreVideo?.video?.isEpgable ?: false

        public fun isHighlightable(): Boolean = infoOeuvreVideo?.video?.isHighlightable ?: false

        public val closingCreditsTime: Int? get() = infoOeuvreVideo?.video?.closingCredits?.timecode

        public val highlightList: HighlightList? get() = internalMedia?.highlightList

        // Null when no video info or no draribex section is present, which callers must tell apart
        // from false.
        public val isP2PEnabled: Boolean? get() = infoOeuvreVideo?.draribex?.activated

        public companion object {
            /**
             * The constructor is private, so these factories are the only way to build an
             * FtvVideo; JvmStatic exposes them as static methods to Java.
             */
            @JvmStatic
            public fun createFromId(value: String): FtvVideo = FtvVideo(value)

            @JvmStatic
            public fun createOfflineFromId(value: String): FtvVideo = FtvVideo(value, type = Type.OFFLINE)

            @JvmStatic
            public fun createDownloadFromId(value: String): FtvVideo = FtvVideo(value, type = Type.DOWNLOAD)

            /**
             * Same as the one-argument createFromId but also sets gioUrl, with type fixed to ID.
             */
            @JvmStatic
            public fun createFromId(
                value: String,
                gioUrl: String?,
            ): FtvVideo = FtvVideo(value, gioUrl, Type.ID)
        }
    }

    @Parcelize
    public class FtvAudio private constructor(
        override var value: String,
        override val gioUrl: String? = null,
        override val type: Type = Type.ID,
        override var title: String? = null,
        override var additionalTitle: String? = null,
        override var description: String? = null,
        override var imageUrl: String? = null,
        override var internalMedia: InternalMedia? = null,
        override var startPositionSec: Int = 0,
        override var viewingTimeList: List<Int>? = null,
        override var adsConfig: AdsConfig? = AdsConfig(),
        override var pianoTrackingData: FtvPianoTrackingData = FtvPianoTrackingData(),
        override var mediaProductId: String? = null,
        private var infoOeuvreAudio: InfoOeuvreAudio? = null,
    ) : AbstractFtvMedia(), Parcelable {
        /**
         * The only way to build an FtvAudio, so its type is always ID.
         */
        public companion object {
            @JvmStatic
            public fun createFromId(value: String): FtvAudio = FtvAudio(value)
        }

        /**
         * Mirrors the video setter: only an InfoOeuvreAudio is stored and anything else is
         * ignored.
         */
        override var infoOeuvre: InfoOeuvre?
            get() = infoOeuvreAudio
            set(value) {
                if (value is InfoOeuvreAudio) {
                    infoOeuvreAudio = value
                }
            }

        /**
         * The item's own title and additionalTitle take priority, and the audio info is consulted
         * only when both are empty.
         */
        public val displayInfo: DisplayInfo
            get() {
                var imageUrl: String = imageUrl ?: ""
                var programTitle: String
                var trackTitle: String

                if (title.isNullOrEmpty() && additionalTitle.isNullOrEmpty()) {
                    val episodeName = infoOeuvreAudio?.additionalTitle
                    val programName = infoOeuvreAudio?.title
                    // When only one name exists, it becomes the track title and the program title
                    // is left empty.
                    if (episodeName.isNullOrEmpty() && !programName.isNullOrEmpty()) {
                        programTitle = ""
                        trackTitle = infoOeuvreAudio?.title ?: ""
                    } else {
                        programTitle = infoOeuvreAudio?.title ?: ""
                        trackTitle = infoOeuvreAudio?.additionalTitle ?: ""
                    }
                    // The audio info image replaces the item's own image only in this fallback
                    // branch and only when it is non-null.
                    infoOeuvreAudio?.imageUrl?.let { imageUrl = it }
                } else {
                    // For example, title "Show" with no additionalTitle gives ("", "Show"), while
                    // title "Show" with additionalTitle "Ep 3" gives ("Show", "Ep 3").
                    if (additionalTitle.isNullOrEmpty() && !title.isNullOrEmpty()) {
                        programTitle = ""
                        trackTitle = this.title ?: ""
                    } else {
                        programTitle = title ?: ""
                        trackTitle = additionalTitle ?: ""
                    }
                }

                return DisplayInfo(programTitle, trackTitle, imageUrl)
            }

        /**
         * Unlike video there is no timeshift case, so the internal duration is used, or the audio
         * info duration when it is zero, else 0.
         */
        override val duration: Int
            get() {
                val duration = (internalMedia?.duration ?: 0)

                return if (duration == 0) {
                    infoOeuvreAudio?.audio?.duration ?: 0
                } else {
                    duration
                }
            }

        /**
         * Audio is never treated as live, which also keeps it out of timeshift and highlight
         * handling.
         */
        override fun isLive(): Boolean = false

        override fun isTimeshiftable(): Boolean = false

        override fun hasHighlights(): Boolean = false

        public override fun equals(other: Any?): Boolean {
            return other is FtvAudio && value == other.value
        }

        public override fun hashCode(): Int = value.hashCode()

        /**
         * Every field is non-null, and an empty string marks a missing title or image.
         */
        public data class DisplayInfo(public val programTitle: String, public val trackTitle: String, public val imageUrl: String)
    }
}

/*
 * Holds the ad settings passed to the player: platform, environment, site section and video asset
 * identifiers, plus a private midroll capping flag, a profile and an optional ads option. It is
 * Parcelable so it can cross Android component boundaries. writeToParcel writes the fields in one
 * fixed order, and the Parcel constructor, which CREATOR calls, reads them back in that same
 * order.
 */
package fr.telrobex.player.ads

import android.os.Parcel
import android.os.Parcelable

/**
 * Ads configuration wrapper
 */
class AdsConfig(
    val platform: PLATFORM = PLATFORM.APP,
    val env: ENV = ENV.PROD,
    val siteSectionId: String = "",
    val videoAssetId: String = ""
) : Parcelable {
    private var midrollCapping = false
    private var profile: String = ""
    /**
     * Only assigned when rebuilt from a Parcel. Null travels as -1, so null round-trips as null
     * and 3 round-trips as 3.
     */
    internal var adsOption: Int? = null
        private set

    enum class PLATFORM {
        APP,
        TV
    }

    enum class ENV {
        PROD,
        PREPROD
    }

    // An ordinal of -1 falls back to the default value
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { ordinal ->
            if (ordinal == -1) PLATFORM.APP else PLATFORM.entries[ordinal]
        },
        parcel.readInt().let { ordinal ->
            if (ordinal == -1) ENV.PROD else ENV.entries[ordinal]
        },
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    ) {
        midrollCapping = parcel.readInt() == 1
        profile = parcel.readString().orEmpty()
        adsOption = parcel.readInt().takeUnless { it == -1 }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the reads in the Parcel constructor exactly, because swapping two
        // writes would shift every later read.
        parcel.writeInt(platform.ordinal)
        parcel.writeInt(env.ordinal)
        parcel.writeString(siteSectionId)
        parcel.writeString(videoAssetId)
        parcel.writeInt(if (midrollCapping) 1 else 0)
        parcel.writeString(profile)
        parcel.writeInt(adsOption ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsConfig> = object : Parcelable.Creator<AdsConfig> {
            override fun createFromParcel(parcel: Parcel): AdsConfig {
                return AdsConfig(parcel)
            }
            override fun newArray(size: Int): Array<AdsConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}

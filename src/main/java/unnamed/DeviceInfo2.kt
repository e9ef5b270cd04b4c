/*
 * Derives device identifiers from android.os.Build when constructed: a lowercased brand_model key,
 * the SDK level as a string, and a platform and app type that depend only on whether deviceType is
 * TV. Equality, hashing and the text form use deviceType alone.
 */
package unnamed

import android.os.Build
import java.util.Locale

class DeviceInfo2(val deviceType: DeviceType2) {

    val deviceKey: DeviceKey

    val platform: Platform

    val sdkVersion: SdkVersion

    val appType: Platform2

    init {
        val brand = Build.BRAND.lowercase(Locale.ROOT)
        val model = Build.MODEL.lowercase(Locale.ROOT)
        // Locale.ROOT makes the lowercasing independent of the user's locale, so brand "Brand" and
        // model "Model 7" always give "brand_model 7".
        val deviceKeyString = "${brand}_$model"
        deviceKey = DeviceKey(value = deviceKeyString)

        platform = when (deviceType) {
            DeviceType2.TV -> Platform.ANDROIDTV
            else -> Platform.ANDROID
        }

        val sdkVersionString = Build.VERSION.SDK_INT.toString()
        sdkVersion = SdkVersion(value = sdkVersionString)

        appType = when (deviceType) {
            DeviceType2.TV -> Platform2.TV
            else -> Platform2.APP
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo2) return false

        return deviceType == other.deviceType
    }

    override fun hashCode(): Int = deviceType.hashCode()

    override fun toString(): String = "Device(type=$deviceType)"
}

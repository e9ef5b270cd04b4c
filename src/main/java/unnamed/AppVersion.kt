/*
 * Parses a dotted version string into three integer parts (major, minor, patch) and compares
 * versions by those numbers. The constructor splits on ".", reads at most three parts, and treats
 * an empty part as 0. Any index or number-format failure is logged and rethrown as
 * UbInvalidAppVersionException. isNewerThan, equals and hashCode all use only the three parsed
 * numbers, while toString shows the raw text.
 */
package unnamed

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.response.UbException

class AppVersion @Throws(UbException.UbInvalidAppVersionException::class) constructor(
    private val version: String
) {
    private val major: Int
    private val minor: Int
    private val patch: Int

    init {
        try {
            val versionArray = version.split(".")
            // An empty input splits to a single empty part, so "" parses as 0.0.0, and "1..2"
            // gives minor 0 and patch 2.
            major = if (versionArray[0].isEmpty()) 0 else versionArray[0].toInt()
            when (versionArray.size) {
                1 -> {
                    minor = 0
                    patch = 0
                }

                2 -> {
                    minor = if (versionArray[1].isEmpty()) 0 else versionArray[1].toInt()
                    patch = 0
                }

                else -> {
                    minor = if (versionArray[1].isEmpty()) 0 else versionArray[1].toInt()
                    patch = if (versionArray[2].isEmpty()) 0 else versionArray[2].toInt()
                }
            }

            Logger.logInfo("major version is $major and minor is $minor and patch $patch")

        } catch (e: ArrayIndexOutOfBoundsException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        } catch (e: NumberFormatException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        } catch (e: IndexOutOfBoundsException) {
            Logger.logError("Invalid App Version $version")
            throw UbException.UbInvalidAppVersionException(e, version)
        }
    }

    /**
     * The comparison is strict, so equal versions return false; for 1.2.3 against 1.2.0 only the
     * patch branch is true.
     */
    fun isNewerThan(target: AppVersion) = when {
        major > target.major -> true
        major == target.major && minor > target.minor -> true
        major == target.major && minor == target.minor && patch > target.patch -> true
        else -> false
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other.javaClass != AppVersion::class.java) return false
        other as AppVersion
        // "1.0" and "1.0.0" are equal because both parse to 1, 0, 0.
        return other.major == major && other.minor == minor && other.patch == patch
    }

    // Built from the same parts that equals compares, so "1.0" and "1.0.0" hash alike
    override fun hashCode() = 31 * (31 * major + minor) + patch

    /**
     * Two equal versions can print differently, because this shows the unparsed string.
     */
    override fun toString() = "AppVersion(version=$version)"
}

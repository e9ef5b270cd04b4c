/*
 * Picks Api34Delegate when the SDK level, read by reflection, is at least 34, and otherwise falls
 * back to the parent's delegate.
 */
package unnamed

internal open class SdkAwareStrategy : SuppressingThrowableStrategy() {
    private object BuildVersion {
        val sdkInt: Int? = run {
            val fromReflection = try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (t: Throwable) {
                null
            }
            fromReflection?.takeIf { it > 0 } ?: null
        }
    }

    private fun isSdkAtLeast(level: Int): Boolean {
        val sdk = BuildVersion.sdkInt
        // If reflection fails or yields a non-positive level, the check passes for any level, so
        // Api34Delegate is chosen.
        if (sdk == null) {
            return true
        }
        return sdk >= level
    }

    override fun createDelegate(): RandomSource2 {
        return if (isSdkAtLeast(34)) Api34Delegate() else super.createDelegate()
    }
}

package unnamed

open class SuppressingThrowableStrategy : ThrowableStrategy() {
   // True when the SDK level is unknown (not running on Android) or at least the given level.
   private fun isSdkAtLeast(version: Int): Boolean {
      val sdkInt = SdkVersionHolder.SDK_INT
      return sdkInt == null || sdkInt >= version
   }

   override fun addSuppressed(cause: Throwable, exception: Throwable) {
      // Throwable.addSuppressed is only available on Android from API 19; below that the base
      // strategy handles it.
      if (isSdkAtLeast(19)) {
         cause.addSuppressed(exception)
         return
      }
      super.addSuppressed(cause, exception)
   }

   override fun getSuppressed(exception: Throwable): List<Throwable> {
      // Same API 19 cutoff as addSuppressed, so both methods use the same path.
      if (isSdkAtLeast(19)) {
         return exception.suppressed.asList()
      }
      return super.getSuppressed(exception)
   }

   private object SdkVersionHolder {
      // Android SDK level read by reflection; null outside Android or when not positive.
      @JvmField
      val SDK_INT: Int?

      init {
         val version: Any? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
         } catch (e: Throwable) {
            null
         }

         SDK_INT = if (version is Int && version > 0) version else null
      }
   }
}

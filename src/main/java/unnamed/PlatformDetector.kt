package unnamed

/**
 * Detects what platform/language is being used by the SDK's consumer from the stacktrace.
 *
 * @param stackTrace The trace of the current thread.
 * @return The name of the detected platform. If no platform is found a default (native) value will be returned.
 */
fun detectPlatform(stackTrace: Array<StackTraceElement>): String {
    // Frames from the SDK's own package are dropped, so the first frame left belongs to the
    // caller.
    val filteredStacktrace = stackTrace.filter {
        !it.className.startsWith("com.lorrovia.sdk.ubform")
    }
    val topStack = filteredStacktrace.firstOrNull()
    val candidatePackage = topStack?.className
    val matchingHost: HostPlatform? = HostPlatform.values().find {
        val hostMainPackage = it.mainPackage()
        hostMainPackage?.let {
            // The fully qualified class name is tested against the host's main package prefix.
            candidatePackage?.startsWith(hostMainPackage)
        } ?: false
    }

    return matchingHost?.platformName() ?: HostPlatform.NATIVE.platformName()
}

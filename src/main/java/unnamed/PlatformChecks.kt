/*
 * These are the JVM actual implementations. Development mode is on only when the
 * io.ktor.development system property parses as true.
 */
package unnamed

public actual val PlatformUtils.platform: Platform
    get() = Platform.Jvm

public actual fun PlatformUtils.isDevelopmentMode(): Boolean = System.getProperty("io.ktor.development")?.toBoolean() ?: false

public actual fun PlatformUtils.isNewMemoryModel(): Boolean = true

package unnamed

import kotlin.reflect.KClass

/**
 * Returns null when tryLoadClass returns null.
 */
internal fun ClassLoader.findKClass(name: String): KClass<*>? =
    tryLoadClass(this, name.toClassId())?.kotlin

/**
 * Converts a class name like "foo/bar/Baz.Nested" into a [ClassId]: everything before the last '/'
 * is the package, the rest is the relative class name. A leading '.' marks a local class.
 */
internal fun String.toClassId(): ClassId {
    val isLocal = this.startsWith(".")
    val name = if (isLocal) this.substring(1) else this
    // "foo/bar/Baz.Nested" gives package "foo.bar" and name "Baz.Nested"; with no '/', the package
    // is empty.
    return ClassId(
        ArrayEnvelope(name.substringBeforeLast('/', "").replace('/', '.')),
        ArrayEnvelope(name.substringAfterLast('/')),
        isLocal
    )
}

/**
 * e.g. 'test/A.B' will become 'B'
 * @return simple name of the class
 */
internal fun String.toBinaryName(): String {
    // Throws IllegalArgumentException for local names.
    require(!startsWith(".")) { "Local class is not supported: $this" }

    // A name with no '/' or '.' is returned whole.
    return substringAfterLast('/').substringAfterLast('.')
}

package unnamed

/**
 * A [ClassSource] implementation backed by a loaded JVM [Class].
 *
 * @property klass The backing JVM [Class] instance
 * @property kotlinMetadata Parsed Kotlin metadata associated with the class
 *
 * @see ClassSource
 * @see KotlinClassHeader
 */
class ClassFileSource private constructor(
    val klass: Class<*>,
    override val kotlinMetadata: KotlinClassHeader,
) : ClassSource {

    /**
     * fromClass runs a full member pass only to obtain the metadata header.
     */
    companion object {
        // Returns null when the class carries no Kotlin metadata header.
        fun fromClass(klass: Class<*>): ClassFileSource? =
            KotlinClassVisitor().also { visitor ->
                ClassFileReader.readMembers(klass, visitor)
            }.header?.let { ClassFileSource(klass, it) }
    }

    override fun declarations() = klass.toContainer()

    /**
     * Passes the class members to the provided [ClassVisitor].
     *
     * @param visitor Visitor receiving the class members
     * @param bytes Optional buffer (unused in current implementation)
     */
    override fun visitClassMembers(visitor: ClassVisitor, bytes: ByteArray?) =
        ClassFileReader.readMembers(klass, visitor)

    /**
     * Streams field declarations through the provided [FieldVisitor].
     *
     * @param visitor Visitor receiving field metadata
     * @param bytes Optional buffer (unused in current implementation)
     */
    override fun visitClassFields(visitor: FieldVisitor, bytes: ByteArray?) =
        ClassFileReader.readFields(klass, visitor)

    /**
     * Identity is the backing class alone; the metadata comes from that class, so it is not
     * compared.
     */
    override fun equals(other: Any?) =
        other is ClassFileSource && klass == other.klass

    override fun hashCode() = klass.hashCode()

    /**
     * "a.b.C$D" becomes "a/b/C$D.class", so nested classes keep their binary names.
     */
    override fun getLocation(): String =
        "${klass.name.replace('.', '/')}.class"

    override fun toString(): String =
        "${ClassFileSource::class.java.name}: $klass"
}

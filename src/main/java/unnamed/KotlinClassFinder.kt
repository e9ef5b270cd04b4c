/*
 * Finds Kotlin classes either by lookup key or by class source. The result is a sealed type: Found
 * wraps a KotlinJvmBinaryClass, Missing does not, and kotlinJvmBinaryClassOrNull returns the class
 * for Found and null otherwise.
 */
package unnamed

public interface KotlinClassFinder : ClassFinder {
    public fun findKotlinClass(classKey: ClassLookupKey, context: LookupContext): LookupResult?

    public fun findKotlinClass(classSource: ClassSource, context: LookupContext): LookupResult?

    public sealed class LookupResult {
        public fun kotlinJvmBinaryClassOrNull(): KotlinJvmBinaryClass? = (this as? Found)?.kotlinJvmBinaryClass

        public class Found(public val kotlinJvmBinaryClass: KotlinJvmBinaryClass, private val fileBytes: ByteArray? = null) : LookupResult()

        public class Missing : LookupResult() {
            public fun getFileBytes(): ByteArray? {
                throw NullPointerException()
            }
        }
    }
}

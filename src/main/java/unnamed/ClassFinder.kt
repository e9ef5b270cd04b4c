/*
 * Declares nullable lookups of packages and classes, plus a query for a package's part names.
 */
package unnamed

// Finds classes and packages by name
interface ClassFinder {

    /**
     * Generated equals compares the byte array by reference, so two requests holding equal bytes
     * differ.
     */
    @Suppress("ArrayInDataClass")
    data class Request(
        val classId: ClassId,
        val previouslyFoundClassFileContent: ByteArray? = null,
        val outerClass: BinaryClass? = null,
    )

    fun findPackage(fqName: FqName, flag: Boolean): PackageElement?

    fun findClass(request: Request): BinaryClass?

    fun findPackageParts(packageFqName: FqName): Set<String>
}

/*
 * Declares a source that looks up a field by its string value and reads integers, several of them
 * nullable.
 */
package unnamed

internal interface FieldValueSource {
    fun lookupField(fieldValue: String): FieldValidationResult
    fun readInt(): Int
    fun readNullableInt(): Int?
    fun readCount(): Int
    fun readSize(): Int
    fun readLimit(): Int?
    fun readOptionalInt(): Int?
}

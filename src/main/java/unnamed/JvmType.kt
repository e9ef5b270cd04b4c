/*
 * Models JVM types as a closed set of three kinds: primitive, object by internal name, and array
 * of an element type. Text output is left to JvmTypeFormatter. The companion keeps one shared
 * PrimitiveType for each of eight sorts.
 */
package unnamed

public sealed class JvmType {
    public class PrimitiveType(val sort: TypeSort?) : JvmType()
    public class ObjectType(val internalName: String) : JvmType()
    public class ArrayType(val elementType: JvmType) : JvmType()
    public override fun toString(): String = JvmTypeFormatter.toString(this)
    /**
     * PrimitiveType is not a data class, so == compares identity. A separately built
     * PrimitiveType(TypeSort.INT) is not equal to intType.
     */
    public companion object {
        public val booleanType: PrimitiveType =
            PrimitiveType(TypeSort.BOOLEAN)
        public val charType: PrimitiveType =
            PrimitiveType(TypeSort.CHAR)
        public val byteType: PrimitiveType =
            PrimitiveType(TypeSort.BYTE)
        public val shortType: PrimitiveType =
            PrimitiveType(TypeSort.SHORT)
        public val intType: PrimitiveType =
            PrimitiveType(TypeSort.INT)
        public val floatType: PrimitiveType =
            PrimitiveType(TypeSort.FLOAT)
        public val longType: PrimitiveType =
            PrimitiveType(TypeSort.LONG)
        public val doubleType: PrimitiveType =
            PrimitiveType(TypeSort.DOUBLE)
    }
}

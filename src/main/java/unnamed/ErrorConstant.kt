/*
 * Models a constant that could not be evaluated: it carries only a message, reports an error type
 * built from that message, and has no readable value.
 */
package unnamed

abstract class ErrorConstant : ConstantValue<Unit>(Unit) {
    /**
     * Always throws, so callers must recognise an ErrorConstant before asking for its value.
     */
    override fun getValue(): Unit = throw UnsupportedOperationException()

    class ErrorConstantValue(
        private val message: String
    ) : ErrorConstant() {
        override fun getType(module: ModuleDescriptor): KotlinType = ErrorUtils.createErrorType(ErrorTypeKind.ERROR_CONSTANT_VALUE, message)

        override fun toString(): String = message
    }

    companion object Factory {
        fun create(message: String): ErrorConstant = ErrorConstantValue(message)
    }
}

/*
 * Maps logical operators to their string form; NONE can give way to a caller-supplied default
 * through orDefault.
 */
package unnamed

public enum class LogicOperator(public val type: String) {

    NONE(type = ""),
    AND(type = "and"),
    OR(type = "or");

    public fun orDefault(default: LogicOperator): LogicOperator {
        return if (this == NONE) default else this
    }

    companion object {
        fun fromValue(value: String): LogicOperator {
            // Throws NoSuchElementException when no constant's type equals value.
            return LogicOperator.values().first { it.type == value }
        }
    }
}

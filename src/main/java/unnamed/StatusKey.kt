package unnamed

/**
 * Status value, stored under the "ses" key.
 */
data class Status(override val value: String) : KeyedValue<String> {

    /**
     * Declared in the body, so equals and hashCode compare only value.
     */
    override val key: String = "ses"
}

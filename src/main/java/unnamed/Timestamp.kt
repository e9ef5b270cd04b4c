package unnamed

/**
 * Horodatage en millisecondes (clé « st »), par défaut l'heure actuelle.
 */
data class Timestamp(
    override val value: Long = System.currentTimeMillis()
) : KeyValueItem<Long> {
    override val key: String
        get() = "st"

    companion object
}

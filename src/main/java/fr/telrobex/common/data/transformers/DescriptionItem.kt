/*
 * Carries the credits of an item (casting, scenarists, director, producer, production company) and
 * its prize data. Two variants share the same fields, so callers read common values through the
 * sealed base and tell a standalone item from a program only by its subtype.
 */
package fr.telrobex.common.data.transformers

sealed class DescriptionItem {
    abstract val casting: String?
    abstract val scenarists: String?
    abstract val director: String?
    abstract val producer: String?
    abstract val prime: Boolean
    abstract val primesList: List<String>
    abstract val productionCompany: String?


    data class DescriptionUnitaire(
        override val casting: String?,
        override val scenarists: String?,
        override val director: String?,
        override val producer: String?,
        override val prime: Boolean,
        override val primesList: List<String>,
        override val productionCompany: String?
    ) : DescriptionItem()

    /**
     * Data-class equality compares class too, so an identical DescriptionUnitaire never equals
     * this one.
     */
    data class DescriptionProgram(
        override val casting: String?,
        override val scenarists: String?,
        override val director: String?,
        override val producer: String?,
        override val prime: Boolean,
        override val primesList: List<String>,
        override val productionCompany: String?
    ) : DescriptionItem()
}

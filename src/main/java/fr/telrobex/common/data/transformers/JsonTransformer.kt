/*
 * Base class with shared helpers that turn raw JSON strings and lists into domain values for
 * subclasses such as ProgramPageTransformer. Each helper treats null and empty input alike, giving
 * false or an empty list.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.ItemType
import fr.telrobex.common.domain.Images

open class JsonTransformer {

    /**
     * True only for a non-null, non-empty string, so null and "" both give false.
     */
    protected fun isPrime(palmares: String?) =
        palmares?.takeIf { it.isNotEmpty() }?.isNotEmpty() ?: false

    /**
     * Splits on exactly ", ", so "A, B" gives two entries but "A,B" stays a single entry.
     */
    protected fun buildPrimeList(prime: String?): List<String> =
        prime?.takeIf { it.isNotEmpty() }?.split(", ") ?: emptyList()

    protected fun buildProductionCountries(productionCountries: String?): List<String> =
        productionCountries?.takeIf { it.isNotEmpty() }?.split(", ") ?: emptyList()

    /**
     * Each entry becomes a SUBCATEGORY with an empty Images, and null input gives an empty
     * list.
     */
    protected fun extractSubCategories(subCategories: List<JsonItem.SubCategories>?): List<Item.Category> =
        subCategories?.map { subCategory ->
            Item.Category(
                subCategory.id,
                ItemType.SUBCATEGORY,
                subCategory.label,
                null,
                subCategory.urlComplete,
                Images(),
                null,
                null
            )
        } ?: emptyList()
}

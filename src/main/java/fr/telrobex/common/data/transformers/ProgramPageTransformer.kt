package fr.telrobex.common.data.transformers

/**
 * Holds three transformers but adds no members, and its helpers come from JsonTransformer.
 */
class ProgramPageTransformer(
    private val imageTransformer: JsonImageTransformer,
    private val tabTransformer: JsonTabTransformer,
    private val actionTransformer: JsonActionTransformer
) : JsonTransformer() {

}

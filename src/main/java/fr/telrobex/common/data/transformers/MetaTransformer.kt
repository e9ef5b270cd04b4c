/*
 * Declares an empty class with no members or behaviour.
 */
package fr.telrobex.common.data.transformers

class MetaTransformer

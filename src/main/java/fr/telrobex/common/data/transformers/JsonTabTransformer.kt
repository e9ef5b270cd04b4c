/*
 * Declares an empty class with no members, taken by ProgramPageTransformer's constructor.
 */
package fr.telrobex.common.data.transformers

class JsonTabTransformer

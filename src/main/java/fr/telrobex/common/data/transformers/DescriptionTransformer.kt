/*
 * Declares DescriptionTransformer as a public class with no members.
 */
package fr.telrobex.common.data.transformers

class DescriptionTransformer

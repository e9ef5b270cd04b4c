/*
 * Declares a builder contract, extending BaseBuilder, whose build call yields a BuiltItem.
 */
package unnamed

interface Builder : BaseBuilder {
    fun build(): BuiltItem
}

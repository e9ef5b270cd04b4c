/*
 * Creates a Builder, applies the given block to it, then returns that builder's build() result.
 */
package unnamed

public fun build(block: Builder.() -> Unit): Built = Builder().also(block).build()

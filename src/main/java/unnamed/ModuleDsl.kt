/*
 * Creates a Module, applies the declaration block to it and returns that module.
 */
package unnamed

fun module(
    createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit
): Module {
    return Module(createdAtStart).apply(moduleDeclaration)
}

/*
 * Plain enum with two constants, Default and Custom, and no behavior.
 */
package unnamed

enum class ConfigMode {
    Default,

    Custom
}

/*
 * Declares one run operation in which only name and value are required.
 */
package unnamed

interface EventLogger2 {
    fun run(
        name: String,
        value: EventData,
        situation: Int? = null,
        extender: Extender? = null,
        callback: Callback? = null)
}

/*
 * Lets implementing types report whether their current state is valid.
 */
package unnamed

interface Validatable {
    fun isValid(): Boolean
}

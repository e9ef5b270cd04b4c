/*
 * Load state: Success carries data, while Loading and Error carry none.
 */
package unnamed

sealed class Resource2<out R> {
    data class Success<out T>(val data: T) : Resource2<T>()
    object Loading : Resource2<Nothing>()
    object Error : Resource2<Nothing>()
}
